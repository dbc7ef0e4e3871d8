/*
 * Keeps the audio list's progress bars in step with the player. On each change it reads aid, owner
 * id, progress and duration from the player progress table, then walks the rows the list currently
 * has laid out. The row whose AudioItemHolder matches both aid and owner id gets a visible bar
 * with its max and progress set from the table. Every other holder row has its bar made invisible.
 * Rows that are not laid out at that moment are left untouched.
 */
package com.braralio.audiolist;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.DbContract;
import com.braralio.MuzApplication;
import com.braralio.adapter.AudioItemHolder;
import com.braralio.util.CursorUtils;

class AudioQueryObserver extends ContentUriObserver {
        final AudioListFragment2 fragment;
        AudioQueryObserver(AudioListFragment2 fragment, Handler handler) {
            super(handler);
            this.fragment = fragment;
        }

        @Override
        public void onContentChanged() {
            ContentResolver resolver = MuzApplication.getInstance()
                    .getApplicationContext().getContentResolver();
            String[] projection = { "progress", "duration", "aid", "ownerid" };
            Cursor c = resolver.query(DbContract.PlayerTable.playerProgressUri, projection, null,
                    null, null);
            // Defaults used when the cursor is empty: duration 1 and progress 0, with aid and
            // owner id 0 as the match key.
            long duration = 1;
            long progress = 0;
            long aid = 0, ownerid = 0;
            if (!CursorUtils.isEmpty(c)) {
                aid = c.getLong(c
                        .getColumnIndex("aid"));
                ownerid = c.getLong(c
                        .getColumnIndex("ownerid"));
                // Integer division truncates, so 215900 becomes 215 and a progress of 61500
                // becomes 61.
                duration = c.getLong(c.getColumnIndex("duration")) / 1000;
                progress = c.getLong(c
                        .getColumnIndex("progress")) / 1000;
            }
            CursorUtils.closeCursor(c);
            // listView is still null before the fragment's view has been created.
            if (fragment.listView != null) {
                ListView listView = fragment.listView;
                if (listView != null) {
                    // getChildCount counts only the row views attached now, not every item in the
                    // adapter.
                    int childCount = listView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        Object tag = listView.getChildAt(i).getTag();
                        if (tag != null && tag instanceof AudioItemHolder) {
                            AudioItemHolder holder = (AudioItemHolder) tag;
                            // A row matches only when both aid and owner id equal the values read
                            // from the table.
                            if (holder.audio.aid == aid
                                    && holder.audio.ownerId == ownerid) {
                                holder.audioId=holder.audio.aid;
                                holder.ownerId=holder.audio.ownerId;
                                int visible = holder.progressBar.getVisibility();
                                // Each setter runs only when the value differs, which avoids
                                // redundant view updates on frequent progress changes.
                                if (visible != View.VISIBLE) {
                                    holder.progressBar.setVisibility(View.VISIBLE);
                                }
                                if (holder.progressBar.getMax() != duration) {
                                    holder.progressBar.setMax((int) duration);
                                }
                                if (holder.progressBar.getProgress() != progress) {
                                    holder.progressBar.setProgress((int) progress);
                                }
                            } else {
                                int visible = holder.progressBar.getVisibility();
                                if (visible != View.INVISIBLE) {
                                    // INVISIBLE rather than GONE keeps the bar's space, so the row
                                    // height does not change.
                                    holder.progressBar.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
            }

        }
    }
