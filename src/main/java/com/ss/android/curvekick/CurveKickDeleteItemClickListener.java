/*
 * List item handler that branches on the action label: in "Save" mode it saves into the clicked
 * slot or asks to replace it, in "Restore" mode it restores the slot.
 */
package com.ss.android.curvekick;

import android.view.View;
import android.widget.AdapterView;

final class CurveKickDeleteItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    CurveKickDeleteItemClickListener(CurveKick_Delete curvekick_delete)
    {
        activity = curvekick_delete;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (activity.actionText.getText().equals("Save"))
        {
            // Only positions 0 and below are acted on; a flag of 1 from CurveRecordStore sends the
            // slot to confirmReplace instead of a direct saveShot.
            if (i <= 0)
            {
                CurveRecordStore records = activity.savedShots;
                if (CurveRecordStore.getFlag(i) == 1)
                    activity.confirmReplace(i);
                else
                    activity.saveShot(i);
            }
        } else if (activity.actionText.getText().equals("Restore") && i <= 0)
        {
            CurveRecordStore records = activity.savedShots;
            // Restore acts only on a slot whose flag is 1; any other flag does nothing.
            if (CurveRecordStore.getFlag(i) == 1)
                activity.restoreShot(i);
        }
    }

    final CurveKick_Delete activity;
}
