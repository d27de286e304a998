/*
 * Checks under Robolectric that each size's provider redraws a widget from the theme its own model
 * saved, that a missing or unknown theme keeps the layout's default background, and that tapping a
 * widget opens the medium configuration screen with that widget's id. Widgets are made with the
 * shadow AppWidgetManager, and backgroundAfterUpdate calls the provider's onUpdate as the home
 * screen would, then reads which drawable resource the background view was built from.
 */
package com.zaldavio.alphabetstickers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.zaldavio.alphabetstickers.configuration.ConfigurationActivitySticker;
import com.zaldavio.alphabetstickers.model.StickerModel;
import com.zaldavio.alphabetstickers.model.StickerModelBig;
import com.zaldavio.alphabetstickers.model.StickerModelSmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    @Test
    public void mediumWidgetIsRedrawnFromItsSavedTheme() {
	int id = shadowOf(manager).createWidget(StickerWidgetProvider.class, R.layout.sticker);
	// The theme is saved before the update because onUpdate reads it at call time.
	new StickerModel(id, "letter_c").savePreferences(app);
	assertEquals(R.drawable.letter_c, backgroundAfterUpdate(id));
    }

    @Test
    public void bigWidgetIsRedrawnFromItsSavedTheme() {
	int id = shadowOf(manager).createWidget(StickerWidgetProviderBig.class, R.layout.sticker_big);
	new StickerModelBig(id, "big_letter_c").savePreferences(app);
	assertEquals(R.drawable.big_letter_c, backgroundAfterUpdate(id));
    }

    @Test
    public void smallWidgetIsRedrawnFromItsSavedTheme() {
	int id = shadowOf(manager).createWidget(StickerWidgetProviderSmall.class,
		R.layout.sticker_small);
	new StickerModelSmall(id, "small_letter_c").savePreferences(app);
	// A theme saved for a widget of another size under the same id is not this widget's.
	new StickerModel(id, "letter_a").savePreferences(app);
	assertEquals(R.drawable.small_letter_c, backgroundAfterUpdate(id));
    }

    @Test
    public void unsavedOrUnknownThemeKeepsTheLayoutBackground() {
	int unsaved = shadowOf(manager).createWidget(StickerWidgetProviderBig.class,
		R.layout.sticker_big);
	int unknown = shadowOf(manager).createWidget(StickerWidgetProviderBig.class,
		R.layout.sticker_big);
	// Only the second widget gets a theme, one with no matching drawable; the first has nothing
	// saved, so its model's theme name is null.
	new StickerModelBig(unknown, "no_such_theme").savePreferences(app);
	assertEquals(R.drawable.sticker_default, backgroundAfterUpdate(unsaved));
	assertEquals(R.drawable.sticker_default, backgroundAfterUpdate(unknown));
    }

    @Test
    public void tappingEachWidgetOpensItsOwnConfigurationScreen() {
	int first = shadowOf(manager).createWidget(StickerWidgetProvider.class, R.layout.sticker);
	int second = shadowOf(manager).createWidget(StickerWidgetProvider.class, R.layout.sticker);
	// Two widgets of one size are checked so that each started intent is shown to carry its own id
	// rather than a shared one.
	for (int id : new int[] { first, second }) {
	    shadowOf(manager).getViewFor(id).findViewById(R.id.sticker_background).performClick();
	    // getNextStartedActivity takes the intent off the queue, so each pass sees only the
	    // activity its own click started.
	    Intent opened = shadowOf(app).getNextStartedActivity();
	    assertEquals(ConfigurationActivitySticker.class.getName(),
		    opened.getComponent().getClassName());
	    assertEquals(id, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}
    }

    /** Asks the widget's provider to update it, as the home screen does, and reads its background. */
    private int backgroundAfterUpdate(int id) {
	shadowOf(manager).getAppWidgetProviderFor(id).onUpdate(app, manager, new int[] { id });
	View background = shadowOf(manager).getViewFor(id).findViewById(R.id.sticker_background);
	// getCreatedFromResId gives the drawable resource id the background was made from, which is
	// what the asserts compare.
	return shadowOf(background.getBackground()).getCreatedFromResId();
    }
}
