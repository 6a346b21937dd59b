/*
 * Confirm button of the replace dialog: it saves through CurveKick.saveToSlot into the slot that
 * the activity's replaceDialog reports as selected.
 */
package com.ss.android.curvekick;

import android.content.DialogInterface;

final class ReplaceConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ReplaceConfirmClickListener(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Saves over the slot stored in the dialog.
        CurveKick.saveToSlot(activity, activity.replaceDialog.getSelection());
    }

    final CurveKick activity;
}
