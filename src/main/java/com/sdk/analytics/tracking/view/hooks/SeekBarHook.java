/*
 * Reads the SeekBar's current change listener from its private field. It then installs, through
 * the public setter, a SeekBarChangeListener that wraps that listener. BaseHook's click hook is
 * not added.
 */
package com.sdk.analytics.tracking.view.hooks;

import android.widget.SeekBar;

import com.analytics.sdk.tracking.EventTracker;

import java.lang.reflect.Field;

public class SeekBarHook extends BaseHook {
    public SeekBarHook(SeekBar seekBar, EventTracker tracker) {
        super(seekBar, tracker);
    }

    @Override
    public void installHook() {
        SeekBar seekBar = (SeekBar) getView();

        Class clazz = null;
        try {
            clazz = Class.forName("android.widget.SeekBar");
            Field onSeekBarChangeListenerField = clazz.getDeclaredField("mOnSeekBarChangeListener");

            onSeekBarChangeListenerField.setAccessible(true);

            Object onSeekBarChangeListener = onSeekBarChangeListenerField.get(seekBar);
            if (onSeekBarChangeListener != null) {
                // A listener that is already the wrapper is left alone, so repeat installs do not
                // nest wrappers.
                if (!(onSeekBarChangeListener instanceof SeekBarChangeListener)) {
                    seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this,
                            (SeekBar.OnSeekBarChangeListener) onSeekBarChangeListener));
                }
            } else {
                // With no listener, a wrapper with no delegate is set so that seeks are still
                // tracked.
                seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, null));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
