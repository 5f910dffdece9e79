/*
 * Wraps a cursor whose first two columns are ID and title, and mirrors the current row into
 * topicId and title. It starts on the first row and moves with moveNext or moveTo. readCurrent is
 * protected and not final, so a subclass can read more columns.
 */
package it.norrera.basic.database;

import android.database.Cursor;

public class TopicCursor {
    protected Cursor cursor;
    public String title;
    public int topicId;
    private boolean loaded;

    private TopicCursor(Cursor cursor) {
        this.cursor = cursor;
        // For an empty cursor, topicId stays 0 and title stays null.
        if (this.cursor.moveToFirst())
            readCurrent();
        else
            loaded = false;
    }

    // the extra argument is ignored
    TopicCursor(Cursor cursor, byte marker) {
        this(cursor);
    }

    // the extra argument is ignored
    TopicCursor(Cursor cursor, char marker) {
        this(cursor);
    }

    public final boolean moveNext() {
        boolean result = true;
        if (cursor.moveToNext()) {
            readCurrent();
            loaded = true;
        } else {
            loaded = false;
            result = false;
        }
        return result;
    }

    protected void readCurrent() {
        topicId = cursor.getInt(0);
        title = cursor.getString(1);
        loaded = true;
    }

    public final int getCount() {
        return cursor.getCount();
    }

    /**
     * The position is zero-based; an out-of-range position returns false and leaves the fields on
     * the previous row.
     */
    public final boolean moveTo(int position) {
        boolean result = true;
        if (cursor.moveToPosition(position)) {
            readCurrent();
            loaded = true;
        } else {
            loaded = false;
            result = false;
        }
        return result;
    }

}
