package com.milebex.miniimagestudio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
