/*
 * Stores the running Application in a static field during onCreate so getApplication can return
 * it; until then it returns null.
 */
package com.zaldavio.alphabetstickers;

import android.app.Application;

public class StickerApplication extends Application {
    private static StickerApplication mApplication;

    @Override
    public void onCreate() {
	super.onCreate();
	mApplication = this; 
	
    }

    public static StickerApplication getApplication() {
	return mApplication;
    }

}
