package com.evnenia.yoga;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
