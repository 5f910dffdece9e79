package it.norrera.basic.database;

import android.database.Cursor;

public class SchedaBase extends TopicCursor
{
	public String code;
	
	SchedaBase(Cursor cursor, byte b) { this(cursor); }
	SchedaBase(Cursor cursor, char c) { this(cursor); }
	private SchedaBase(Cursor cursor)
	{
		super(cursor, (byte) 0);
	}
	
	/**
	 * Adds column 2 as the code, on top of whatever the superclass reads.
	 */
	@Override protected void readCurrent()
	{
		super.readCurrent();
		
		code = cursor.getString(2);
	}
}
