/*
 * Singleton SQLite helper around a database file shipped in the app's assets. Construction through
 * init copies the asset on a fresh install. On an asset version bump, it saves the user's Note and
 * Preferiti rows, replaces the file and restores them. Afterwards, SQLiteOpenHelper's callbacks
 * handle schema upgrades through the application. Query methods read topics, notes, favorites and
 * quiz rows and hand open cursors to TopicCursor, SchedaItem, SchedaBase or QuizCursor, while
 * setFavorite and saveNote write the user tables.
 */
package it.norrera.basic.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import it.norrera.basic.DefaultApplication;
import it.norrera.basic.Strings;
import it.norrera.basic.fragments.AddPrefNoteFragment;
import it.norrera.basic.fragments.FavoritesFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private final String dbName;
    private final String dbPath;
    private Activity activity;

    /**
     * Null until init runs; getInstance returns whatever init last built, and each later init
     * replaces it.
     */
    private static DatabaseHelper instance;

    public static DatabaseHelper getInstance() {
        return instance;
    }

    /**
     * Each call opens the database and may copy or migrate the file, so the I/O runs on the
     * calling thread.
     */
    public static void init(Activity activity) {
        instance = new DatabaseHelper(activity);
    }

    private DatabaseHelper(Activity activity) {
        // The databaseName string is both the helper's database name and the asset file copied in;
        // the version comes from the application.
        super(activity, activity.getString(Strings.databaseName), //
                null, //
                DefaultApplication.getInstance().getDatabaseVersion());
        dbName = activity.getString(Strings.databaseName);
        // copyFromAssets writes to this path, and it is the file the helper opens.
        dbPath = activity.getDatabasePath(dbName).getAbsolutePath();
        this.activity = activity;

        // Opened directly rather than through the helper, so onCreate and onUpgrade do not run
        // here; getVersion reads the file's user_version.
        SQLiteDatabase localDatabase = this.activity.openOrCreateDatabase(dbName,
                Context.MODE_PRIVATE, null);
        int version = localDatabase.getVersion();
        // Version 0 means a freshly created empty file, so the shipped copy is written over it. A
        // file whose version is at or above the assets version is left alone, while one below it,
        // for example version 3 against assets version 4, is migrated.
        if (version <= 0)
            copyFromAssets();
        else if (version < DefaultApplication.getInstance().getAssetsVersion()) {
            // Every note and favorite is buffered in memory, because the copy overwrites the whole
            // file including user data.
            Cursor noteCursor = localDatabase.query("Note", new String[] { "ID", "Nota" }, null,
                    null, null, null, null);
            // The array is sized by row count, so the loop fills every slot.
            ContentValues[] notes = new ContentValues[noteCursor.getCount()];
            int i = 0;
            while (noteCursor.moveToNext()) {
                notes[i] = new ContentValues(2);
                notes[i].put("ID", noteCursor.getInt(0));
                notes[i].put("Nota", noteCursor.getString(1));
                i++;
            }
            noteCursor.close();
            Cursor prefCursor = localDatabase.query("Preferiti", new String[] { "ID", "Titolo" },
                    null, null, null, null, null);
            ContentValues[] prefs = new ContentValues[prefCursor.getCount()];
            int k = 0;
            while (prefCursor.moveToNext()) {
                prefs[k] = new ContentValues(2);
                prefs[k].put("ID", prefCursor.getInt(0));
                prefs[k].put("Titolo", prefCursor.getString(1));
                k++;
            }
            prefCursor.close();
            // Old tables go first, then the file is closed while the shipped one is copied to dbPath,
            // and opened again. onCreate then recreates Note and Preferiti so the buffered rows can
            // be reinserted.
            localDatabase.execSQL("DROP TABLE IF EXISTS 'Note';");
            localDatabase.execSQL("DROP TABLE IF EXISTS 'Preferiti';");
            localDatabase.execSQL("DROP TABLE IF EXISTS 'android_metadata';");
            localDatabase.execSQL("DROP TABLE IF EXISTS 'ArgomentiMatematica';");
            localDatabase.execSQL("DROP TABLE IF EXISTS 'Quiz';");
            localDatabase.close();
            copyFromAssets();
            localDatabase = this.activity.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            // The restore runs in one transaction, so the restored rows are committed together.
            localDatabase.beginTransaction();
            // onCreate uses CREATE IF NOT EXISTS for Note and Preferiti, so those tables are kept
            // if the shipped file already has them, and it rebuilds android_metadata with the
            // locale.
            onCreate(localDatabase);
            // ID is a primary key: if the shipped file already holds a row with that ID, insert
            // returns -1 and the saved row is not written.
            for (ContentValues note : notes)
                localDatabase.insert("Note", null, note);
            for (ContentValues pref : prefs)
                localDatabase.insert("Preferiti", null, pref);
            localDatabase.setTransactionSuccessful();
            // Commits, because the transaction was marked successful.
            localDatabase.endTransaction();
        }
        // Only this direct handle is closed; later access goes through the helper's
        // getWritableDatabase.
        localDatabase.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Besides SQLiteOpenHelper, the constructor also calls this during migration, so each
        // CREATE tolerates existing tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS Note (ID INTEGER PRIMARY KEY, Nota TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS Preferiti (ID INTEGER PRIMARY KEY, Titolo TEXT);");
        // android_metadata is dropped and recreated, so it ends with exactly one row holding the
        // localeName string.
        db.execSQL("DROP TABLE IF EXISTS 'android_metadata';");
        db.execSQL("CREATE TABLE IF NOT EXISTS 'android_metadata' ('locale' TEXT PRIMARY KEY DEFAULT 'en_US');");
        db.execSQL("INSERT INTO 'android_metadata' VALUES('" + activity.getString(Strings.localeName)
                + "');");
        // Notifies the application once the schema exists, on the helper's first create and on
        // each migration.
        DefaultApplication.getInstance().onDatabaseCreated();
    }

    /**
     * Streams the asset named dbName over dbPath in 1 KB chunks, replacing the file's contents.
     */
    private void copyFromAssets() {
        // Any IOException ends the copy silently, and callers get no signal of failure.
        try {
            InputStream assetInput = activity.getAssets().open(dbName);
            byte[] buffer = new byte[1024];
            FileOutputStream output = new FileOutputStream(new File(dbPath));
            int read;
            // read returns -1 at end of stream, so the test > 0 ends the loop.
            while ((read = assetInput.read(buffer)) > 0)
                output.write(buffer, 0, read);
            output.flush();
            output.close();
            assetInput.close();
        } catch (IOException e) {
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The application performs the migration, receiving the old version and this helper's
        // activity.
        if (newVersion > oldVersion)
            DefaultApplication.getInstance().upgradeDatabase(db, oldVersion, activity);
    }

    /**
     * Returns the topics in one section ordered by ID; 'Sezione LIKE 3' against an integer column
     * matches section 3.
     */
    public final TopicCursor getTopicsBySection(int sectionInt) {
        return new TopicCursor(getWritableDatabase().query("ArgomentiMatematica", //
                new String[] { "ID", "Titolo" }, //
                "Sezione LIKE " + sectionInt, //
                null, //
                null, //
                null, //
                "ID"), '\0');
    }

    public final SchedaItem getTopic(int topicId) {
        SQLiteDatabase wdb = getWritableDatabase();
        DefaultApplication.getInstance().prepareTopicQuery();
        // Returns one row per topic with its card fields and the user's note, which is NULL if
        // there is none. It also returns two 0/1 flags: inPref when Preferiti holds the same ID,
        // and hasQuiz when any quiz row references the topic.
        Cursor items = wdb
                .rawQuery(
                        "SELECT ID, Titolo, Definizione, Proprieta, Esempi, RisorseUtili, Sezione, [Tips&Tricks], "
                                + "(select Nota from Note "
                                + "WHERE Note.ID=ArgomentiMatematica.ID) as Note, "
                                + "exists(select 1 from Preferiti where Preferiti.ID=ArgomentiMatematica.ID) as inPref, "
                                + "exists(select 1 from Quiz where Quiz.IDArgomento=ArgomentiMatematica.ID) as hasQuiz "
                                + "FROM ArgomentiMatematica " + "WHERE ID LIKE " + topicId
                                + " ORDER BY Titolo", null);
        // SchedaItem receives the open cursor.
        return new SchedaItem(items, (byte) 0);
    }

    /**
     * Favorites sorted by title are read as ID and Titolo pairs, the same shape as topic lists.
     */
    public final TopicCursor getFavorites() {
        return new TopicCursor(getWritableDatabase().query("Preferiti", new String[] { "ID",
                "Titolo" }, null, null, null, null, "Titolo"), '\0');
    }

    /**
     * Precondition: topicId must exist, otherwise getInt on the empty cursor throws.
     */
    public final int getSection(int topicId) {
        Cursor items = getWritableDatabase().query("ArgomentiMatematica",
                new String[] { "Sezione" }, "ID LIKE " + topicId, null, null, null, null);
        items.moveToFirst();
        int section = items.getInt(0);
        items.close();
        return section;
    }

    /**
     * Walks the section's topics in ascending ID and returns the first one the application reports
     * enabled. It returns -2 when none is enabled, which includes an empty section.
     */
    public final int findFirstEnabled(int section) {
        int topicId;
        Cursor cursor = getWritableDatabase().query("ArgomentiMatematica", new String[] { "ID" },
                "Sezione LIKE " + section, null, null, null, "ID ASC");
        if (cursor.moveToFirst()) {
            do {
                topicId = cursor.getInt(0);
                if (DefaultApplication.getInstance().isTopicEnabled(topicId)) {
                    // The cursor is closed on both exits.
                    cursor.close();
                    return topicId;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return -2;
    }

    public final int[] findNextEnabled(int topicId) {
        Cursor cursor = getWritableDatabase().query("ArgomentiMatematica",
                new String[] { "ID, Sezione" }, "ID > " + topicId, null, null, null, "ID ASC");
        // Scans every later topic, across sections, for the first enabled one; for example, from
        // ID 10 with 11 disabled and 12 enabled in section 2, it returns {12, 2}.
        if (cursor.moveToFirst()) {
            do {
                int nextId = cursor.getInt(0);
                if (DefaultApplication.getInstance().isTopicEnabled(nextId)) {
                    int section = cursor.getInt(1);
                    cursor.close();
                    return new int[] { nextId, section };
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Returns {-2, 1} when no later topic is enabled.
        return new int[] { -2, 1 };
    }

    /**
     * Returns an open cursor already on the nearest lower ID (DESC order) with its section, or
     * null when topicId is the lowest; the caller takes over the cursor.
     */
    public final Cursor findPreviousCursor(int topicId) {
        Cursor cursor = getWritableDatabase().query("ArgomentiMatematica",
                new String[] { "ID, Sezione" }, "ID < " + topicId, null, null, null, "ID DESC");
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            return cursor;
        }
        return null;
    }

    /**
     * Mirrors findPreviousCursor upward: the cursor sits on the nearest higher ID, or null comes
     * back when there is none.
     */
    public final Cursor findNextCursor(int topicId) {
        Cursor cursor = getWritableDatabase().query("ArgomentiMatematica",
                new String[] { "ID, Sezione" }, "ID > " + topicId, null, null, null, "ID ASC");
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            return cursor;
        }
        return null;
    }

    /**
     * Counts the topics in sectionId with a lower ID, which is topicId's zero-based position in
     * its section; for example, IDs 5, 7 and 9 with topicId 9 give 2.
     */
    public final int countBefore(int topicId, int sectionId) {
        int count;
        Cursor before = getWritableDatabase().rawQuery(
                "select count(*) from ArgomentiMatematica " + "WHERE Sezione LIKE " + sectionId
                        + " " + "AND ID < " + topicId + " ORDER BY ID ASC", null);
        before.moveToFirst();
        count = before.getInt(0);
        before.close();
        return count;
    }

    /**
     * Matches titles containing any of the keywords, joined by OR. For example, two keywords build
     * two LIKE clauses with two placeholders. An empty array returns null rather than an empty
     * result.
     */
    public final SchedaBase searchByTitle(String[] keywords) {
        if (keywords.length != 0) {
            // keywords are bound as arguments, one LIKE clause each
            String query = "Titolo LIKE ('%' || ? || '%')";
            for (int i = 1; i < keywords.length; i++)
                query += " OR Titolo LIKE ('%' || ? || '%')";
            Cursor cursor = getWritableDatabase().query("ArgomentiMatematica", //
                    new String[] { "ID", "Titolo", "Definizione" }, //
                    query, //
                    keywords, null, null, //
                    "Titolo");
            return new SchedaBase(cursor, '\0');
        }
        return null;
    }

    /**
     * Returns one topic's quiz rows in ID order, with columns in the order QuizCursor reads them:
     * question, correct answer, then the two other answers.
     */
    public final QuizCursor getQuiz(int topicId) {
        return new QuizCursor(getWritableDatabase().rawQuery(
                "select Domanda, Esatta, Risposta1, Risposta2 from Quiz "
                        + "WHERE IDArgomento LIKE " + topicId + " ORDER BY ID ASC", null), (byte) 0);
    }

    /**
     * Writes the favorite change, then refreshes the UI: the favorites list under FragmentHome,
     * the toggle in FragmentMainContent > FragmentArgomenti > FragmentAddPrefNote, and the options
     * menu.
     */
    public final void setFavorite(FragmentActivity activity, int id, //
            String name, //
            boolean add) {
        if (add) {
            ContentValues preferiti = new ContentValues();
            preferiti.put("ID", id);
            preferiti.put("Titolo", name);
            long insert = getWritableDatabase().insert("Preferiti", null, preferiti);
            // insert returns -1 on failure, for example when the ID is already in Preferiti, and
            // then no toast appears.
            if (insert != -1)
                Toast.makeText(activity, Strings.favoriteAdded, Toast.LENGTH_SHORT).show();
        } else
            // === RIMUOVIAMO DA PREFERITI ===
            if (getWritableDatabase().delete("Preferiti", "ID LIKE " + id, null) == 1)
                Toast.makeText(activity, Strings.favoriteRemoved, Toast.LENGTH_SHORT).show();

        // update fragment preferiti
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("FragmentHome");
        // The list is repopulated only when both the home fragment and its favorites child are
        // visible.
        if (f != null && f.isVisible()) {
            f = f.getChildFragmentManager().findFragmentByTag("FragmentPreferiti");
            if (f != null && f.isVisible())
                ((FavoritesFragment) f).populateList();
        }
        f = activity.getSupportFragmentManager().findFragmentByTag("FragmentMainContent");
        if (f != null) {
            f = f.getChildFragmentManager().findFragmentByTag("FragmentArgomenti");
            if (f != null) {
                f = f.getChildFragmentManager().findFragmentByTag("FragmentAddPrefNote");
                // The toggle is set without a visibility check and follows add even when the
                // insert or delete changed no row.
                if (f != null)
                    ((AddPrefNoteFragment) f).favoriteView.setSelected(add);
            }
        }
        // The card's action bar star and title show the new state.
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * Performs an upsert: it updates first and inserts only when no row matched. For example, the
     * first note for topic 7 updates 0 rows, so a row with ID 7 is inserted.
     */
    public final void saveNote(int topicId, String note) {
        ContentValues nota = new ContentValues();
        nota.put("Nota", note);
        if (getWritableDatabase().update("Note", nota, "ID LIKE " + topicId, null) == 0) {
            // ID is added only for the insert, so the update never changes the key.
            nota.put("ID", topicId);
            getWritableDatabase().insert("Note", null, nota);
        }
    }
}
