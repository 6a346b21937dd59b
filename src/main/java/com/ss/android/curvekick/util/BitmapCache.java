package com.ss.android.curvekick.util;

/**
 * Made by the kick screens beside their record store, on the same database helper.
 */
public final class BitmapCache {
    private final RecordDatabase database;

    public BitmapCache(RecordDatabase database) {
        this.database = database;
    }
}
