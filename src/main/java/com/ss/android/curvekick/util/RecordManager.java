package com.ss.android.curvekick.util;

/**
 * Reads the goal record for the kick-spot picker.
 */
public final class RecordManager {
    private static RecordDatabase database;

    public RecordManager(RecordDatabase database) {
        RecordManager.database = database;
    }

    /** True until a live goal has been recorded. */
    public static boolean isLocked() {
        return database.goalCount() == 0;
    }
}
