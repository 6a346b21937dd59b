/*
 * Dialog button handler that cancels the dialog first and then asks the owning CurveKick_Delete
 * activity to run its cancelAction.
 */
package com.ss.android.curvekick;

import android.content.DialogInterface;

final class CurveKickDeleteCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    CurveKickDeleteCancelListener(CurveKick_Delete curvekick_delete)
    {
        activity = curvekick_delete;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
        activity.cancelAction();
    }

    final CurveKick_Delete activity;
}
