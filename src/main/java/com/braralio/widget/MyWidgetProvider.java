/*
 * App widget provider that logs enable and disable, and on each update starts BraraLioService with
 * an updateWidget command and empty args.
 */
package com.braralio.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.braralio.MuzApplication;
import com.braralio.services.BraraLioService;

public class MyWidgetProvider extends AppWidgetProvider {

    @Override
    public void onDisabled(Context ctxt) {
        Log.v("ww", "onDisabled");
        super.onDisabled(ctxt);
    }

    @Override
    public void onEnabled(Context ctxt) {
        Log.v("ww", "onEnabled");
        super.onEnabled(ctxt);
    }

    @Override
    public void onUpdate(Context outerContext, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        Log.v("ww", "widget update");
        // Built and started from the application instance, not the passed context, and the
        // appWidgetIds are not passed on.
        final Intent svcIntent = new Intent(MuzApplication.getInstance(), BraraLioService.class);
        svcIntent.setAction("VKSERVICE_COMMAND");
        svcIntent.putExtra("command_name", "updateWidget");
        Bundle args = new Bundle();
        svcIntent.putExtra("args", args);
        // Data set to the intent's own URI, which encodes the action and extras, so intents for
        // different commands differ under Intent.filterEquals.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        MuzApplication.getInstance().startService(svcIntent);
    }
}
