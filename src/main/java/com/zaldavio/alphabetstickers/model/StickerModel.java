/*
 * Holds a widget id and theme name and writes or reads them in a private preferences file, keyed
 * by the id as a decimal string. Subclasses reuse the same storage by passing their own file name
 * to the protected constructor and reading through readThemeName.
 */
package com.zaldavio.alphabetstickers.model;

import android.content.Context;

/**
 * The theme chosen for one medium widget, kept in SharedPreferences under the widget id.
 */
public class StickerModel {

    private static final String PREFS_NAME = "sticker_medium";

    public int appWidgetId;
    private String mThemeName;
    private final String mPrefsName;

    public StickerModel(int widgetId, String themeName) {
	this(widgetId, themeName, PREFS_NAME);
    }

    /** Each size passes its own preferences file, so equal widget ids of two sizes stay apart. */
    protected StickerModel(int widgetId, String themeName, String prefsName) {
	appWidgetId = widgetId;
	mThemeName = themeName;
	mPrefsName = prefsName;
    }

    public String getThemeName() {
	return mThemeName;
    }

    public void savePreferences(Context context) {
	// commit writes before returning, so a load right after it, as the tests do, sees the value;
	// saving again for the same id overwrites the earlier theme.
	context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit()
		.putString(String.valueOf(appWidgetId), mThemeName).commit();
    }

    /** The saved model of a widget; its theme name is null when none was saved. */
    public static StickerModel loadPreferences(Context context, int widgetId) {
	return new StickerModel(widgetId, readThemeName(context, PREFS_NAME, widgetId));
    }

    protected static String readThemeName(Context context, String prefsName, int widgetId) {
	// Widget id 7 is read from key "7"; a missing key gives null rather than a default theme.
	return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(
		String.valueOf(widgetId), null);
    }
}
