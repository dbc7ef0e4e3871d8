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
 * Playback service that owns the download service, the player, the media-button and headset
 * receivers, and network monitoring.
 */
public class BraraLioService extends Service {
    static boolean debug = true;
    private ComponentName mediaButtonReceiver;
    private BCreceiver headsetReceiver;
    private NetworkMonitor networkMonitor;
    CacheService cacheService;
    private MusicPlayer musicPlayer;
    /**
     * There is a single worker thread, so command intents run one at a time in arrival order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private final MusicServiceStub binder = new LocalMusicService(this);

    /**
     * Creates the download service and player only when absent, then starts the download
     * service; calling it again reuses the existing ones.
     */
    private void initPlayer() {
        if (this.cacheService == null) {
            // The network monitor must be created before this call, since it is passed to the
            // download service.
            this.cacheService = new CacheService(this.getApplicationContext(), this.networkMonitor);
        }

        if (this.musicPlayer == null) {
            this.musicPlayer = new MusicPlayer(this.getApplicationContext());
        }

        cacheService.start(null);
    }

    private void releasePlayer() {
        if (cacheService != null)
            cacheService.stop();
    }

    public MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    /**
     * Hides the player notification and pauses the download notification.
     */
    public void hideNotifications() {
        getMusicPlayer().hideNotification();
        cacheService.pause();
    }

    /**
     * Shows the download notification again, then the player notification.
     */
    public void showNotifications() {
        cacheService.resume();
        getMusicPlayer().showNotification();
    }


    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void onCreate() {
        super.onCreate();
        // The monitor is created and started before initPlayer, which hands it to the download
        // service.
        networkMonitor = new NetworkMonitor(AppContext.getApplication());
        networkMonitor.start();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.mediaButtonReceiver = new ComponentName(this.getPackageName(), BCreceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        this.headsetReceiver = new BCreceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        this.registerReceiver(this.headsetReceiver, filter);
        this.initPlayer();
        // Refresh reactions are attached after the download service exists, so the listener finds
        // it set.
        networkMonitor.addListener(new NetworkChangeListener(this));
    }

    public void onDestroy() {
        // Each teardown step is guarded by null so a partly failed onCreate does not throw here.
        if (mediaButtonReceiver != null) {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            audioManager.unregisterMediaButtonEventReceiver(this.mediaButtonReceiver);
        }
        if (headsetReceiver != null) {
            this.unregisterReceiver(this.headsetReceiver);
        }
        if (networkMonitor != null) {
            this.networkMonitor.stop();
        }
        super.onDestroy();
        if (BraraLioService.debug) {
            Log.v("BraraLioService", "VK service destroyed");
        }
        // The download service is stopped after super.onDestroy and after the receivers are
        // removed.
        this.releasePlayer();
        this.executor.shutdown();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only VKSERVICE_COMMAND intents are queued; others are ignored. The intent is
        // dereferenced, so a null intent would throw.
        if ("VKSERVICE_COMMAND".equals(intent.getAction())) executor.execute(new CommandTask(this, intent));
        // NOT_STICKY means the system will not restart the service with a null intent after
        // killing it.
        return Service.START_NOT_STICKY;
    }
}
