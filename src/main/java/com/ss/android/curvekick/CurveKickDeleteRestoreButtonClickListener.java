/*
 * Button handler that puts the shared shots list into restore mode by relabelling the action text,
 * sliding the list in and enabling the kick button.
 */
package com.ss.android.curvekick;

import android.view.View;

final class CurveKickDeleteRestoreButtonClickListener
    implements android.view.View.OnClickListener
{

    CurveKickDeleteRestoreButtonClickListener(CurveKick_Delete curvekick_delete)
    {
        activity = curvekick_delete;
    }

    @Override
    public final void onClick(View view)
    {
        // The item click handler compares against this exact "Restore" string, so the two must
        // match; 0 below is View.VISIBLE.
        activity.actionText.setText("Restore");
        activity.shotsLayout.setVisibility(0);
        activity.shotsLayout.startAnimation(activity.slideInAnimation);
        activity.kickButton.setEnabled(true);
    }

    final CurveKick_Delete activity;
}
