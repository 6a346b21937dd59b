/*
 * Button handler that puts the shots list into restore mode by relabelling the action text,
 * sliding the list in and enabling the kick button.
 */
package com.ss.android.curvekick;

import android.view.View;

final class CurveKickRestoreButtonClickListener
    implements android.view.View.OnClickListener
{

    CurveKickRestoreButtonClickListener(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void onClick(View view)
    {
        // The item click handler compares against this exact "Restore" string; 0 below is
        // View.VISIBLE.
        activity.actionText.setText("Restore");
        activity.shotsLayout.setVisibility(0);
        activity.shotsLayout.startAnimation(activity.slideInAnimation);
        activity.kickButton.setEnabled(true);
    }

    final CurveKick activity;
}
