/*
 * Lets the user choose a background theme for one widget drawn from the sticker_big layout,
 * applies it and closes. Each time the screen opens, onCreate increments a counter stored under
 * its own preference key, starts a banner and an interstitial ad, and sorts the ThemeFactoryBig
 * themes into the grid. It also reads the target widget id from the intent. When a cell is tapped,
 * the interstitial may appear based on the counter. A StickerModelBig is then drawn by the static
 * updateAppWidget and saved, and RESULT_OK carries the widget id back.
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
import com.zaldavio.alphabetstickers.model.StickerModelBig;
import com.zaldavio.alphabetstickers.theme.Theme;
import com.zaldavio.alphabetstickers.theme.ThemeFactoryBig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConfigurationActivityStickerBig extends Activity {

    private static final String TAG = ConfigurationActivitySticker.class
	    .getSimpleName();

    static final int REQUEST_CODE_THEME = 50;
    ArrayList<Theme> mThemes = new ArrayList<Theme>();

    AppWidgetManager mAppWidgetManager;
    RemoteViews mRemoteViews;
    String mThemeName;
    int mAppWidgetId = 0;

    /**
     * Counter key used only by this screen, so its count is kept apart from the other
     * configuration screens.
     */
    private static final String STICKER_COUNTER = "sticker_counter_big";

    private InterstitialAd interstitial;

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.grid_view_big);

	// Count how often the configuration screen was opened, wrapping after 100
	sp = PreferenceManager.getDefaultSharedPreferences(this);
	// Counts openings 1 to 100, then wraps: a stored 100 turns into 101 and is reset to 0, which
	// gives a 101-opening cycle.
	int counter = sp.getInt(STICKER_COUNTER, 0);
	counter++;

	if (counter > 100) {
	    counter = 0;
	}

	SharedPreferences.Editor editor = sp.edit();
	editor.putInt(STICKER_COUNTER, counter);
	// The synchronous commit ensures the value the click handler reads is the one written for this
	// opening.
	editor.commit();

	AdView mAdView = findViewById(R.id.adView);
	AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE)
		.build();
	mAdView.loadAd(adRequest);

	interstitial = new InterstitialAd(ConfigurationActivityStickerBig.this);
	interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
	AdRequest adReq = new AdRequest.Builder().build();
	interstitial.loadAd(adReq);

	mThemes = ThemeFactoryBig.getThemesList();
	// Sorted by resource name with case-sensitive String ordering; for example, "b1" comes before
	// "b10", which comes before "b2".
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
	// Without the extra, the id is INVALID_APPWIDGET_ID, and that value flows unchanged into the
	// model and the result.
	mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
		AppWidgetManager.INVALID_APPWIDGET_ID);

	Log.i("folder", "creating new app widget: id: " + mAppWidgetId);

	mAppWidgetManager = AppWidgetManager.getInstance(this);
	mRemoteViews = new RemoteViews(getPackageName(), R.layout.sticker_big);

    }

    /**
     * Binds mThemes to the grid cells; getItem and getItemId just return the position.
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

		// A ViewHolder is attached only when a cell is first inflated; reused cells keep theirs,
		// and the cast below relies on it.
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

		// The listener is rebound each time, so a reused cell selects the theme now at its
		// position, not the one it showed before.
		viewholder.iconImage.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {

			// Show the interstitial on every fifth opening
			if (interstitial != null && interstitial.isLoaded()) {

			    // With the counter stored this opening, the ad shows at 5, 10 … 100; values 1 to
			    // 4, and 0 right after a wrap, are skipped.
			    int counter = sp.getInt(STICKER_COUNTER, 0);

			    if (counter > 4) {

				if (counter % 5 == 0) {
				    interstitial.show();

				}
			    }
			}
			// The widget update and save finish before setResult and finish are called.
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
     * Pushes the new views first, then saves the model holding the widget id and theme name.
     */
    private void updateAppWidgetLocal(String themeName) {

	StickerModelBig widgetModel = new StickerModelBig(
		mAppWidgetId, themeName);
	updateAppWidget(this, AppWidgetManager.getInstance(this), widgetModel);
	widgetModel.savePreferences(this);
	Log.i("aaa", "1x1 updateAppWidgetLocal");
    }

    /**
     * Relies only on its parameters, so a saved StickerModelBig can be redrawn without this
     * activity running.
     */
    public static void updateAppWidget(Context context,
	    AppWidgetManager appWidgetManager, StickerModelBig widgetModel) {

	// Construct the RemoteViews object
	RemoteViews views = new RemoteViews(context.getPackageName(),
		R.layout.sticker_big);

	String themeName = widgetModel.getThemeName();

	Theme theme = ThemeFactoryBig.getTheme(themeName);

	if (theme != null) {
	    Log.i("aaa", "theme: " + theme.getBackgroundResource());

	    views.setInt(R.id.sticker_background, "setBackgroundResource",
		    theme.getBackgroundResource());
	}

	// An unmatched name is only logged; the background set in the layout stays.
	if (theme == null) {

	    Log.i("aaa", "theme is null");
	}

	// Tapping the widget reopens this configuration screen for it
	Intent openConfigIntent = new Intent(context,
		ConfigurationActivityStickerBig.class);
	openConfigIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
		widgetModel.appWidgetId);

	// Each widget gets its own PendingIntent because the request code is its id, which extras
	// alone cannot do; FLAG_CANCEL_CURRENT drops an earlier one with that code so the new id extra
	// is used.
	PendingIntent settingsPendingIntent = PendingIntent.getActivity(
		context, widgetModel.appWidgetId, openConfigIntent,
		PendingIntent.FLAG_CANCEL_CURRENT);
	views.setOnClickPendingIntent(R.id.sticker_background,
		settingsPendingIntent);

	// Instruct the widget manager to update that AppWidget
	appWidgetManager.updateAppWidget(widgetModel.appWidgetId, views);
	Log.i("aaa", "1x1 updateAppWidget");

    }
}
