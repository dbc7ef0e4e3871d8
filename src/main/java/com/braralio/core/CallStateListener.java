package com.braralio.core;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.braralio.MuzApplication;

 /**
  * Toggles playback when a call starts ringing and again when the line goes idle.
  */
 class CallStateListener extends PhoneStateListener {

        final CallReciever receiver;

    CallStateListener(CallReciever  reciever) {
		super();
            receiver=reciever;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		try {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// Ringing and idle both call the same toggle, so playback pauses on an incoming
				// call and resumes afterwards only if each state arrives once in that order.
				MuzApplication.getInstance().getServiceHelper().togglePlayback();
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				MuzApplication.getInstance().getServiceHelper().togglePlayback();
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
