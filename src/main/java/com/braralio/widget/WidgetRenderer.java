/*
 * Builds the widget's RemoteViews from player state held in these fields and hands them to
 * AppWidgetManager for MyWidgetProvider. A WidgetObserver registered on the player progress URI
 * reads the state and calls update, and refresh re-reads and then pushes anyway. Each push
 * rebuilds the views from scratch: click intents for cover, next and previous, then cover image,
 * play or pause button, artist and title. The constructor runs one read itself, so the widget can
 * be drawn right away.
 */
package com.braralio.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.R;
import com.braralio.activities.VKMuz;
import com.braralio.services.BraraLioService;

/**
 * Keeps the last shown state and its RemoteViews, and pushes to every widget instance only when
 * something changed.
 */
public class WidgetRenderer {


	final Context context;
	private RemoteViews views;
	private ContentUriObserver observer = new WidgetObserver(this, null);
    private boolean playing = false;
    private String title = "";
    private String artist = "";
    /**
     * Start values make the first update push once any non-null field differs or playing is true;
     * "empty" selects the bundled no-cover image.
     */
    private String coverPath = "empty";


	/**
	 * The views exist before the first onContentChanged, which may call update and pushUpdate at
	 * once.
	 */
	public WidgetRenderer(Context context) {
		this.context = context;
		views = new RemoteViews(context.getPackageName(), R.layout.widget);

        bindClicks();
		observer.register(context, PlayerTable.playerProgressUri, false);
        observer.onContentChanged();
	}

