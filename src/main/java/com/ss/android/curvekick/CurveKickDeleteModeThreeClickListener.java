/*
 * Button handler that switches the game to mode 3, refreshes the activity's kick view and enables
 * the kick button, which the reset path disables.
 */
package com.ss.android.curvekick;

import android.view.View;

final class CurveKickDeleteModeThreeClickListener
    implements android.view.View.OnClickListener
{

    CurveKickDeleteModeThreeClickListener(CurveKick_Delete curvekick_delete)
    {
        activity = curvekick_delete;
    }

    @Override
    public final void onClick(View view)
    {
        GameState.setMode(3);
        activity.kickView.refresh();
        activity.kickButton.setEnabled(true);
    }

    final CurveKick_Delete activity;
}
