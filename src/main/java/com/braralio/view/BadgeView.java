/*
 * Builds a rounded badge in code, with one GradientDrawable kept as the background, so
 * setBadgeBackgroundColor recolours the badge in place.
 */
package com.braralio.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A count in a rounded badge; red unless setBadgeBackgroundColor gives another colour.
 */
public class BadgeView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are dp turned into pixels; at a density of 2 the radius is 20 px, the minimum
        // width 40 px and each side padding 12 px.
        background.setCornerRadius(10 * density);
        background.setColor(0xFFCC3333);
        setBackground(background);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (20 * density));
        setPadding((int) (6 * density), 0, (int) (6 * density), 0);
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }
}
