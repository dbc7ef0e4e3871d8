package com.braralio.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;

import com.shared.context.AppContext;
import com.braralio.BCreceiver;
import com.braralio.core.NetworkMonitor;
import com.braralio.services.background.CacheService;
import com.braralio.services.background.MusicPlayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Playback service that owns the player, the media-button and headset receivers, and network
 * monitoring.
 */
public class BraraLioService extends Service {
    static boolean debug = true;
    private ComponentName mediaButtonReceiver;
    private BCreceiver headsetReceiver;
    private NetworkMonitor core;
    CacheService player;
    private MusicPlayer serviceHelper;
    /**
     * There is a single worker thread, so command intents run one at a time in arrival order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private final MusicServiceStub binder = new LocalMusicService(this);

    /**
     * Creates the player and helper only when absent, then starts the player; calling it again
     * reuses the existing ones.
     */
    private void initPlayer() {
        if (this.player == null) {
            // The network monitor must be created before this call, since it is passed to the
            // player.
            this.player = new CacheService(this.getApplicationContext(), this.core);
        }

        if (this.serviceHelper == null) {
            this.serviceHelper = new MusicPlayer(this.getApplicationContext());
        }

        player.start(null);
    }

    private void releasePlayer() {
        if (player != null)
            player.stop();
    }

    public MusicPlayer getServiceHelper() {
        return serviceHelper;
    }

    /**
     * The name and body disagree: this hides the notification and calls pause on the player.
     */
    public void resumePlayback() {
        getServiceHelper().hideNotification();
        player.pause();
    }

    /**
     * The name and body disagree: this calls resume on the player and shows the notification.
     */
    public void pausePlayback() {
        player.resume();
        getServiceHelper().showNotification();
    }


    public IBinder onBind(Intent arg2) {
        return binder;
    }

    public void onCreate() {
        super.onCreate();
        // The monitor is created and started before initPlayer, which hands it to the player.
        core = new NetworkMonitor(AppContext.getApplication());
        core.start();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.mediaButtonReceiver = new ComponentName(this.getPackageName(), BCreceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        this.headsetReceiver = new BCreceiver();
        IntentFilter v0 = new IntentFilter("android.intent.action.HEADSET_PLUG");
        this.registerReceiver(this.headsetReceiver, v0);
        this.initPlayer();
        // Refresh reactions are attached after the player exists, so the listener finds it set.
        core.addListener(new NetworkChangeListener(this));
    }

    public void onDestroy() {
        // Each teardown step is guarded by null so a partly failed onCreate does not throw here.
        if (mediaButtonReceiver != null) {
            AudioManager audiomManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            audiomManager.unregisterMediaButtonEventReceiver(this.mediaButtonReceiver);
        }
        if (headsetReceiver != null) {
            this.unregisterReceiver(this.headsetReceiver);
        }
        if (core != null) {
            this.core.stop();
        }
        super.onDestroy();
        if (BraraLioService.debug) {
            Log.v("BraraLioService", "VK service destroyed");
        }
        // The player is stopped after super.onDestroy and after the receivers are removed.
        this.releasePlayer();
        this.executor.shutdown();
    }

    public int onStartCommand(Intent intent, int arg3, int arg4) {
        // Only VKSERVICE_COMMAND intents are queued; others are ignored. The intent is
        // dereferenced, so a null intent would throw.
        if ("VKSERVICE_COMMAND".equals(intent.getAction())) executor.execute(new CommandTask(this, intent));
        // NOT_STICKY means the system will not restart the service with a null intent after
        // killing it.
        return Service.START_NOT_STICKY;
    }
}
