package com.braralio.services;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's part that Robolectric leaves out: an update sent for a provider reaches each
 * of its widgets, as the system's widget service does.
 */
@Implements(AppWidgetManager.class)
public class WidgetHostShadow extends ShadowAppWidgetManager {
    /**
     * Forwards a provider-wide update to every widget id of that provider; a provider with no
     * widgets gets nothing.
     */
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
