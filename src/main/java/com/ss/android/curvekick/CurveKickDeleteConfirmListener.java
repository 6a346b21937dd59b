/*
 * Dialog button handler that saves the shot into whatever slot index the activity's confirmDialog
 * holds, read through getSelection at the moment the button is pressed.
 */
package com.ss.android.curvekick;

import android.content.DialogInterface;

final class CurveKickDeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    CurveKickDeleteConfirmListener(CurveKick_Delete curvekick_delete)
    {
        activity = curvekick_delete;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.saveShot(activity.confirmDialog.getSelection());
    }

    final CurveKick_Delete activity;
}
