/*
 * One receiver handles both headset broadcasts and sends each action to the player through the
 * application's service helper. The actions act only on the service and keep no state here.
 */
package com.braralio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Media buttons and the headset plug: unplugging pauses, and the play/pause, next and previous
 * buttons do those through the service.
 */
public class BCreceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // state 0 is unplugged; the sticky broadcast on registering carries the current state.
            if (intent.getIntExtra("state", 1) == 0 && !isInitialStickyBroadcast())
                MuzApplication.getInstance().getServiceHelper().pauseAudio();
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            // Null when the broadcast carries no key event; the next check returns then.
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // A press sends a down and an up event; acting on the down only keeps one press from
            // acting twice.
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN)
                return;
            switch (event.getKeyCode()) {
                // Falls through, so a single-button headset toggles playback like the play/pause
                // key.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    MuzApplication.getInstance().getServiceHelper().togglePlayback();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    MuzApplication.getInstance().getServiceHelper().resumeAudio();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    MuzApplication.getInstance().getServiceHelper().pauseAudio();
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    MuzApplication.getInstance().getServiceHelper().playNext();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    MuzApplication.getInstance().getServiceHelper().playPrevious();
                    // Any other key code does nothing.
                    break;
            }
        }
    }
}
