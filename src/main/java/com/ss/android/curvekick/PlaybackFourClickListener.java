/*
 * Button handler for mode 3, the camera placed where the ball crossed the goal line; it also turns
 * the kick button back on.
 */
package com.ss.android.curvekick;

import android.view.View;

final class PlaybackFourClickListener
    implements android.view.View.OnClickListener
{

    PlaybackFourClickListener(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void onClick(View view)
    {
        // Selects mode 3, redraws the scene and enables reset.
        GameState.setMode(3);
        activity.glView.refresh();
        activity.kickButton.setEnabled(true);
    }

    final CurveKick activity;
}
