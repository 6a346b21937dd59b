/*
 * List item handler that branches on the action label: in "Save" mode it saves into the clicked
 * slot or asks to replace it, in "Restore" mode it restores the slot.
 */
package com.ss.android.curvekick;

import android.view.View;
import android.widget.AdapterView;

final class CurveKickSaveListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    CurveKickSaveListItemClickListener(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (activity.actionText.getText().equals("Save"))
        {
            // Only positions 0 and below are acted on; a flag of 1 from CurveRecordStore routes to
            // showReplaceDialog instead of a direct saveToSlot.
            if (i <= 0)
            {
                CurveRecordStore records = activity.shotStore;
                if (CurveRecordStore.getFlag(i) == 1)
                    CurveKick.showReplaceDialog(activity, i);
                else
                    CurveKick.saveToSlot(activity, i);
            }
        } else if (activity.actionText.getText().equals("Restore") && i <= 0)
        {
            CurveRecordStore records = activity.shotStore;
            // Restore acts only on a slot whose flag is 1; any other flag does nothing.
            if (CurveRecordStore.getFlag(i) == 1)
                CurveKick.restoreFromSlot(activity, i);
        }
    }

    final CurveKick activity;
}
