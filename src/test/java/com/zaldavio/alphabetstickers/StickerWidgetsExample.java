/*
 * Each size runs the same place helper: create the widget with its provider and layout, launch
 * that size's configuration activity with a configure intent carrying the id, click the first grid
 * cell, then read the widget's drawn background and the activity's result. The test method then
 * loads the same id through that size's model to print the saved theme, so each block of output
 * follows one path from tap to preferences to widget.
 */
package com.zaldavio.alphabetstickers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.widget.GridView;

import com.zaldavio.alphabetstickers.configuration.ConfigurationActivitySticker;
import com.zaldavio.alphabetstickers.configuration.ConfigurationActivityStickerBig;
import com.zaldavio.alphabetstickers.configuration.ConfigurationActivityStickerSmall;
import com.zaldavio.alphabetstickers.model.StickerModel;
import com.zaldavio.alphabetstickers.model.StickerModelBig;
import com.zaldavio.alphabetstickers.model.StickerModelSmall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example, not a test: does the home screen's part for one widget of each size. It
 * places the widget, opens its configuration screen with the widget id, taps the first theme and
 * prints what was saved, drawn and returned. Run with -Dtest=StickerWidgetsExample.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerWidgetsExample {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    @Test
    public void placeAndConfigureOneWidgetOfEachSize() {
	int medium = place("medium", StickerWidgetProvider.class, R.layout.sticker,
		ConfigurationActivitySticker.class);
	// Loading after place returns shows what the tap stored; null would print if nothing was saved
	// for that id in the medium file.
	System.out.println("  saved theme: " + StickerModel.loadPreferences(app, medium).getThemeName());
	int big = place("big", StickerWidgetProviderBig.class, R.layout.sticker_big,
		ConfigurationActivityStickerBig.class);
	System.out.println("  saved theme: " + StickerModelBig.loadPreferences(app, big).getThemeName());
	int small = place("small", StickerWidgetProviderSmall.class, R.layout.sticker_small,
		ConfigurationActivityStickerSmall.class);
	System.out.println("  saved theme: " + StickerModelSmall.loadPreferences(app, small).getThemeName());
    }

    private int place(String size, Class<? extends AppWidgetProvider> provider, int layout,
	    Class<? extends Activity> screen) {
	int id = shadowOf(manager).createWidget(provider, layout);
	// The action and the id extra match what the home screen sends when a widget is added.
	Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
		.setClass(app, screen).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
	// setup runs the activity through create, start and resume, so the grid is laid out and has
	// children to click.
	Activity activity = Robolectric.buildActivity(screen, configure).setup().get();
	((GridView) activity.findViewById(R.id.grid_view)).getChildAt(0).performClick();

	int drawn = shadowOf(shadowOf(manager).getViewFor(id).findViewById(R.id.sticker_background)
		.getBackground()).getCreatedFromResId();
	// -1 is printed if the result intent lacks the id extra.
	int resultId = shadowOf(activity).getResultIntent()
		.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
	System.out.println(size + " widget " + id + ":");
	System.out.println("  drawn drawable: " + app.getResources().getResourceEntryName(drawn));
	System.out.println("  result: " + (shadowOf(activity).getResultCode() == Activity.RESULT_OK
		? "RESULT_OK" : "not OK") + " for widget " + resultId);
	return id;
    }
}
