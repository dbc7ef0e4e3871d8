/*
 * Copies MediaPlayer buffering progress into the player progress row. On each buffering callback,
 * the reported percentage is written to the buffered column through the owning player's context.
 */
package com.braralio.services.background;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaPlayer;

import com.braralio.DB.contracts.PlayerTable;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final MusicPlayer player;
	
	BufferingListener(MusicPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		ContentResolver resolver = player.context.getContentResolver();	
		ContentValues values = new ContentValues();
		values.put("buffered", percent);
		resolver.update(PlayerTable.playerProgressUri, values, null, null);
	}
}
