/*
 * Asks the input method to show the soft keyboard for the edit text as an implicit request.
 * FocusChangeHandler posts this task 200 ms after focus is gained.
 */
package com.braralio.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final FocusChangeHandler handler;

    ShowKeyboardTask(FocusChangeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        InputMethodManager input = (InputMethodManager) handler.editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        input.showSoftInput(handler.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
