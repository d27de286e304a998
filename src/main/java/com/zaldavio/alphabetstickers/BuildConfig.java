package com.zaldavio.alphabetstickers;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
