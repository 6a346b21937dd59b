/*
 * When run, shows a message as a short toast near the bottom of the screen, keeping the toast on
 * the activity.
 */
package com.ss.android.curvekick;

import android.widget.Toast;

final class PostMessageRunnable
    implements Runnable
{

    PostMessageRunnable(CurveKick curvekick, String s)
    {
        activity = curvekick;
        message = s;
    }

    @Override
    public final void run()
    {
        activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        // 80 is Gravity.BOTTOM.
        activity.toast.setGravity(80, 0, 0);
        activity.toast.show();
    }

    private final String message;
    final CurveKick activity;
}