    /**
     * Sets a second click on the cover image with its own action and FLAG_UPDATE_CURRENT; set
     * after bindClicks, it is the later action for that view.
     */
    private void setCover(RemoteViews views) {
        Intent i = new Intent(context, VKMuz.class);

        i.setAction("adsgasdga");
        i.putExtra("widget", "true");
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));

        PendingIntent pintent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.widget_cover_img, pintent);

        // If decoding the file fails, BitmapFactory returns null and that null is what gets set.
        Bitmap img = "empty".equals(coverPath) ?
                BitmapFactory.decodeResource(context.getResources(), R.drawable.nocover) :
                BitmapFactory.decodeFile(coverPath);
        views.setImageViewBitmap(R.id.widget_cover_img, img);
    }

    /**
     * A null argument leaves its stored field unchanged. Example: with title "A" stored and
     * playing false, update("A", artist, true, null) changes only playing, and that one change is
     * enough to push.
     */
    final void update(String title, String artist, boolean currentlyPlaying, String coverPath) {
        boolean shouldPush = false;

        if (null != coverPath && !this.coverPath.equals(coverPath)) {
            this.coverPath = coverPath;
            shouldPush = true;
        }

        if (currentlyPlaying != playing) {
            playing = currentlyPlaying;
            shouldPush = true;
        }

        if (null != artist && !this.artist.equals(artist)) {
            this.artist = artist;
            shouldPush = true;
        }

        if (null != title && !this.title.equals(title)) {
            this.title = title;
            shouldPush = true;
        }

        if (shouldPush) {
            pushUpdate();
        }
    }


	/**
	 * Next and previous send play_next and play_prev to BraraLioService; all request codes are 0,
	 * so the command extra encoded into each data URI keeps the PendingIntents apart.
	 */
	private void bindClicks() {
        Intent i = new Intent(context, VKMuz.class);
        i.putExtra("widget", "true");
        Bundle b = new Bundle();
        i.putExtra("args", b);
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));

        PendingIntent pintent = PendingIntent.getActivity(context, 0, i, 0);
		views.setOnClickPendingIntent(R.id.widget_cover_img, pintent);
		
        //next button
        Intent nextSvcIntent = new Intent(context, BraraLioService.class);
        nextSvcIntent.setAction("VKSERVICE_COMMAND");
        nextSvcIntent.putExtra("command_name", "play_next");
        Bundle nextData = new Bundle();
        nextSvcIntent.putExtra("args", nextData);
        nextSvcIntent.setData(Uri.parse(nextSvcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        PendingIntent svcNextIntent = PendingIntent.getService(context, 0,nextSvcIntent , 0);
		views.setOnClickPendingIntent(R.id.widget_next_button, svcNextIntent);

        //prev button
        Intent prevSvcIntent = new Intent(context, BraraLioService.class);
        prevSvcIntent.setAction("VKSERVICE_COMMAND");
        prevSvcIntent.putExtra("command_name", "play_prev");
        Bundle prevData = new Bundle();
        prevSvcIntent.putExtra("args", prevData);
        prevSvcIntent.setData(Uri.parse(prevSvcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        PendingIntent svcPrevIntent = PendingIntent.getService(context, 0,prevSvcIntent , 0);
		views.setOnClickPendingIntent(R.id.widget_previous_button, svcPrevIntent);
	}

    private void setArtist(RemoteViews views) {
        // The separator is added even when the artist is empty.
        views.setTextViewText(R.id.widget_artist, this.artist + "  -  ");
    }


	private void pushUpdate() {
        // A fresh RemoteViews with the whole state, so the actions of earlier pushes don't pile up.
        views = new RemoteViews(context.getPackageName(), R.layout.widget);
        bindClicks();
        setCover(views);
        setPlayButton(views);
        setArtist(views);
        setTitle(views);
        // Any exception from the widget update is caught and dropped, leaving the widget as last
        // shown.
        try {
            // Updating by component name covers every instance of this provider at once.
            ComponentName thisWidgetComponentName = new ComponentName(context, MyWidgetProvider.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);

            manager.updateAppWidget(thisWidgetComponentName, views);
        }
        catch (Exception e) {

        }
	}

    private void setTitle(RemoteViews views) {
        views.setTextViewText(R.id.widget_title, this.title);
    }

	/**
	 * Shows the opposite action: when playing, a pause icon sending pause_audio, otherwise a play
	 * icon sending resume_audio. The two command extras give different data URIs, so the two
	 * PendingIntents stay distinct under the shared request code 0.
	 */
	private void setPlayButton(RemoteViews views) {
        Intent playBtnIntent;
		if (playing) {
			views.setImageViewResource(R.id.widget_play_button, R.drawable.ic_awidget_pause);
            playBtnIntent = new Intent(context, BraraLioService.class);
            playBtnIntent.setAction("VKSERVICE_COMMAND");
            playBtnIntent.putExtra("command_name", "pause_audio");
            Bundle data = new Bundle();
            playBtnIntent.putExtra("args", data);
            playBtnIntent.setData(Uri.parse(playBtnIntent.toUri(Intent.URI_INTENT_SCHEME)));

            PendingIntent pintent = PendingIntent.getService(context, 0, playBtnIntent , 0);
            views.setOnClickPendingIntent(R.id.widget_play_button, pintent);
		}
        else {
			views.setImageViewResource(R.id.widget_play_button, R.drawable.ic_awidget_play);
            playBtnIntent = new Intent(context, BraraLioService.class);
            playBtnIntent.setAction("VKSERVICE_COMMAND");
            playBtnIntent.putExtra("command_name", "resume_audio");
            Bundle data = new Bundle();
            playBtnIntent.putExtra("args", data);
            playBtnIntent.setData(Uri.parse(playBtnIntent.toUri(Intent.URI_INTENT_SCHEME)));

            PendingIntent pintent = PendingIntent.getService(context, 0, playBtnIntent , 0);
            views.setOnClickPendingIntent(R.id.widget_play_button, pintent);
        }
	}

    /**
     * Always pushes, even when update found nothing new, so the views are sent again in full.
     */
    public void refresh() {
        // If the read finds a change, update pushes first, so one refresh can push twice.
        observer.onContentChanged();
        pushUpdate();
    }
}
