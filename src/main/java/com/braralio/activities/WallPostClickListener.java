package com.braralio.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import com.braralio.MuzApplication;

/**
 * The share dialog's positive button: posts the typed message with the dialog's track on the
 * user's wall.
 */
class WallPostClickListener implements DialogInterface.OnClickListener {
    final ShareDialogFragment fragment;
    final EditText editText;

    WallPostClickListener(ShareDialogFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read when the button is tapped. An empty field is passed as an empty string.
        MuzApplication.getInstance().getServiceHelper().addToMyWall(fragment.audioId, fragment.ownerId,
                editText.getText().toString());
    }
}
