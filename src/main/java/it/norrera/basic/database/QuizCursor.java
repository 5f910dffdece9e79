/*
 * Wraps a quiz cursor and mirrors the current row into public fields, loaded from the first row on
 * construction and refreshed by moveNext. toBundle packages the current question and answers.
 * scoreBundle packages correctCount, which only callers change, together with the cursor's total
 * row count.
 */
package it.norrera.basic.database;

import android.database.Cursor;
import android.os.Bundle;

public final class QuizCursor {
    protected Cursor cursor;
    public int correctCount;
    public String question;
    public String correct;
    public String answer1;
    public String answer2;
    private boolean loaded;

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("Domanda", question);
        bundle.putString("Esatta", correct);
        bundle.putString("Risposta1", answer1);
        bundle.putString("Risposta2", answer2);
        return bundle;
    }

    public final Bundle scoreBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("Esatte", correctCount);
        bundle.putInt("Totale", cursor.getCount());
        return bundle;
    }

    private QuizCursor(Cursor cursor) {
        this.cursor = cursor;
        // With no rows, the text fields stay null.
        if (this.cursor.moveToFirst())
            readCurrent();
        else
            loaded = false;
    }

    // the extra argument is ignored
    QuizCursor(Cursor cursor, byte marker) {
        this(cursor);
    }

    public final boolean moveNext() {
        boolean result = true;
        // At the end, the fields keep the last row's values; only the return value and loaded
        // change.
        if (cursor.moveToNext()) {
            readCurrent();
            loaded = true;
        } else {
            loaded = false;
            result = false;
        }
        return result;
    }

    private void readCurrent() {
        question = cursor.getString(0);
        correct = cursor.getString(1);
        answer1 = cursor.getString(2);
        answer2 = cursor.getString(3);
        loaded = true;
    }

    /**
     * True when the current row is the final one, for example after the last moveNext that
     * returned true.
     */
    public final boolean isLast() {
        return cursor.isLast();
    }

}
