package it.norrera.basic.database;

import android.database.Cursor;

public class SchedaBase extends TopicCursor
{
	public String definitions;
	
	SchedaBase(Cursor cursor, byte b) { this(cursor); }
	SchedaBase(Cursor cursor, char c) { this(cursor); }
	private SchedaBase(Cursor cursor)
	{
		super(cursor, (byte) 0);
	}
	
	/**
	 * Adds column 2 as the definitions, on top of whatever the superclass reads.
	 */
	@Override protected void readCurrent()
	{
		super.readCurrent();
		
		definitions = cursor.getString(2);
	}
}
