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
        // Branches on the panel title that the Save and Restore buttons set. The title strings
        // must match them exactly.
        if (activity.panelTitle.getText().equals("Save"))
        {
            if (i <= 0)
            {
                CurveRecordStore records = activity.curveRecords;
                if (CurveRecordStore.getFlag(i) == 1)
                    CurveKick_Delete.access$200(activity, i);
                else
                    CurveKick_Delete.access$500(activity, i);
            }
        } else if (activity.panelTitle.getText().equals("Restore") && i <= 0)
        {
            CurveRecordStore records = activity.curveRecords;
            // In Restore mode only slots whose flag is 1 are acted on.
            if (CurveRecordStore.getFlag(i) == 1)
                CurveKick_Delete.access$700(activity, i);
        }
    }

    final CurveKick_Delete activity;
}
