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

    /**
     * Branches on the panel title that the Save and Restore buttons set. The title strings must
     * match them exactly.
     */
    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if (activity.panelTitle.getText().equals("Save"))
        {
            if (i <= 0)
            {
                CurveRecordStore records = activity.curveRecords;
                if (CurveRecordStore.getFlag(i) == 1)
                    CurveKick.access$200(activity, i);
                else
                    CurveKick.access$500(activity, i);
            }
        } else if (activity.panelTitle.getText().equals("Restore") && i <= 0)
        {
            CurveRecordStore records = activity.curveRecords;
            // In Restore mode only slots whose flag is 1 are acted on.
            if (CurveRecordStore.getFlag(i) == 1)
                CurveKick.access$700(activity, i);
        }
    }

    final CurveKick activity;
}
