/*
 * Null-tolerant cursor checks; isEmpty also moves a non-null cursor to its first row.
 */
package com.braralio.util;

import android.database.Cursor;

public class CursorUtils {

	public static boolean isEmpty(Cursor curPlaylist) {
		return curPlaylist == null || !curPlaylist.moveToFirst();
	}
	
	public static void closeCursor(Cursor c) {
		if (c != null && !c.isClosed()) {
			c.close();
		}
	}
}
