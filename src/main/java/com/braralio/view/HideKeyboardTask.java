/*
 * Hides the soft keyboard for the edit text's application window. FocusChangeHandler posts this
 * task when the field loses focus, so it runs on the view's UI thread.
 */
package com.braralio.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask implements Runnable {
    final FocusChangeHandler handler;

    HideKeyboardTask(FocusChangeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        InputMethodManager input = (InputMethodManager) handler.editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        input.hideSoftInputFromWindow(handler.editText.getApplicationWindowToken(), 0);
    }
}
