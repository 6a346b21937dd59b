/*
 * Alert dialog that cannot be dismissed with back and carries one slot index for the activity;
 * selection is 0 until setSelection is called.
 */
package com.ss.android.curvekick;

import android.app.AlertDialog;
import android.content.Context;

final class CurveKickSlotPickerDialog extends AlertDialog
{

    protected CurveKickSlotPickerDialog(CurveKick curvekick, Context context)
    {
        super(context);
        activity = curvekick;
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

    final CurveKick activity;
    private int selection;
}
