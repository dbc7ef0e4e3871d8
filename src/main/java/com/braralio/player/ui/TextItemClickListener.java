/*
 * Passes the clicked view's text to the owner activity's onTextItemClick, and does nothing when
 * the activity is null.
 */
package com.braralio.player.ui;

import android.view.View;
import android.widget.TextView;

class TextItemClickListener implements View.OnClickListener {
    final PlayerPanelController owner;

    TextItemClickListener(PlayerPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The listener must be attached only to TextViews, because any other view makes this cast
        // throw.
        TextView tv = (TextView) v;
        String text = tv.getText().toString();
        if (owner.activity != null) {
            owner.activity.onTextItemClick(text);
        }
    }
}
