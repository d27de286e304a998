/*
 * For each small widget id, reads the theme through the small model and lets the small
 * configuration screen's static updateAppWidget redraw that widget from it.
 */
package com.zaldavio.alphabetstickers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.zaldavio.alphabetstickers.configuration.ConfigurationActivityStickerSmall;
import com.zaldavio.alphabetstickers.model.StickerModelSmall;

/**
 * The small sticker widget: redraws each widget from its saved theme when the home screen asks.
 */
public class StickerWidgetProviderSmall extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	    int[] appWidgetIds) {
	for (int appWidgetId : appWidgetIds) {
	    // Reading the small model matters: the tests save a medium theme under this same id, and
	    // only the small one may show.
	    ConfigurationActivityStickerSmall.updateAppWidget(context, appWidgetManager,
		    StickerModelSmall.loadPreferences(context, appWidgetId));
	}
    }
}
