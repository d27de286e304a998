/*
 * Redraws big widgets the same way: each id is loaded from the big model's own preferences and
 * passed to the big configuration screen's static updateAppWidget.
 */
package com.zaldavio.alphabetstickers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.zaldavio.alphabetstickers.configuration.ConfigurationActivityStickerBig;
import com.zaldavio.alphabetstickers.model.StickerModelBig;

/**
 * The big sticker widget: redraws each widget from its saved theme when the home screen asks.
 */
public class StickerWidgetProviderBig extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	    int[] appWidgetIds) {
	for (int appWidgetId : appWidgetIds) {
	    // Only the big model is read here, so a theme saved for a medium or small widget under
	    // this same id is never drawn.
	    ConfigurationActivityStickerBig.updateAppWidget(context, appWidgetManager,
		    StickerModelBig.loadPreferences(context, appWidgetId));
	}
    }
}
