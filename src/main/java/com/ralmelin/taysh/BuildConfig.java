package com.ralmelin.taysh;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
