/*
 * Tracks whether the device is on Wi-Fi, on mobile data or offline, and tells registered
 * StateListeners about it. The constructor reads the current state once. start() registers a
 * NetworkReceiver, which forwards each broadcast to onConnectivityChanged; that method re-reads
 * the state and notifies every listener. stop() unregisters the receiver. The listener list is
 * guarded by its own lock, while start and stop synchronize on the monitor.
 */
package com.braralio.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {
    protected Context context;
    private boolean started;
    /**
     * The field is volatile so that getState() on any thread sees the value last written by
     * updateState().
     */
    private volatile NetworkState state;
    private List listeners;
    private Object lock=new Object();
    private BroadcastReceiver receiver = new NetworkReceiver( this);

    public NetworkMonitor(Context context) {
        this.context=context;
        state = NetworkState.DISCONNECTED;
        listeners = new ArrayList();
        updateState();
        // The list was just created, so this call notifies no one; listeners added later hear only
        // about changes after start().
        notifyListeners(state);
        started = false;

    }

    private void notifyListeners(NetworkState state) {
        synchronized(lock) {
            for(Object listenerObj:listeners){
                StateListener listener=(StateListener) listenerObj;
                listener.onStateChanged(state);
            }
        }
    }

    private  void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    private  void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    private void updateState() {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // TYPE_MOBILE is the mobile network; any other connected type counts as WIFI, and no network
        // or not connecting counts as DISCONNECTED.
        state = info != null && info.isConnectedOrConnecting()?(info.getType() == ConnectivityManager.TYPE_MOBILE?NetworkState.MOBILE_NETWORK: NetworkState.WIFI):NetworkState.DISCONNECTED;
    }

    public synchronized void start() {
        // The started flag keeps registration and unregistration paired, so a repeated start()
        // registers nothing more.
        if(!started) {
            registerReceiver();
            started = true;
        }
    }

     protected void onConnectivityChanged(Intent intent) {
        String action = intent.getAction();
        if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            updateState();
            notifyListeners(state);
        }
    }

    public void addListener(StateListener listener) {
        synchronized(lock) {
            listeners.add(listener);
        }
    }

    public synchronized void stop() {
        // Unregisters only after a matching start(), so calling stop() alone or twice does
        // nothing.
        if(started) {
            unregisterReceiver();
            started = false;
        }
    }

    public NetworkState getState() {
        return state;
    }
}
