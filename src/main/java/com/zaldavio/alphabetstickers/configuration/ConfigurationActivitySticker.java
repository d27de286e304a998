/*
 * Lets the user pick a background theme for one home-screen widget from a grid, then applies it to
 * that widget and closes. onCreate increments an open counter in the default SharedPreferences,
 * loads a banner and an interstitial ad, sorts the ThemeFactory themes and reads the widget id
 * from the launching intent. Tapping a cell may show the interstitial, depending on that counter.
 * updateAppWidgetLocal then builds a StickerModel, draws it through the static updateAppWidget and
 * saves it, and the activity returns RESULT_OK with the widget id.
 */
package com.zaldavio.alphabetstickers.configuration;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zaldavio.alphabetstickers.R;
import com.zaldavio.alphabetstickers.model.StickerModel;
import com.zaldavio.alphabetstickers.theme.Theme;
import com.zaldavio.alphabetstickers.theme.ThemeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConfigurationActivitySticker extends Activity {

    private static final String TAG = ConfigurationActivitySticker.class
	    .getSimpleName();

    static final int REQUEST_CODE_THEME = 50;
    ArrayList<Theme> mThemes = new ArrayList<Theme>();
    AppWidgetManager mAppWidgetManager;
    RemoteViews mRemoteViews;
    String mThemeName;
    int mAppWidgetId = 0;

    /**
     * Preference key for this screen's open counter; each configuration activity uses its own key,
     * so each counts its openings separately.
     */
    private static final String STICKER_COUNTER = "sticker_counter_medium";

    private InterstitialAd interstitial;

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.grid_view);

	// Count how often the configuration screen was opened, wrapping after 100
	sp = PreferenceManager.getDefaultSharedPreferences(this);
	// The stored value runs 1 to 100 and then wraps: a stored 100 becomes 101, which resets to 0,
	// so one full cycle is 101 openings.
	int counter = sp.getInt(STICKER_COUNTER, 0);
	counter++;

	if (counter > 100) {
	    counter = 0;
	}

	SharedPreferences.Editor editor = sp.edit();
	editor.putInt(STICKER_COUNTER, counter);
	// commit writes synchronously, so the click handler reads back this opening's value from the
	// same preferences.
	editor.commit();

	AdView mAdView = findViewById(R.id.adView);
	AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE)
		.build();
	mAdView.loadAd(adRequest);

	interstitial = new InterstitialAd(ConfigurationActivitySticker.this);
	interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
	AdRequest adReq = new AdRequest.Builder().build();
	interstitial.loadAd(adReq);

	 mThemes = ThemeFactory.getThemesList();
	 // String.compareTo orders names lexicographically and case-sensitively, so "a10" sorts before
	 // "a2" and uppercase sorts before lowercase.
	 Collections.sort(mThemes, new Comparator<Theme>() {
	 @Override
	 public int compare(Theme themeOne, Theme themeTwo) {
	
	 return themeOne.getResourceName().compareTo(themeTwo.getResourceName());
	 }
	 });


	GridView lv = findViewById(R.id.grid_view);

	lv.setAdapter(new ItemAdapter());
	lv.setClickable(true);

	Bundle extras = getIntent().getExtras();
	if (extras == null) {
	    Log.i("folder", "bundle is null");
	} else {
	    Log.i("folder", "bundle is not null");
	}
	// If the intent has no widget id, INVALID_APPWIDGET_ID is used and passed on unchanged to the
	// model and the result intent.
	mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
		AppWidgetManager.INVALID_APPWIDGET_ID);

	Log.i("folder", "creating new app widget: id: " + mAppWidgetId);

	mAppWidgetManager = AppWidgetManager.getInstance(this);
	mRemoteViews = new RemoteViews(getPackageName(), R.layout.sticker);

    }

    /**
     * Shows mThemes in the grid; getItem and getItemId return the position, not the Theme.
     */
    class ItemAdapter extends BaseAdapter {

	@Override
	public int getCount() {
	    if (mThemes != null) {
		return mThemes.size();
	    } else {
		return 0;
	    }

	}

	@Override
	public Object getItem(int position) {
	    return position;
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View view = convertView;

	    if (mThemes != null) {
		final Theme theme = mThemes.get(position);

		// Only newly inflated cells get a ViewHolder tag; recycled cells already have one, and the
		// cast below depends on that.
		if (convertView == null) {
		    view = getLayoutInflater().inflate(R.layout.grid_item, null);

		    ViewHolder holder = new ViewHolder();

		    holder.iconImage = view
			    .findViewById(R.id.iconImageView);
		    view.setTag(holder);
		}

		ViewHolder viewholder = (ViewHolder) view.getTag();

		int bg = theme.getBackgroundResource();
		viewholder.iconImage.setBackgroundResource(bg);

		// The listener is set again on every bind, so a recycled cell always acts on the theme at
		// its current position.
		viewholder.iconImage.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {

			// Show the interstitial on every fifth opening
			if (interstitial != null && interstitial.isLoaded()) {
			    // This is the value onCreate stored for this opening: 5, 10 … 100 show the ad; 1
			    // to 4, and 0 after a wrap, do not.
			    int counter = sp.getInt(STICKER_COUNTER, 0);

			    if (counter > 4) {

				if (counter % 5 == 0) {
				    interstitial.show();

				}
			    }
			}
			 // The widget is redrawn and its theme saved before the result is set and the activity
			 // finishes.
			 updateAppWidgetLocal(theme.getResourceName());

			Intent resultValue = new Intent();
			resultValue.putExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID,
				mAppWidgetId);
			setResult(RESULT_OK, resultValue);
			finish();

		    }
		});

	    }
	    return view;
	}

	private class ViewHolder {
	    public ViewGroup container;
	    public ImageView iconImage;

	}
    }

    /**
     * Draws the widget first and saves the model afterwards; the model carries the widget id and
     * the chosen theme name.
     */
    private void updateAppWidgetLocal(String themeName) {

	StickerModel widgetModel = new StickerModel(
		mAppWidgetId, themeName);
	updateAppWidget(this, AppWidgetManager.getInstance(this), widgetModel);
	widgetModel.savePreferences(this);
	Log.i("aaa", "2x2 updateAppWidgetLocal");
    }

    /**
     * Static and uses only its arguments, so it can redraw a widget from a saved model without an
     * instance of this activity.
     */
    public static void updateAppWidget(Context context,
	    AppWidgetManager appWidgetManager, StickerModel widgetModel) {

	// Construct the RemoteViews object
	RemoteViews views = new RemoteViews(context.getPackageName(),
		R.layout.sticker);

	String themeName = widgetModel.getThemeName();

	Theme theme = ThemeFactory.getTheme(themeName);

	// If the theme name is unknown, the layout keeps its own default background.
	if (theme != null) {
	    Log.i("aaa", "theme: " + theme.getBackgroundResource());

	    views.setInt(R.id.sticker_background, "setBackgroundResource",
		    theme.getBackgroundResource());
	}

	// Tapping the widget reopens this configuration screen for it
	Intent openConfigIntent = new Intent(context,
		ConfigurationActivitySticker.class);
	openConfigIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
		widgetModel.appWidgetId);

	// The widget id is the request code because extras alone do not make PendingIntents distinct,
	// so each widget gets its own; FLAG_CANCEL_CURRENT replaces any earlier one with the same
	// code, so its extra holds the current id.
	PendingIntent settingsPendingIntent = PendingIntent.getActivity(
		context, widgetModel.appWidgetId, openConfigIntent,
		PendingIntent.FLAG_CANCEL_CURRENT);
	views.setOnClickPendingIntent(R.id.sticker_background,
		settingsPendingIntent);

	// Instruct the widget manager to update that AppWidget
	appWidgetManager.updateAppWidget(widgetModel.appWidgetId, views);
	Log.i("folder", "2x2 updateAppWidget");

    }
}
