/*
 * Robolectric tests of the database's life cycle: first creation, upgrade of an older database,
 * the single upgrade step of the application, and scans for enabled topics. Each test starts the
 * splash screen so the database is in place, then checks rows through raw SQL or through
 * DatabaseHelper.
 */
package it.norrera.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.norrera.basic.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Returns column 0 of the first row as a string, so count(*) comes back as "0" or "1".
     */
    private static String single(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    @Test
    public void theFirstStartCopiesTheContentAndMakesTheUserTables() {
        // After startSplash the database is expected at version 4.
        Screens.startSplash();
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        assertEquals(4, db.getVersion());
        assertEquals("Quadratic equation", DatabaseHelper.getInstance().getTopic(1).title);
        // The metadata table's locale row is checked directly.
        assertEquals("en_US", single(db, "select locale from android_metadata"));
        // A new database has user tables, and they start empty.
        assertEquals("0", single(db, "select count(*) from Note"));
        assertEquals("0", single(db, "select count(*) from Preferiti"));
    }

    @Test
    public void anOlderDatabaseGetsTheNewContentAndKeepsNotesAndFavourites() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds a version-3 database under the app's file name before the splash runs, so startup
        // sees an older database.
        SQLiteDatabase old = context.openOrCreateDatabase("imathematica.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE ArgomentiMatematica (ID INTEGER PRIMARY KEY, Titolo TEXT, Sezione INTEGER)");
        old.execSQL("INSERT INTO ArgomentiMatematica VALUES (1, 'Old title', 1)");
        old.execSQL("CREATE TABLE Note (ID INTEGER PRIMARY KEY, Nota TEXT)");
        old.execSQL("CREATE TABLE Preferiti (ID INTEGER PRIMARY KEY, Titolo TEXT)");
        old.execSQL("INSERT INTO Note VALUES (1, 'kept note')");
        old.execSQL("INSERT INTO Preferiti VALUES (3, 'Logarithm')");
        // Version 3 is below the current 4, which sends startup down the upgrade path.
        old.setVersion(3);
        old.close();

        Screens.startSplash();
        DatabaseHelper helper = DatabaseHelper.getInstance();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The title comes from the new content, while the note for topic 1 and the favourite for
        // topic 3 survive.
        assertEquals("Quadratic equation", helper.getTopic(1).title);
        assertEquals("kept note", helper.getTopic(1).noteText);
        assertTrue(helper.getTopic(3).favorite);
        assertEquals("1", single(db, "select count(*) from Note"));
        assertEquals("1", single(db, "select count(*) from Preferiti"));
        // After the upgrade there is exactly one metadata row.
        assertEquals("1", single(db, "select count(*) from android_metadata"));
        assertEquals(4, db.getVersion());
    }

    @Test
    public void upgradeStepOneRewritesTheEllipseInTheDatabaseLanguage() {
        SplashActivity splash = Screens.startSplash();
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        // Marks row 43 so the test can see whether an upgrade step rewrites it.
        db.execSQL("UPDATE ArgomentiMatematica SET Proprieta = 'old' WHERE ID = 43");
        // Upgrading from version 2 leaves the row alone; only from version 1 is it rewritten.
        DefaultApplication.getInstance().upgradeDatabase(db, 2, splash);
        assertEquals("old", single(db, "select Proprieta from ArgomentiMatematica where ID = 43"));
        DefaultApplication.getInstance().upgradeDatabase(db, 1, splash);
        assertTrue(single(db, "select Proprieta from ArgomentiMatematica where ID = 43").startsWith("GraficoEllisse.png$$Cartesian equation$$"));
    }

    @Test
    public void enabledTopicScansSkipLockedSections() {
        Screens.startSplash();
        DatabaseHelper db = DatabaseHelper.getInstance();
        // LicenseChecker.licensed is static, so the value set here applies to every later call in
        // the run.
        LicenseChecker.licensed = false;
        // -2 marks that no enabled topic was found.
        assertEquals(-2, db.findFirstEnabled(9));
        assertArrayEquals(new int[] { 2, 1 }, db.findNextEnabled(1));
        assertArrayEquals(new int[] { -2, 1 }, db.findNextEnabled(4));
        LicenseChecker.licensed = true;
        // With the licence set, the scan from 4 finds topic 20 instead of returning -2.
        assertArrayEquals(new int[] { 20, 2 }, db.findNextEnabled(4));
        assertArrayEquals(new int[] { -2, 1 }, db.findNextEnabled(62));
    }
}
