/*
 * Drives each size's configuration activity under Robolectric: configure opens the screen for a
 * new widget, checks the grid lists that size's three drawables in order, taps the second, then
 * checks the widget is redrawn with it, RESULT_OK returns the same id and the activity finishes.
 * Each size test then confirms the tapped theme name was saved in that size's preferences. Other
 * tests cover the opening counter kept in default SharedPreferences and the id used when no extra
 * is given.
 */
package com.zaldavio.alphabetstickers.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import com.zaldavio.alphabetstickers.R;
import com.zaldavio.alphabetstickers.StickerWidgetProvider;
import com.zaldavio.alphabetstickers.StickerWidgetProviderBig;
import com.zaldavio.alphabetstickers.StickerWidgetProviderSmall;
import com.zaldavio.alphabetstickers.model.StickerModel;
import com.zaldavio.alphabetstickers.model.StickerModelBig;
import com.zaldavio.alphabetstickers.model.StickerModelSmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    @Test
    public void mediumScreenDrawsSavesAndReturnsTheTappedTheme() {
	int id = configure(ConfigurationActivitySticker.class, StickerWidgetProvider.class,
		R.layout.sticker, R.drawable.letter_a, R.drawable.letter_b, R.drawable.letter_c);
	assertEquals("letter_b", StickerModel.loadPreferences(app, id).getThemeName());
    }

    @Test
    public void bigScreenDrawsSavesAndReturnsTheTappedTheme() {
	int id = configure(ConfigurationActivityStickerBig.class, StickerWidgetProviderBig.class,
		R.layout.sticker_big, R.drawable.big_letter_a, R.drawable.big_letter_b,
		R.drawable.big_letter_c);
	assertEquals("big_letter_b", StickerModelBig.loadPreferences(app, id).getThemeName());
    }

    @Test
    public void smallScreenDrawsSavesAndReturnsTheTappedTheme() {
	int id = configure(ConfigurationActivityStickerSmall.class, StickerWidgetProviderSmall.class,
		R.layout.sticker_small, R.drawable.small_letter_a, R.drawable.small_letter_b,
		R.drawable.small_letter_c);
	assertEquals("small_letter_b", StickerModelSmall.loadPreferences(app, id).getThemeName());
    }

    @Test
    public void interstitialShowsOnEveryFifthOpeningAndTheCounterWrapsAfter100() {
	int id = shadowOf(manager).createWidget(StickerWidgetProvider.class, R.layout.sticker);
	// Starting from 3, the next opening makes the count 4 with no ad; the one after makes it 5,
	// and the stub's show log marks the ad.
	setCounter("sticker_counter_medium", 3);

	tapFirstTheme(open(ConfigurationActivitySticker.class, id));
	assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	tapFirstTheme(open(ConfigurationActivitySticker.class, id));
	assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

	// The other sizes count under their own keys.
	setCounter("sticker_counter_big", 100);
	// Opening the big screen with its counter at 100 wraps it to 0 and leaves the medium key at 5,
	// so each size counts alone.
	open(ConfigurationActivityStickerBig.class, id);
	assertEquals(0, counter("sticker_counter_big"));
	assertEquals(5, counter("sticker_counter_medium"));
    }

    @Test
    public void launchWithoutWidgetIdUsesTheInvalidId() {
	// mAppWidgetId is read directly, which works because this test shares the activities' package.
	assertEquals(AppWidgetManager.INVALID_APPWIDGET_ID, Robolectric
		.buildActivity(ConfigurationActivitySticker.class).setup().get().mAppWidgetId);
	assertEquals(AppWidgetManager.INVALID_APPWIDGET_ID, Robolectric
		.buildActivity(ConfigurationActivityStickerBig.class).setup().get().mAppWidgetId);
	assertEquals(AppWidgetManager.INVALID_APPWIDGET_ID, Robolectric
		.buildActivity(ConfigurationActivityStickerSmall.class).setup().get().mAppWidgetId);
    }

    /**
     * sortedDrawables lists the expected grid backgrounds in display order; index 1 is the one
     * tapped and expected on the widget.
     */
    private int configure(Class<? extends Activity> screen,
	    Class<? extends AppWidgetProvider> provider, int layout, int... sortedDrawables) {
	int id = shadowOf(manager).createWidget(provider, layout);
	Activity activity = open(screen, id);
	GridView grid = activity.findViewById(R.id.grid_view);
	// A theme too many or too few in the grid fails here, before any cell is compared.
	assertEquals(sortedDrawables.length, grid.getChildCount());
	for (int i = 0; i < sortedDrawables.length; i++) {
	    assertEquals(sortedDrawables[i], drawableOf(grid.getChildAt(i)));
	}

	grid.getChildAt(1).performClick();

	assertEquals(sortedDrawables[1],
		drawableOf(shadowOf(manager).getViewFor(id).findViewById(R.id.sticker_background)));
	assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	assertEquals(id, shadowOf(activity).getResultIntent()
		.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	assertTrue(activity.isFinishing());
	return id;
    }

    private Activity open(Class<? extends Activity> screen, int widgetId) {
	// The intent carries only the widget id; open also runs the activity to resumed, so the
	// counter has already moved when it returns.
	Intent intent = new Intent(app, screen).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
	return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tapFirstTheme(Activity activity) {
	((GridView) activity.findViewById(R.id.grid_view)).getChildAt(0).performClick();
    }

    private static int drawableOf(View view) {
	// Compares views by the drawable resource their background was created from.
	return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private void setCounter(String key, int value) {
	// commit writes before the next activity is built, so that screen reads the preset count.
	PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(key, value).commit();
    }

    private int counter(String key) {
	// -1 tells a missing key apart from a real count of 0.
	return PreferenceManager.getDefaultSharedPreferences(app).getInt(key, -1);
    }
}
