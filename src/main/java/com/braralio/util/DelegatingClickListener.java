/*
 * Wraps a listener so hookCloseButton can recognise its own hook on the close button; a null
 * delegate makes clicks do nothing.
 */
package com.braralio.util;

import android.view.View;
import android.view.View.OnClickListener;

class DelegatingClickListener implements OnClickListener {

    final OnClickListener delegate;

    public DelegatingClickListener(OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (delegate != null)
            delegate.onClick(v);
    }
}
