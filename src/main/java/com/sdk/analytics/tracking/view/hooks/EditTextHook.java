/*
 * Adds BaseHook's click tracking to any TextView, and attaches one TextChangeWatcher to each view
 * only when the view is an EditText.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.widget.EditText;
import android.widget.TextView;

import com.analytics.sdk.tracking.EventTracker;

public class EditTextHook extends BaseHook {

    public EditTextHook(TextView textView, EventTracker tracker) {
        super(textView, tracker);
    }

    @Override
    public void installHook() {
        super.installHook();
        TextView textView = (TextView) getView();
        // The tag marks edit texts that already carry the watcher.
        if (textView.getTag(0x10100101) == null) {
            // A plain TextView gets only the click hook. Since the tag is set only after the
            // watcher is added, a non-EditText view stays untagged.
            if (textView instanceof EditText) {
                textView.addTextChangedListener(new TextChangeWatcher(this));
                textView.setTag(0x10100101, new Object());
            }
        }
    }
}
