package com.sdk.analytics.tracking.view.hooks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.b.analytics.event.ViewEvents;

/**
 * This class tracks each change of an edit text's text, once the change is made.
 */
class TextChangeWatcher implements TextWatcher {
    /**
     * The hook this watcher reports for; its view is cast to TextView on every change.
     */
    final EditTextHook owner;

    TextChangeWatcher(EditTextHook hook) {
        this.owner = hook;
    }

    /**
     * Only the finished change is tracked, so the two earlier callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once per change after the Editable holds the new text. A view that is not a
        // TextView throws ClassCastException.
        owner.getTracker().trackEvent(ViewEvents.trackTextChange((TextView) owner.getView()));
    }
}
