/*
 * Runs two click listeners in turn, the new one before the earlier one; hookCloseButton reads
 * prevListener to unwrap a previous hook.
 */
package com.braralio.util;

import android.view.View;
import android.view.View.OnClickListener;

final class ChainedClickListener implements OnClickListener {

    final OnClickListener listener;
    final OnClickListener prevListener;

    ChainedClickListener(OnClickListener listener,
            OnClickListener prevListener) {
        this.prevListener = prevListener;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        prevListener.onClick(v);
    }

}
