/*
 * Click handler that toggles the owner's panelView between GONE and VISIBLE with an alpha
 * animation. Showing fades in over 500 ms, and hiding fades out over 350 ms.
 */
package com.braralio.player.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;

class ToggleVisibilityListener implements View.OnClickListener {
    final PlayerPanelController owner;

    ToggleVisibilityListener(PlayerPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // These defaults are the values for showing the panel; only the hide branch changes them.
        float from = 0f;
        float to = 1f;
        int duration = 500;
        if (owner.panelView.getVisibility() == View.GONE) {
            owner.panelView.setVisibility(View.VISIBLE);
            from = 0f;
            to = 1f;
        } else {
            // Visibility is set to GONE before the fade-out animation is attached and started.
            owner.panelView.setVisibility(View.GONE);
            from = 1f;
            to = 0f;
            duration = 350;
        }
        AlphaAnimation anim = new AlphaAnimation(from, to);
        anim.setDuration(duration);
        owner.panelView.setAnimation(anim);
        anim.start();
    }
}
