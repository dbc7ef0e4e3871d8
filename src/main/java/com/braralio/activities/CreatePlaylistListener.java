/*
 * Creates a playlist by inserting a row into the playlist table, through the activity's content
 * resolver, with the name typed in the dialog's EditText.
 */
package com.braralio.activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;

import com.braralio.DB.contracts.DbContract;

class CreatePlaylistListener implements DialogInterface.OnClickListener{

    final PlayListChoiceActivity activity;
    final  EditText text;

    CreatePlaylistListener(PlayListChoiceActivity activity, EditText editText) {
        this.activity = activity;
        text = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read when the button is pressed, not when the dialog is built.
        String name = text.getText().toString();
        ContentResolver cr = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("name",name);
        cr.insert(DbContract.PlistTable.plistUri,values);
    }
}
