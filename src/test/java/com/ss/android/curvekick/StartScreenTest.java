/*
 * Exercises the start activity and the kick-spot picker under Robolectric on a portrait screen.
 * The start menu's instruction toggle, link, picker launch and back key are checked through clicks
 * and the intents that Robolectric records. The picker is opened and laid out full screen, then
 * tapped at the pixels KickPositions reports for a spot, and the test checks the toast and the
 * CurveKick intent it starts. Statics in FBFieldView, CurveScene and KickPositions are saved
 * before each test and written back after it, because tests such as the lock test change them.
 */
package com.ss.android.curvekick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ss.android.curvekick.junior.R;
import com.ss.android.curvekick.util.GoalRecorder;
import com.ss.android.curvekick.util.RecordManager;
import com.ss.android.curvekick.util.ScreenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start screen and the kick-spot picker, driven through the real activities on a 480x800
 * portrait mdpi screen (so the scaled text size, 21 sp, differs from the 14 sp default).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class StartScreenTest {

    private float pixelScale, offsetX, offsetY, ballRadius, dpScale;
    private int startMode;
    private ImageButton playbackButton;

    @Before
    public void saveStatics() {
        pixelScale = FBFieldView.pixelScale;
        offsetX = FBFieldView.offsetX;
        offsetY = FBFieldView.offsetY;
        ballRadius = FBFieldView.ballRadius;
        startMode = FBFieldView.startMode;
        dpScale = CurveScene.dpScale;
        playbackButton = KickPositions.playbackButton;
    }

    @After
    public void restoreStatics() {
        FBFieldView.pixelScale = pixelScale;
        FBFieldView.offsetX = offsetX;
        FBFieldView.offsetY = offsetY;
        FBFieldView.ballRadius = ballRadius;
        FBFieldView.startMode = startMode;
        CurveScene.dpScale = dpScale;
        KickPositions.playbackButton = playbackButton;
    }

    @Test
    public void startScreenOpensFromItsLayoutAndInfoShowsTheInstructions() {
        CurveKickStart start = Robolectric.buildActivity(CurveKickStart.class).setup().get();
        View logo = start.findViewById(R.id.logoballs);
        View info = start.findViewById(R.id.startinfo);
        View instructions = start.findViewById(R.id.instrlayout);
        View link = start.findViewById(R.id.fblink);
        assertMenuShowing(logo, info, instructions, link);

        DisplayMetrics dm = start.getResources().getDisplayMetrics();
        // ScreenUtil.dimen scales the 14 sp base for this screen's size; at mdpi one sp is one px,
        // which gives 21.
        float expectedPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                ScreenUtil.dimen(dm.heightPixels, dm.widthPixels, 14), dm);
        assertEquals(21f, expectedPx, 0f); // differs from the 14 sp a TextView has by default
        int[] textIds = { R.id.kick_st_text, R.id.kick_ic_text, R.id.kick_cc_text };
        int[] stringIds = { R.string.kick_st, R.string.kick_ic, R.string.kick_cc };
        for (int i = 0; i < textIds.length; i++) {
            TextView text = start.findViewById(textIds[i]);
            assertEquals(start.getString(stringIds[i]), text.getText().toString());
            assertEquals(expectedPx, text.getTextSize(), 0.01f);
        }
        // Portrait panel width: round((480 - 104) * 0.8).
        assertEquals(301, instructions.getLayoutParams().width);

        // Tapping info hides the logo and the info button and shows the instructions together with
        // the link.
        assertTrue(info.performClick());
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(View.GONE, info.getVisibility());
        assertEquals(View.VISIBLE, instructions.getVisibility());
        assertEquals(View.VISIBLE, link.getVisibility());

        ShadowActivity shadow = shadowOf(start);
        assertTrue(link.performClick());
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the action and the scheme are checked: the link opens an https page in a viewer.
        assertEquals("https", view.getData().getScheme());

        assertTrue(start.findViewById(R.id.startkickshoe).performClick());
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(KickPositions.class.getName(), picker.intent.getComponent().getClassName());
        // The shoe button opens the picker for a result with request code 1.
        assertEquals(1, picker.requestCode);

        // A cancelled result from the picker returns the start menu to its first state.
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertMenuShowing(logo, info, instructions, link);
    }

    @Test
    public void backReportsOkAndCloses() {
        CurveKickStart start = Robolectric.buildActivity(CurveKickStart.class).setup().get();
        // Back goes straight to onKeyDown, which sets RESULT_OK and finishes the screen.
        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(start).getResultCode());
        assertTrue(start.isFinishing());
    }

    @Test
    public void tapOnKickSpotStartsTheKick() {
        KickPositions picker = openPicker();
        View field = picker.findViewById(R.id.kickpospage);

        // The tap lands on the pixel the picker reports for spot 0, which starts a kick after a
        // toast.
        tap(field, KickPositions.screenXAt(0, false), KickPositions.screenYAt(0, false));
        assertEquals("Building stadium, please wait...", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult kick = shadowOf(picker).getNextStartedActivityForResult();
        assertKickStarted(kick, 0);

        // A tap at (1, 1) is away from every spot and starts nothing.
        tap(field, 1, 1);
        assertNull(shadowOf(picker).getNextStartedActivityForResult());
    }

    @Test
    public void filmButtonStartsPlayback() {
        KickPositions picker = openPicker();
        assertTrue(picker.findViewById(R.id.filmshotsbtn).performClick());
        assertEquals("Searching records, please wait...", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult playback = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CurveKick.class.getName(), playback.intent.getComponent().getClassName());
        // Playback opens CurveKick directly with request code 2 and PLAYBACK set to true.
        assertEquals(2, playback.requestCode);
        assertTrue(playback.intent.getBooleanExtra("PLAYBACK", false));
    }

    @Test
    public void highlightedSpotIsLockedUntilAGoalIsRecorded() {
        // With startMode 2, the spot at index 2 stays locked until a goal is on record.
        FBFieldView.startMode = 2;
        KickPositions picker = openPicker();
        View field = picker.findViewById(R.id.kickpospage);
        float x = KickPositions.screenXAt(2, false);
        float y = KickPositions.screenYAt(2, false);

        assertTrue(RecordManager.isLocked());
        tap(field, x, y);
        assertEquals("You are not ready", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivityForResult());

        // Recording one goal clears the lock, and the same tap then starts the kick.
        GoalRecorder.recordGoal(0, -20);
        assertFalse(RecordManager.isLocked());
        tap(field, x, y);
        assertEquals("Building stadium, please wait...", ShadowToast.getTextOfLatestToast());
        assertKickStarted(shadowOf(picker).getNextStartedActivityForResult(), 2);
    }

    private static void assertMenuShowing(View logo, View info, View instructions, View link) {
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.GONE, instructions.getVisibility());
        assertEquals(View.GONE, link.getVisibility());
    }

    /** Opens the picker; setup() lays the field out full screen, so onSizeChanged has run. */
    private static KickPositions openPicker() {
        KickPositions picker = Robolectric.buildActivity(KickPositions.class).setup().get();
        // Idling runs the posted layout pass, after which the field measures 480x800 and
        // FBFieldView.pixelScale has been set.
        shadowOf(Looper.getMainLooper()).idle();
        View field = picker.findViewById(R.id.kickpospage);
        assertEquals(480, field.getWidth());
        assertEquals(800, field.getHeight());
        assertTrue(FBFieldView.pixelScale > 0);
        return picker;
    }

    private static void tap(View field, float x, float y) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        field.dispatchTouchEvent(down);
        // The event was obtained from the pool, so it is recycled after dispatch.
        down.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The kick for the spot at even index k, with zero reference point and pre-kick speed. */
    private static void assertKickStarted(ShadowActivity.IntentForResult kick, int k) {
        assertNotNull(kick);
        assertEquals(CurveKick.class.getName(), kick.intent.getComponent().getClassName());
        assertEquals(1, kick.requestCode);
        Intent i = kick.intent;
        assertFalse(i.getBooleanExtra("PLAYBACK", true));
        // curvePoints holds x, y pairs, so the spot's x sits at k and its y at k + 1.
        assertEquals(CurveKickStart.curvePoints[k], i.getFloatExtra("kickPosX", Float.NaN), 0f);
        assertEquals(CurveKickStart.curvePoints[k + 1], i.getFloatExtra("kickPosY", Float.NaN), 0f);
        for (String key : new String[] { "rfPtPosX", "rfPtPosY", "rfPtPosZ", "preKickV" }) {
            // NaN is the default, so a missing extra fails here: every key must be present and
            // equal to zero.
            assertEquals(key, 0f, i.getFloatExtra(key, Float.NaN), 0f);
        }
    }
}
