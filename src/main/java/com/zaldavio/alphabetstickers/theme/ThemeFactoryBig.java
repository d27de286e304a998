/*
 * Loads the themes from the app_themes_big XML resource into a read-only map built once and shared
 * through static lookups. The builder steps through each parser event and makes a Theme from every
 * apptheme element. It resolves the element's background attribute to a drawable id in this
 * package, and it closes the parser however parsing ends.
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

public class ThemeFactoryBig {

    /**
     * Filled on first use of the class and never replaced.
     */
    private static Map<String, Theme> mThemes = Themes.newMap();

    public static ArrayList<Theme> getThemesList()
    {
        // Copies the values into a fresh list whose order follows the hash map, not the XML.
        return new ArrayList<Theme>(mThemes.values());
    }

    public static Map<String, Theme> getThemeMap()
    {
        return mThemes;
    }

    public static Theme getTheme(String themeName)
    {
        // Returns null when the name is not a key.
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


            XmlResourceParser xpp = null;
            // A thrown exception stops parsing silently; themes added before it stay in the map.
            try {
                xpp = StickerApplication.getApplication().getResources().getXml(R.xml.app_themes_big);

                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xpp.getEventType() == XmlPullParser.START_TAG) {
                        if (xpp.getName().equals("apptheme")) {

                            // a theme entry is found
                            Theme theme = new Theme();

                            // Yields 0 if the named drawable does not exist.
                            int backgroundResource = res.getIdentifier(xpp.getAttributeValue(null, "background"), "drawable", StickerApplication.getApplication().getPackageName());

                            Log.i("aaa", "backgroundResource: " + backgroundResource);

                            String resName = xpp.getAttributeValue(null, "background");

                            theme.setResourceName(resName);
                            theme.setBackgroundResource(backgroundResource);

                            // Duplicate keys leave only the last theme with that key.
                            m.put(theme.getResourceName(), theme);

                        }
                    }
                    // Advances on every event, so non-matching tags and text are skipped.
                    xpp.next();
                }
            } catch (Throwable t) {
            } finally {
                if (xpp != null) {
                    // Runs on success and failure alike, releasing the parser.
                    xpp.close();
                }
            }

            return Collections.unmodifiableMap(m);
        }
    }
}
