package com.ss.android.curvekick.util;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the kick screen's short sounds by the numbers the loop uses: 1 kick, 2 crash, 3 goal.
 */
public final class SoundPlayer {
    private Context context;
    private SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();

    public final void init(Context context) {
        this.context = context;
        this.soundPool = new SoundPool.Builder().setMaxStreams(3).build();
    }

    public final void load(int id, int resId) {
        soundIds.put(id, soundPool.load(context, resId, 1));
    }

    public final void play(int id) {
        soundPool.play(soundIds.get(id), 1.0F, 1.0F, 1, 0, 1.0F);
    }
}
