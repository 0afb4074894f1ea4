package com.ralmebex.ec.free;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
