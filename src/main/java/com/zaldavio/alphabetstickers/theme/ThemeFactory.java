/*
 * Reads the themes in the app_themes XML resource into a read-only map and serves it through
 * static lookups. The map is built once, by the nested builder, which walks each parser event. It
 * turns every apptheme element into a Theme, resolves its background attribute to a drawable id,
 * and keys the entry by the theme's resource name.
 */
package com.zaldavio.alphabetstickers.theme;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.zaldavio.alphabetstickers.R;
import com.zaldavio.alphabetstickers.StickerApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ThemeFactory {

    /**
     * Built once, when the class is first used; an exception thrown in newMap before its try would
     * fail class initialization.
     */
    private static Map<String, Theme> mThemes = Themes.newMap();

    public static ArrayList<Theme> getThemesList()
    {
        // A new list on each call, in hash-map order rather than XML order.
        return new ArrayList<Theme>(mThemes.values());
    }

    public static Map<String, Theme> getThemeMap()
    {
        // The map is unmodifiable, so a put by a caller throws UnsupportedOperationException.
        return mThemes;
    }

    public static Theme getTheme(String themeName)
    {
        // Null when no theme has that key.
        return mThemes.get(themeName);
    }



    /** Class to wrap our predefined main themes */
    static class Themes
    {

        private Themes(){
        }

        private static Map<String, Theme> newMap(){
            Map<String, Theme> m = new HashMap<String, Theme>();


            Resources res = StickerApplication.getApplication().getResources();

            Log.i("aaa", "ThemeFactory");
            XmlResourceParser xpp = null;
            // Any exception while parsing is swallowed, so the map keeps only the themes read
            // before it.
            try {
                xpp = StickerApplication.getApplication().getResources().getXml(R.xml.app_themes);

                    while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                        if (xpp.getEventType() == XmlPullParser.START_TAG) {
                            if (xpp.getName().equals("apptheme")) {

                                // a theme entry is found
                                Theme theme = new Theme();

                                // getIdentifier gives 0 when this package has no drawable of that
                                // name.
                                int backgroundResource = res.getIdentifier(xpp.getAttributeValue(null, "background"), "drawable", StickerApplication.getApplication().getPackageName());

                                String resName = xpp.getAttributeValue(null, "background");

                                Log.i("aaa", "resName: " + resName);

                                theme.setResourceName(resName);
                                theme.setBackgroundResource(backgroundResource);

                                Log.i("aaa", "Themes are created: " + theme.getThemeName());

                                // A later element with the same key replaces the earlier one.
                                m.put(theme.getResourceName(), theme);

                            }
                        }
                    // Kept outside the tag checks so every event, not only apptheme starts, moves
                    // the parser on.
                    xpp.next();
                }
            } catch (Throwable t) {
            } finally {
                if (xpp != null) {
                    xpp.close();
                }
            }

            return Collections.unmodifiableMap(m);
        }
    }
}
