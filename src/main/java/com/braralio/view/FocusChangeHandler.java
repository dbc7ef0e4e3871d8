/*
 * Forwards focus changes to the caller's listener first. It then shows the keyboard 200 ms after
 * focus is gained, or posts a hide once focus is lost.
 */
package com.braralio.view;

import android.view.View;

class FocusChangeHandler implements View.OnFocusChangeListener {

    final EditAutoFocus editText;

    FocusChangeHandler(EditAutoFocus editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (editText.userFocusListener != null)
            editText.userFocusListener.onFocusChange(v, hasFocus);

        if (hasFocus)
            editText.postDelayed(new ShowKeyboardTask(this), 200);
        else
            editText.post(new HideKeyboardTask(this));
    }
}
