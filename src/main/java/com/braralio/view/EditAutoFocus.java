/*
 * An EditText that shows the soft keyboard when it gains focus, hides it when focus leaves, and
 * drops focus on the back key. The constructors install a FocusChangeHandler through super. The
 * overridden setOnFocusChangeListener only stores the caller's listener for that handler to
 * forward to, so the keyboard logic stays in place.
 */
package com.braralio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class EditAutoFocus extends EditText {

    private OnFocusChangeListener focusListener;
    View.OnFocusChangeListener userFocusListener;

    public EditAutoFocus(Context context) {
        super(context);

        this.attachFocusListener();
    }

    public EditAutoFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attachFocusListener();
    }

    public EditAutoFocus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attachFocusListener();
    }


    private void attachFocusListener() {
        focusListener = new FocusChangeHandler(this);
        super.setOnFocusChangeListener(focusListener);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        boolean result = super.dispatchKeyEventPreIme(event);
        // Moving focus to the parent triggers the hide path, and the parent must be a ViewGroup or
        // the cast fails. The super result is still returned.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            clearFocus();
            ((ViewGroup) getParent()).requestFocus();
        }
        return result;

    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.userFocusListener = l;

    }


}
