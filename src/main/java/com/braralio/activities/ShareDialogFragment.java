/*
 * Builds a Holo-themed dialog with a message field, and passes that EditText and this fragment to
 * WallPostClickListener for the share button. The ids are written to the saved state under aid and
 * oid, and onCreateDialog reads them back when a saved state exists.
 */
package com.braralio.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.braralio.R;

/**
 * Share dialog holding the track's audio and owner ids that are kept across recreation.
 */
public class ShareDialogFragment extends DialogFragment {

    /**
     * Both ids stay 0 when the empty constructor is used and there is no saved state.
     */
    long audioId,ownerId;

    public ShareDialogFragment() {
    }

    public ShareDialogFragment(long audioId, long ownerId) {
        this.audioId = audioId;
        this.ownerId = ownerId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved values replace the field values, because the system re-creates the fragment
        // through the empty constructor, which sets no ids.
        if (savedInstanceState != null) {
            this.audioId = savedInstanceState.getLong("aid");
            this.ownerId = savedInstanceState.getLong("oid");
        }
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                android.R.style.Theme_Holo_Dialog));
        View contentView = LayoutInflater.from(activity).inflate(R.layout.share_dialog,null);
        EditText editText = (EditText)contentView.findViewById(R.id.share_message_edit);
        builder.setView(contentView);
        builder.setTitle(activity.getString(R.string.sharewithfriend));
        builder.setPositiveButton(activity.getString(R.string.share),new WallPostClickListener(this,editText));

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("aid",audioId);
        outState.putLong("oid",ownerId);
    }
    
    
}
