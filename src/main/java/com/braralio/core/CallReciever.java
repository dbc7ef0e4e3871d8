/*
 * Receives a broadcast and, on each one, fetches the telephony service and registers this
 * receiver's CallStateListener for call-state changes, so ringing and idle events reach the logic
 * that pauses and resumes playback.
 */
package com.braralio.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallReciever extends BroadcastReceiver {

	TelephonyManager telephonyManager;
	Context context;
	private final PhoneStateListener listener = new CallStateListener(this);

	public CallReciever() {		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	
}
