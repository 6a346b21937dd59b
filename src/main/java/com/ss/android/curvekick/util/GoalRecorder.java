package com.ss.android.curvekick.util;

/**
 * Keeps each live goal's kick spot in the app's database.
 */
public final class GoalRecorder {
    public static void recordGoal(float kickPosX, float kickPosY) {
        RecordDatabase.current.insertGoal(kickPosX, kickPosY);
    }
}
