/*
 * Runnable that builds a toast with the given message, stores it in activity.toast and shows it at
 * the bottom of the screen, gravity 80 being Gravity.BOTTOM.
 */
package com.ss.android.curvekick;

import android.widget.Toast;

final class ToastRunnable
    implements Runnable
{

    ToastRunnable(CurveKick_Delete curvekick_delete, String s)
    {
        activity = curvekick_delete;
        message = s;
    }

    @Override
    public final void run()
    {
        activity.toast = Toast.makeText(activity, message, CurveKick_Delete.toastLength * 0);
        activity.toast.setGravity(80, 0, 0);
        activity.toast.show();
    }

    private final String message;
    final CurveKick_Delete activity;
}
