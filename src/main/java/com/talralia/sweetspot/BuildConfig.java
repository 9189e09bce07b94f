package com.talralia.sweetspot;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
