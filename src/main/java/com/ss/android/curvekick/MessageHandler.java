/*
 * Drives the activity's message text from posted messages: code 10 is ignored, 11 removes the text
 * from the layout, and any other code shows it with the bundle's MSGTEXT string.
 */
package com.ss.android.curvekick;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler
{

    MessageHandler(CurveKick curvekick)
    {
        activity = curvekick;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 10:
            break;

        case 11:
            // 8 is View.GONE, so the hidden text also frees its space.
            activity.messageText.setVisibility(8);
            break;

        default:
            if(activity.messageText.getVisibility() != 0)
                activity.messageText.setVisibility(0);
            activity.messageText.setText(message.getData().getString("MSGTEXT"));
            break;
        }
    }

    final CurveKick activity;
}
