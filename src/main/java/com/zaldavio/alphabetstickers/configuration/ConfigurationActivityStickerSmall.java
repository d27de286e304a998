/*
 * Offers a grid of ThemeFactorySmall themes for one widget drawn from the sticker_small layout,
 * applies the chosen one and returns. onCreate increments this screen's own open counter in the
 * default SharedPreferences, loads a banner and an interstitial, sorts the themes and takes the
 * widget id from the intent. A tap shows the interstitial when the counter qualifies. It then
 * builds a StickerModelSmall, draws it through the static updateAppWidget, saves it, and finishes
 * with RESULT_OK and the widget id.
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
import com.zaldavio.alphabetstickers.model.StickerModelSmall;
import com.zaldavio.alphabetstickers.theme.Theme;
import com.zaldavio.alphabetstickers.theme.ThemeFactorySmall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConfigurationActivityStickerSmall extends Activity {

    static final int REQUEST_CODE_THEME = 50;
    ArrayList<Theme> mThemes = new ArrayList<Theme>();
    AppWidgetManager mAppWidgetManager;
    RemoteViews mRemoteViews;
    String mThemeName;
    int mAppWidgetId = 0;

    /**
     * Preference key separate from the other screens' keys, so this screen's openings are counted
     * on their own.
     */
    private static final String STICKER_COUNTER = "sticker_counter_small";

    private InterstitialAd interstitial;

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.grid_view_small);

	// Count how often the configuration screen was opened, wrapping after 100
	sp = PreferenceManager.getDefaultSharedPreferences(this);
	// The sequence of stored values is 1, 2 … 100, 0, 1 …: after 100 the incremented 101 is reset
	// to 0.
	int counter = sp.getInt(STICKER_COUNTER, 0);
	counter++;

	if (counter > 100) {
	    counter = 0;
	}

	SharedPreferences.Editor editor = sp.edit();
	editor.putInt(STICKER_COUNTER, counter);
	// commit finishes the write before returning, so a later tap reads this opening's count.
	editor.commit();

	AdView mAdView = findViewById(R.id.adView);
	AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE)
		.build();

	mAdView.loadAd(adRequest);

	interstitial = new InterstitialAd(ConfigurationActivityStickerSmall.this);
	interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
	AdRequest adReq = new AdRequest.Builder().build();
	interstitial.loadAd(adReq);

	mThemes = ThemeFactorySmall.getThemesList();
	// Sorted by case-sensitive lexicographic comparison of resource names, so "c10" precedes "c9".
	Collections.sort(mThemes, new Comparator<Theme>() {
	    @Override
	    public int compare(Theme themeOne, Theme themeTwo) {

		return themeOne.getResourceName().compareTo(themeTwo
			.getResourceName());
	    }
	});
	Log.i("aaa", "mThemes.size():" + mThemes.size());
	Log.i("aaa", "mThemes.toString(): " + mThemes.toString());

	GridView lv = findViewById(R.id.grid_view);

	lv.setAdapter(new ItemAdapter());
	lv.setClickable(true);

	Bundle extras = getIntent().getExtras();
	if (extras == null) {
	    Log.i("folder", "bundle is null");
	} else {
	    Log.i("folder", "bundle is not null");
	}
	// INVALID_APPWIDGET_ID is used when the intent has no widget id, and it is passed unchanged to
	// the model and the result.
	mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
		AppWidgetManager.INVALID_APPWIDGET_ID);

	Log.i("folder", "creating new app widget: id: " + mAppWidgetId);

	mAppWidgetManager = AppWidgetManager.getInstance(this);
	mRemoteViews = new RemoteViews(getPackageName(), R.layout.sticker_small);

    }

    /**
     * Supplies grid cells for mThemes; getItem and getItemId return the position rather than the
     * Theme.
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

		// The ViewHolder tag is set only on first inflation; recycled cells keep the earlier one,
		// which the cast below expects.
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
		Log.i("aaa", "backgroundresource: " + bg);

		// Setting the listener on every bind keeps a recycled cell tied to the theme at its
		// current position.
		viewholder.iconImage.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {

			// Show the interstitial on every fifth opening
			if (interstitial != null && interstitial.isLoaded()) {
			    // Reads the count stored by this opening's onCreate: 5, 10 … 100 show the ad; 1 to
			    // 4 and the 0 after a wrap do not.
			    int counter = sp.getInt(STICKER_COUNTER, 0);

			    if (counter > 4) {

				if (counter % 5 == 0) {
				    interstitial.show();

				}
			    }
			}
			// The widget is redrawn and its model saved before the activity sets its result and
			// closes.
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
     * Draws the widget, then saves the model holding the widget id and theme name.
     */
    private void updateAppWidgetLocal(String themeName) {

	StickerModelSmall widgetModel = new StickerModelSmall(
		mAppWidgetId, themeName);
	updateAppWidget(this, AppWidgetManager.getInstance(this), widgetModel);
	widgetModel.savePreferences(this);
	Log.i("aaa", "1x1 updateAppWidgetLocal");
    }

    /**
     * Uses only its arguments, so a saved StickerModelSmall can be redrawn without this activity.
     */
    public static void updateAppWidget(Context context,
	    AppWidgetManager appWidgetManager, StickerModelSmall widgetModel) {

	// Construct the RemoteViews object
	RemoteViews views = new RemoteViews(context.getPackageName(),
		R.layout.sticker_small);

	String themeName = widgetModel.getThemeName();
	Theme theme = ThemeFactorySmall.getTheme(themeName);
	// If no theme matches, the background from the layout is left as it is.
	if (theme != null) {
	    Log.i("aaa", "theme: " + theme.getBackgroundResource());
	    views.setInt(R.id.sticker_background, "setBackgroundResource",
		    theme.getBackgroundResource());
	}
	if (theme == null) {
	    Log.i("aaa", "theme is null");
	}

	// Tapping the widget reopens this configuration screen for it
	Intent openConfigIntent = new Intent(context,
		ConfigurationActivityStickerSmall.class);
	openConfigIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
		widgetModel.appWidgetId);
	// Using the widget id as the request code gives each widget a separate PendingIntent, because
	// extras do not make them distinct; FLAG_CANCEL_CURRENT replaces any older one with that code.
	PendingIntent settingsPendingIntent = PendingIntent.getActivity(
		context, widgetModel.appWidgetId, openConfigIntent,
		PendingIntent.FLAG_CANCEL_CURRENT);

	views.setOnClickPendingIntent(R.id.sticker_background,
		settingsPendingIntent);

	appWidgetManager.updateAppWidget(widgetModel.appWidgetId, views);
	Log.i("aaa", "1x1 updateAppWidget");

    }
}
