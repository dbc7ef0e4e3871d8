/*
 * Dialog button handler for the playlist choice screen that only cancels the dialog; the stored
 * activity is never read.
 */
package com.braralio.activities;

import android.content.DialogInterface;

class  CancelDialogListener implements  DialogInterface.OnClickListener {

    final PlayListChoiceActivity activity;

    CancelDialogListener(PlayListChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
