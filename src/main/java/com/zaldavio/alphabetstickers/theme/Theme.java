/*
 * A mutable holder for a theme's resource name and drawable id, with no checks; until the setters
 * run, the name is null and the id is 0.
 */
package com.zaldavio.alphabetstickers.theme;

/**
 * One sticker theme from the app_themes files. Its name is its background resource name.
 */
public class Theme {

    private String mResourceName;
    private int mBackgroundResource;

    public String getResourceName() {
	return mResourceName;
    }

    public void setResourceName(String resourceName) {
	mResourceName = resourceName;
    }

    public int getBackgroundResource() {
	return mBackgroundResource;
    }

    public void setBackgroundResource(int backgroundResource) {
	mBackgroundResource = backgroundResource;
    }

    /**
     * Reads the same field as getResourceName.
     */
    public String getThemeName() {
	return mResourceName;
    }
}
