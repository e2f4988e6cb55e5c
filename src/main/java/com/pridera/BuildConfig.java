package com.pridera;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
