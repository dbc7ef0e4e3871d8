package com.braralio.util;

import android.view.View;
import android.view.View.OnClickListener;

final class ChainedClickListener implements OnClickListener {

    final OnClickListener listener;
    final OnClickListener listener2;

    ChainedClickListener(OnClickListener listener,
            OnClickListener prevListener) {
        this.listener2 = prevListener;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        listener2.onClick(v);
    }

}
