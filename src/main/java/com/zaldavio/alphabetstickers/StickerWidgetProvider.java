/*
 * For each widget id the system passes, loads that widget's saved medium model and hands it to the
 * medium configuration screen's static updateAppWidget to redraw it.
 */
package com.zaldavio.alphabetstickers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.zaldavio.alphabetstickers.configuration.ConfigurationActivitySticker;
import com.zaldavio.alphabetstickers.model.StickerModel;

/**
 * The medium sticker widget: redraws each widget from its saved theme when the home screen asks.
 */
public class StickerWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	    int[] appWidgetIds) {
	for (int appWidgetId : appWidgetIds) {
	    // With nothing saved the theme is null, and the tests show the widget then keeps its
	    // layout's default background.
	    ConfigurationActivitySticker.updateAppWidget(context, appWidgetManager,
		    StickerModel.loadPreferences(context, appWidgetId));
	}
    }
}
