/*
 * Checks the download-folder setting from drawer row 9. The picker opens at the audio folder,
 * walks into a subfolder and back, creates a new folder and returns it as its result. A track
 * downloaded afterwards must land in that folder.
 */
package com.braralio.audiolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.app.model.AudioTrack;
import com.braralio.AppHost;
import com.braralio.DB.contracts.CachedTable;
import com.braralio.R;
import com.braralio.activities.FolderPickerActivity;
import com.braralio.util.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class FolderPickerTest extends MainScreenCase {

    /**
     * Taps the entry whose folder name matches exactly, passing its position as the id too, and
     * fails if no entry has that name.
     */
    private void enter(FolderPickerActivity picker, String name) {
        ListView list = picker.getListView();
        for (int i = 0; i < list.getCount(); i++)
            if (((File) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        throw new AssertionError("no folder " + name);
    }

    @Test
    public void chosenFolderReceivesDownloads() throws Exception {
        File root = new File(StorageUtils.getAudioPath());
        new File(root, "Old").mkdirs();
        AppHost.tapDrawerRow(activity, 9);
        // Row 9 starts the picker for a result, so the started intent is taken from the shadow and
        // the picker is built by hand from it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FolderPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        FolderPickerActivity picker = Robolectric.buildActivity(FolderPickerActivity.class, started.intent).setup().get();
        // The picker's title is its current folder, so each move can be checked by reading the
        // title.
        assertEquals(root.getPath(), picker.getTitle().toString());

        enter(picker, "Old");
        assertEquals(new File(root, "Old").getPath(), picker.getTitle().toString());
        picker.findViewById(R.id.folder_parent).performClick();
        assertEquals(root.getPath(), picker.getTitle().toString());

        picker.findViewById(R.id.folder_new).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.folder_text)).setText("Mixes");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the new folder is confirmed, the main looper is idled before the list is searched
        // for Mixes.
        shadowOf(Looper.getMainLooper()).idle();
        enter(picker, "Mixes");
        picker.findViewById(R.id.folder_select).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The result is handed back by hand, as the system would when the picker finishes, so the
        // main screen receives the chosen folder before the download starts.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);

        AudioTrack track = new AudioTrack();
        track.id = track.aid = 202;
        track.ownerId = track.oid = 2;
        track.artist = "Marta Bell";
        track.title = "Glass Garden";
        app.getServiceHelper().downloadTrack(track);
        // Waits until the cached table's first row has a path whose parent folder is Mixes. An
        // empty table counts as not done yet.
        assertTrue(AppHost.settle(() -> {
            Cursor c = app.getContentResolver().query(CachedTable.cachedUri, null, null, null, null);
            boolean saved = c.moveToFirst();
            String path = saved ? c.getString(c.getColumnIndex("path")) : null;
            c.close();
            return path != null && new File(path).getParentFile().equals(new File(root, "Mixes"));
        }, 15000));
    }
}
