/*
 * Button handler that switches the game to mode 2, refreshes the activity's GL view and enables
 * the kick button, which the reset path disables.
 */
package com.ss.android.curvekick;

import android.view.View;

final class CurveKickModeTwoClickListener
    implements android.view.View.OnClickListener
{

    CurveKickModeTwoClickListener(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void onClick(View view)
    {
        GameState.setMode(2);
        activity.glView.refresh();
        activity.kickButton.setEnabled(true);
    }

    final CurveKick activity;
}
