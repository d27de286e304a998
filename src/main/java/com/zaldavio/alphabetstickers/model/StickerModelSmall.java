/*
 * Keeps small widgets' themes in a file of their own through the shared constructor; the tests
 * save a medium theme under the same id and still read the small one.
 */
package com.zaldavio.alphabetstickers.model;

import android.content.Context;

/**
 * The theme chosen for one small widget, saved apart from the other sizes.
 */
public class StickerModelSmall extends StickerModel {

    private static final String PREFS_NAME = "sticker_small";

    public StickerModelSmall(int widgetId, String themeName) {
	super(widgetId, themeName, PREFS_NAME);
    }

    public static StickerModelSmall loadPreferences(Context context, int widgetId) {
	return new StickerModelSmall(widgetId, readThemeName(context, PREFS_NAME, widgetId));
    }
}
