/*
 * Button handler that switches the game to mode 5, refreshes the activity's kick view and enables
 * the kick button, which the reset path disables.
 */
package com.ss.android.curvekick;

import android.view.View;

final class CurveKickDeleteModeFiveClickListener
    implements android.view.View.OnClickListener
{

    CurveKickDeleteModeFiveClickListener(CurveKick_Delete curvekick_delete)
    {
        activity = curvekick_delete;
    }

    @Override
    public final void onClick(View view)
    {
        GameState.setMode(5);
        activity.kickView.refresh();
        activity.kickButton.setEnabled(true);
    }

    final CurveKick_Delete activity;
}
