/*
 * Button handler for mode 5, the camera behind the goal; it also turns the kick button back on.
 */
package com.ss.android.curvekick;

import android.view.View;

final class PlaybackThreeClickListener
    implements android.view.View.OnClickListener
{

    PlaybackThreeClickListener(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void onClick(View view)
    {
        // Selects mode 5, redraws the scene and enables reset.
        GameState.setMode(5);
        // This only sets the reload flag; the next GL frame applies the new camera.
        activity.glView.refresh();
        activity.kickButton.setEnabled(true);
    }

    final CurveKick activity;
}
