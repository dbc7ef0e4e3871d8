/*
 * Receives the main activity's music service binding and, only while VKMuz.sFirstRun is set, logs
 * the connection and disconnection. On connect it wraps the binder as a MusicServiceApi and logs
 * the version it reports.
 */
package com.braralio.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.braralio.services.MusicServiceApi;
import com.braralio.services.MusicServiceStub;

class MusicServiceConnection implements ServiceConnection {

    final VKMuz activity;

    MusicServiceConnection(VKMuz activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // getVersion goes across the binder and may throw RemoteException, which is only printed.
        MusicServiceApi mService = MusicServiceStub.asInterface(service);
        if (VKMuz.sFirstRun) {
            try {
                Log.v("VKMuz", "service connected: " + mService.getVersion());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (VKMuz.sFirstRun) {
            Log.v("VKMuz", "vkservice disconnected");
        }
    }
}
