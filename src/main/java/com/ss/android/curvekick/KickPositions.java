/*
 * Activity that shows the field of kick positions; touching near one launches CurveKick for that
 * kick, and the playback button launches it in playback mode. Positions are a flat array of x,y
 * pairs, with a matching xyz triplet in rfPoints and one value per pair in preKickSpeeds, all
 * taken from CurveKickStart in the static block. screenX and screenY map field coordinates to
 * pixels using FBFieldView's offset and scale, swapping axes in landscape, and onTouch uses them
 * to hit-test the touch point.
 */
package com.ss.android.curvekick;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

public class KickPositions extends Activity
    implements android.view.View.OnClickListener, android.view.View.OnTouchListener
{

    public KickPositions()
    {
        // kickCount counts floats, not pairs, so the search steps through it by 2.
        kickCount = kickPositions.length;
        searchIndex = 0;
        hitIndex = -1;
        pairIndex = 0;
        rfBase = 0;
    }

    public static float screenXAt(int k, boolean flag)
    {
        return screenX(kickPositions[k], kickPositions[k + 1], flag);
    }

    public static float screenYAt(int k, boolean flag)
    {
        return screenY(kickPositions[k], kickPositions[k + 1], flag);
    }

    /**
     * Portrait maps x to (44 + x) and landscape to (10 - y), each times pixelScale plus offset:
     * with offset 0 and scale 10, the point (-4, 3) lands at 400 in portrait and 70 in landscape.
     */
    public static float screenX(float f, float f1, boolean flag)
    {
        float f2;
        if (flag)
            f2 = FBFieldView.offsetX + (10F - f1) * FBFieldView.pixelScale;
        else
            f2 = FBFieldView.offsetX + (44F + f) * FBFieldView.pixelScale;
        return f2;
    }

    /**
     * Portrait y is (10 - y) and landscape y is (44 - x); the same point (-4, 3) gives 70 and 480.
     */
    public static float screenY(float f, float f1, boolean flag)
    {
        float f2;
        if (flag)
            f2 = FBFieldView.offsetY + (44F - f) * FBFieldView.pixelScale;
        else
            f2 = FBFieldView.offsetY + (10F - f1) * FBFieldView.pixelScale;
        return f2;
    }

    @Override
    public void onClick(View view)
    {
        if(view == playbackButton)
        {
            Toast.makeText(this, "Searching records, please wait...", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, com.ss.android.curvekick.CurveKick.class);
            intent.putExtra("PLAYBACK", true);
            // Request code 2 marks a playback launch; touching a position uses request code 1.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Uses the static playbackButton and buttonHolder, which exist only after onCreate; landscape
     * pads the left edge and portrait the top, each extended by the button's current size.
     */
    public static void padButtonHolder(int k, int l, boolean flag, int i1, int j1)
    {
        if(flag)
            buttonHolder.setPadding((k - i1) + playbackButton.getWidth(), 0, 0, 0);
        else
            buttonHolder.setPadding(0, (l - j1) + playbackButton.getHeight(), 0, 0);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        CurveScene.dpScale = getResources().getDisplayMetrics().density;
        recordStore = new com.ss.android.curvekick.util.RecordDatabase(this);
        recordManager = new com.ss.android.curvekick.util.RecordManager(recordStore);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires this before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.ss.android.curvekick.junior.R.layout.kickpositions);
        fieldView = (FBFieldView)findViewById(com.ss.android.curvekick.junior.R.id.kickpospage);
        fieldView.setOnTouchListener(this);
        playbackButton = (ImageButton)findViewById(com.ss.android.curvekick.junior.R.id.filmshotsbtn);
        playbackButton.setOnClickListener(this);
        playbackButton.setFocusable(false);
        buttonHolder = (LinearLayout)findViewById(com.ss.android.curvekick.junior.R.id.imgBtnHolder);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag = false;
        // Every touch event delivered here, not only the first press, runs the search and can
        // start an activity.
        if(view == fieldView)
        {
            float f = motionevent.getX();
            float f1 = motionevent.getY();
            boolean flag1;
            // Landscape selects the swapped axis mapping.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                flag1 = true;
            else
                flag1 = false;
            // Find the first kick position within reach of the touch point.
            searchIndex = 0;
            do
            {
                if(searchIndex >= kickCount)
                    break;
                // A hit is any position whose pixel distance from the touch is under ballRadius +
                // 1; the first one in array order wins.
                if(com.ss.android.curvekick.util.Geometry.distance(f, f1, screenXAt(searchIndex, flag1), screenYAt(searchIndex, flag1)) < FBFieldView.ballRadius + 1.0F)
                    flag = true;
                else
                    flag = false;
                if(flag)
                    break;
                searchIndex = 2 + searchIndex;
            } while(true);
            int i;
            if(flag)
                i = searchIndex;
            else
                i = -1;
            hitIndex = i;
            if(hitIndex >= 0)
            {
                // searchIndex counts floats, so pair k starts at 2k: searchIndex 4 gives pair 2
                // and rfPoints offset 6.
                pairIndex = searchIndex / 2;
                rfBase = pairIndex * 3;
                // The position whose index equals FBFieldView.startMode is refused with
                // notReadyMessage while RecordManager reports locked; every other hit position
                // launches.
                if(searchIndex != FBFieldView.startMode || !com.ss.android.curvekick.util.RecordManager.isLocked())
                {
                    float f2 = kickPositions[hitIndex];
                    float f3 = kickPositions[hitIndex + 1];
                    float f4 = rfPoints[rfBase];
                    float f5 = rfPoints[rfBase + 1];
                    float f6 = rfPoints[rfBase + 2];
                    float f7 = preKickSpeeds[pairIndex];
                    Toast.makeText(this, "Building stadium, please wait...", Toast.LENGTH_SHORT).show();
                    // The extras carry PLAYBACK false, the kick position, the xyz triplet and the
                    // pre-kick value.
                    Intent intent = new Intent(this, com.ss.android.curvekick.CurveKick.class);
                    intent.putExtra("PLAYBACK", false);
                    intent.putExtra("kickPosX", f2);
                    intent.putExtra("kickPosY", f3);
                    intent.putExtra("rfPtPosX", f4);
                    intent.putExtra("rfPtPosY", f5);
                    intent.putExtra("rfPtPosZ", f6);
                    intent.putExtra("preKickV", f7);
                    startActivityForResult(intent, 1);
                } else
                {
                    Toast.makeText(this, FBFieldView.notReadyMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    public static float kickPositions[];
    public static float rfPoints[];
    public static float preKickSpeeds[];
    private FBFieldView fieldView;
    public static ImageButton playbackButton;
    private static LinearLayout buttonHolder;
    private com.ss.android.curvekick.util.RecordDatabase recordStore;
    private com.ss.android.curvekick.util.RecordManager recordManager;
    private int kickCount;
    private int searchIndex;
    private int hitIndex;
    private int pairIndex;
    private int rfBase;

    static 
    {
        // These assign array references, so the arrays are shared with CurveKickStart and a change
        // through either name shows in both.
        kickPositions = CurveKickStart.curvePoints;
        rfPoints = CurveKickStart.zeroPadA;
        preKickSpeeds = CurveKickStart.zeroPadB;
    }
}
