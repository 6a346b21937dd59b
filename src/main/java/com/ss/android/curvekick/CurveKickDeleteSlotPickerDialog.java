/*
 * Alert dialog that cannot be dismissed with back and carries one slot index for the activity; the
 * confirm listener reads it with getSelection, and it is 0 until setSelection is called.
 */
package com.ss.android.curvekick;

import android.app.AlertDialog;
import android.content.Context;

final class CurveKickDeleteSlotPickerDialog extends AlertDialog
{

    protected CurveKickDeleteSlotPickerDialog(CurveKick_Delete curvekick_delete, Context context)
    {
        super(context);
        activity = curvekick_delete;
        setCancelable(false);
    }

    public final int getSelection()
    {
        return selection;
    }

    public final void setSelection(int i)
    {
        selection = i;
    }

    final CurveKick_Delete activity;
    private int selection;
}
