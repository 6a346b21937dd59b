/*
 * Button handler with two roles: in playback mode it closes the activity, otherwise it hides the
 * shots list and rebuilds the kick scene for a new attempt.
 */
package com.ss.android.curvekick;

import android.view.View;

final class CurveKickExitOrResetClickListener
    implements android.view.View.OnClickListener
{

    CurveKickExitOrResetClickListener(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.playbackMode)
        {
            activity.finish();
            return;
        } else
        {
            // 8 is View.GONE; the screen size is set again from its current values, kicking stays
            // off until a mode button enables it, and saving is re-enabled.
            activity.shotsLayout.setVisibility(8);
            activity.applyKickParams();
            activity.setupScene();
            GameState.setMode(1);
            CurveScene.setScreenSize(CurveScene.screenWidth, CurveScene.screenHeight);
            activity.glView.reset();
            activity.kickButton.setEnabled(false);
            activity.saveButton.setEnabled(true);
            Runtime.getRuntime().gc();
            return;
        }
    }

    final CurveKick activity;
}
