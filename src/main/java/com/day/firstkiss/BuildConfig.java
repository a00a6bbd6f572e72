package com.day.firstkiss;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
