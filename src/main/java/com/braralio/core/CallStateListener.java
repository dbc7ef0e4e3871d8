package com.braralio.core;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.braralio.MuzApplication;

 /**
  * Pauses playback when a call starts ringing and resumes it when the line goes idle again.
  */
 class CallStateListener extends PhoneStateListener {

        final CallReciever receiver;
        /**
         * Set when ringing paused playback; shared, since each broadcast registers a new listener.
         */
        static boolean pausedByCall;

    CallStateListener(CallReciever receiver) {
            this.receiver = receiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		try {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// Only what plays is paused, and only that is resumed when the line goes idle.
				if (!pausedByCall && MuzApplication.getInstance().getServiceHelper().isPlaying()) {
					pausedByCall = true;
					MuzApplication.getInstance().getServiceHelper().pauseAudio();
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				if (pausedByCall) {
					pausedByCall = false;
					MuzApplication.getInstance().getServiceHelper().resumeAudio();
				}
				break;
			// Off-hook and any other state leave playback unchanged.
			default:
				break;
			}
		} catch (Exception e) {			
			// errors from the player are ignored
		}
	}

}
