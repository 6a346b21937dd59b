/*
 * Button handler that slides the shots list in and labels it "Save", the exact string the item
 * click handler compares against; 0 is View.VISIBLE.
 */
package com.ss.android.curvekick;

import android.view.View;

final class CurveKickSaveButtonClickListener
    implements android.view.View.OnClickListener
{

    CurveKickSaveButtonClickListener(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void onClick(View view)
    {
        activity.shotsLayout.setVisibility(0);
        activity.shotsLayout.startAnimation(activity.slideInAnimation);
        activity.actionText.setText("Save");
    }

    final CurveKick activity;
}
