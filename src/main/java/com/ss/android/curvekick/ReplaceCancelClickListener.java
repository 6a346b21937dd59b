/*
 * Cancel button of the replace dialog: it closes the dialog, then hands over to
 * CurveKick.cancelSlotAction with the activity.
 */
package com.ss.android.curvekick;

import android.content.DialogInterface;

final class ReplaceCancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ReplaceCancelClickListener(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog is cancelled before the activity's follow-up call runs.
        dialoginterface.cancel();
        CurveKick.cancelSlotAction(activity);
    }

    final CurveKick activity;
}
