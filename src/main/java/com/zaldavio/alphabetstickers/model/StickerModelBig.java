/*
 * Uses the same storage as the medium model but in its own file, so its loadPreferences returns a
 * big model and never sees another size's theme.
 */
package com.zaldavio.alphabetstickers.model;

import android.content.Context;

/**
 * The theme chosen for one big widget, saved apart from the other sizes.
 */
public class StickerModelBig extends StickerModel {

    private static final String PREFS_NAME = "sticker_big";

    public StickerModelBig(int widgetId, String themeName) {
	super(widgetId, themeName, PREFS_NAME);
    }

    public static StickerModelBig loadPreferences(Context context, int widgetId) {
	return new StickerModelBig(widgetId, readThemeName(context, PREFS_NAME, widgetId));
    }
}
