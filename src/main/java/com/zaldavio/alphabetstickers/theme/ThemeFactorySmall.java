/*
 * Builds a read-only map of themes from the app_themes_small XML resource the first time the class
 * is used, and shares it through static lookups. The builder loops over parser events until the
 * end of the document. Each apptheme element becomes a Theme holding its background name and the
 * drawable id that name resolves to.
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

public class ThemeFactorySmall {

    /**
     * Initialized once, with the class, from the parsed resource.
     */
    private static Map<String, Theme> mThemes = Themes.newMap();

    public static ArrayList<Theme> getThemesList()
    {
        // A fresh copy each call; its order is that of the hash map.
        return new ArrayList<Theme>(mThemes.values());
    }

    public static Map<String, Theme> getThemeMap()
    {
        // Callers cannot change this map; put throws UnsupportedOperationException.
        return mThemes;
    }

    public static Theme getTheme(String themeName)
    {
        // Gives null for an unknown name.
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

            Log.i("aaa", "ThemeFactorySmall");
            XmlResourceParser xpp = null;
            // Errors of any kind end parsing quietly, leaving whatever themes were read so far.
            try {
                xpp = StickerApplication.getApplication().getResources().getXml(R.xml.app_themes_small);

                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xpp.getEventType() == XmlPullParser.START_TAG) {
                        if (xpp.getName().equals("apptheme")) {

                            // a theme entry is found
                            Theme theme = new Theme();

                            // Resolves the attribute to a drawable id in this package, or 0 if no
                            // such drawable exists.
                            int backgroundResource = res.getIdentifier(xpp.getAttributeValue(null, "background"), "drawable", StickerApplication.getApplication().getPackageName());

                            Log.i("aaa", "backgroundResource: " + backgroundResource);

                            String resName = xpp.getAttributeValue(null, "background");

                            theme.setResourceName(resName);
                            theme.setBackgroundResource(backgroundResource);

                            // An element whose key repeats overwrites the earlier theme.
                            m.put(theme.getResourceName(), theme);

                        }
                    }
                    // Called for every event, so the loop reaches END_DOCUMENT.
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
