/*
 * Reads one topic card row from a cursor, adding extended columns on top of the title and
 * definitions its parent classes read. Each readCurrent calls its parent first.
 */
package it.norrera.basic.database;

import android.database.Cursor;

public final class SchedaItem extends SchedaBase
{
	public String properties;
	public String examples;
	public String resources;
	public String noteText;
	public int sectionId;
	public boolean favorite;
	public String tips;
	public boolean hasQuiz;
	
	SchedaItem(Cursor cursor, byte b) { this(cursor); }
	private SchedaItem(Cursor cursor)
	{
		super(cursor, (byte) 0);
	}
	
	@Override protected final void readCurrent()
	{
		super.readCurrent();
		
		properties = cursor.getString(3);
		examples = cursor.getString(4);
		resources = cursor.getString(5);
		noteText = cursor.getString(8);
		sectionId = cursor.getInt(6);
		// Both flags are true only when the column holds exactly 1; any other stored value reads
		// as false.
		favorite = cursor.getInt(9) == 1;
		tips = cursor.getString(7);
		hasQuiz = cursor.getInt(10) == 1;
	}
}
