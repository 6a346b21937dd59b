/*
 * Handler that updates the activity's message text from posted messages: code 10 is ignored, 11
 * hides the text (8 is View.GONE), and any other code makes it visible (0) and shows the bundle's
 * "MSGTEXT" string.
 */
package com.ss.android.curvekick;

import android.os.Handler;
import android.os.Message;

final class DeleteStatusHandler extends Handler
{

    DeleteStatusHandler(CurveKick_Delete curvekick_delete)
    {
        activity = curvekick_delete;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 10:
            break;

        case 11:
            activity.messageText.setVisibility(8);
            break;

        default:
            if(activity.messageText.getVisibility() != 0)
                activity.messageText.setVisibility(0);
            activity.messageText.setText(message.getData().getString("MSGTEXT"));
            break;
        }
    }

    final CurveKick_Delete activity;
}
