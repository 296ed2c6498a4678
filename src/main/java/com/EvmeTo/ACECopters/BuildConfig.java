package com.EvmeTo.ACECopters;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
