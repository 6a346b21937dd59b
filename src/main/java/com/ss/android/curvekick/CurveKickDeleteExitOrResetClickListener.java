/*
 * Button handler with two roles: during playback it closes the activity, otherwise it hides the
 * shots list and rebuilds the kick scene for a fresh attempt.
 */
package com.ss.android.curvekick;

import android.view.View;

final class CurveKickDeleteExitOrResetClickListener
    implements android.view.View.OnClickListener
{

    CurveKickDeleteExitOrResetClickListener(CurveKick_Delete curvekick_delete)
    {
        activity = curvekick_delete;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.playback)
        {
            activity.finish();
        } else
        {
            // 8 is View.GONE; the screen size is set again from its current values, kicking stays
            // off until a mode button enables it, and saving is re-enabled.
            activity.shotsLayout.setVisibility(8);
            activity.applyKickParams();
            activity.setUpScene();
            GameState.setMode(1);
            CurveScene.setScreenSize(CurveScene.screenWidth, CurveScene.screenHeight);
            activity.kickView.reset();
            activity.kickButton.setEnabled(false);
            activity.saveButton.setEnabled(true);
            Runtime.getRuntime().gc();
        }
    }

    final CurveKick_Delete activity;
}
