/*
 * Button handler that switches the game to mode 4, refreshes the activity's GL view and enables
 * the kick button, which the reset path disables.
 */
package com.ss.android.curvekick;

import android.view.View;

final class CurveKickModeFourClickListener
    implements android.view.View.OnClickListener
{

    CurveKickModeFourClickListener(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void onClick(View view)
    {
        GameState.setMode(4);
        activity.glView.refresh();
        activity.kickButton.setEnabled(true);
    }

    final CurveKick activity;
}
