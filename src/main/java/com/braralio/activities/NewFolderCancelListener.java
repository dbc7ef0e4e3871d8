/*
 * Negative button handler for the new folder dialog; it does nothing, and the AlertDialog
 * dismisses itself on the click.
 */
package com.braralio.activities;

import android.content.DialogInterface;

class NewFolderCancelListener implements DialogInterface.OnClickListener  {


    final NewFolderListener outer;

    NewFolderCancelListener(NewFolderListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
