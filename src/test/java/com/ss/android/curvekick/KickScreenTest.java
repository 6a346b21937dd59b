/*
 * Drives the two kick screens through their activity lifecycles under Robolectric and calls the GL
 * surface callbacks directly, so every frame runs on the test thread. Helpers open a screen for a
 * kick spot, feed it a timed swipe of touch events, then step frames and drain the main looper
 * until the status line posts a result. Other helpers read sound pools by reflection and count
 * rows in the goals table with SQL. Save and restore go through the slot grid, so a slot written
 * by one screen is read back by a later one. Statics in GameState and CurveScene carry the mode,
 * the camera and reload state between calls.
 */
package com.ss.android.curvekick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ss.android.curvekick.gpu.StandInGL;
import com.ss.android.curvekick.junior.R;
import com.ss.android.curvekick.util.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/** The kick screens (CurveKick and CurveKick_Delete) driven as Android does, frames on a stand-in GL. */
@RunWith(RobolectricTestRunner.class)
public class KickScreenTest {
    /**
     * One GL object serves every frame of every screen, since the tests call the surface callbacks
     * themselves.
     */
    private static final GL10 GL = StandInGL.create();
    /**
     * Status text for a goal; the trailing space is part of what the screens post, so the
     * comparisons are exact.
     */
    private static final String GOAL = "Hit Goal !!! ";

    /** Opens the screen for the kick spot (x, y) on an 800x480 landscape surface. */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, boolean playback, float x, float y) {
        // The spot travels as float extras, and PLAYBACK chooses recorded playback instead of a
        // live kick.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("PLAYBACK", playback).putExtra("kickPosX", x).putExtra("kickPosY", y);
        // setup() runs create, start, resume and the first layout, so the kick view exists before
        // the surface callbacks below.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        CKGLSurfaceView view = controller.get().findViewById(R.id.kickView);
        // Creation, size and one frame are run in the order a GL surface gets them. Later helpers
        // depend on the 800x480 size set here: swipe converts with 480, and pixel scales to 800
        // and 480.
        view.onSurfaceCreated(GL, null);
        view.onSurfaceChanged(GL, 800, 480);
        view.onDrawFrame(GL);
        return controller;
    }

    /** A fast swipe of 6 steps, 30 ms apart, from below the ball to above it, dx wide, off to the right of its centre. */
    private static void swipe(Activity screen, WheelSprite ball, float dx, float off) {
        CKGLSurfaceView view = screen.findViewById(R.id.kickView);
        // sensorEndY counts up from the bottom, so 480 minus it gives the touch y from the top;
        // starting 150 px lower and rising 300 px carries the finger through the ball. The start x
        // centres the swipe on sensorEndX + off: for dx 120 and off 9 it runs from sensorEndX - 51
        // to sensorEndX + 69.
        float sx = ball.sensorEndX + off - dx / 2, sy = 480 - ball.sensorEndY + 150;
        // Event times run from 1000 to 1180 ms, so the swipe lasts 180 ms, and each move adds dx/6
        // across and 50 px up.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_DOWN, sx, sy, 0));
        for (int i = 1; i <= 6; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(0, 1000 + 30 * i, MotionEvent.ACTION_MOVE,
                    sx + dx * i / 6, sy - 300 * i / 6f, 0));
    }

    /** Runs frames until the status line shows a result, or gives up after `frames`. */
    private static String result(Activity screen, int frames) {
        CKGLSurfaceView view = screen.findViewById(R.id.kickView);
        TextView status = screen.findViewById(R.id.msgText);
        for (int f = 0; f < frames; f++) {
            view.onDrawFrame(GL);
            // Draining the main looper lets messages the frame posted to the status handler change
            // the text before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            String text = status.getText().toString();
            // Empty text means no result yet and "Replay " is the playback banner, so both are
            // skipped; the first other text is the outcome.
            if (!text.isEmpty() && !text.equals("Replay "))
                return text;
        }
        // If no result shows in time, the last text is returned, which lets a test assert the
        // empty string.
        return status.getText().toString();
    }

    private static String kick(Activity screen, WheelSprite ball, float dx, float off) {
        swipe(screen, ball, dx, off);
        // Each kick here is expected to finish within 200 frames.
        String text = result(screen, 200);
        result(screen, 2); // the loop resets and posts "" once the result has shown
        ((TextView) screen.findViewById(R.id.msgText)).setText("");
        return text;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class, so the named field must be declared
        // there and not in a superclass.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static boolean played(Activity screen, String player, int resId) throws Exception {
        // The screen's SoundPlayer field is read first, then its soundPool; the two kick screens
        // name that field differently, soundPlayer and soundManager.
        SoundPool pool = (SoundPool) field((SoundPlayer) field(screen, player), "soundPool");
        // The Robolectric shadow of the pool reports whether play was called for that resource id.
        return shadowOf(pool).wasResourcePlayed(resId);
    }

    private static long goals() {
        // The database file is opened directly in read-write mode, apart from the screens' own
        // access, to count rows in the goals table.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("curvekick.db").getPath(), null, 0);
        try {
            return DatabaseUtils.queryNumEntries(db, "goals");
        } finally {
            // Closing in finally releases the connection even when the count throws.
            db.close();
        }
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click runs whatever the listener posted, such as toasts and visibility
        // changes, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String cell(GridView grid, int slot) {
        // Builds a fresh cell from the adapter for that position, so the label is read without the
        // grid being laid out.
        return ((TextView) grid.getAdapter().getView(slot, null, grid)).getText().toString();
    }

    private static void pickSlot(Activity screen, int slot) {
        GridView grid = screen.findViewById(R.id.gridview);
        // Position and id are both the slot number, and the clicked view is null.
        grid.performItemClick(null, slot, slot);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipesAcrossTheBallEndInTheLoopsResults() throws Exception {
        CurveKick screen = open(CurveKick.class, false, 0, -34).get();
        // Index 3 of the screen's body array holds the ball.
        WheelSprite ball = (WheelSprite) screen.slots[3];
        // A swipe 120 px wide and 9 px right of centre scores; the swipes below change width and
        // offset to reach the other three results.
        assertEquals(GOAL, kick(screen, ball, 120, 9));
        assertTrue(played(screen, "soundPlayer", R.raw.kickball));
        assertTrue(played(screen, "soundPlayer", R.raw.hitgoal));
        // The live goal writes one row to the goals table.
        assertEquals(1, goals());
        assertEquals("Miss Goal ", kick(screen, ball, 60, 0));
        assertEquals("Missed ", kick(screen, ball, 300, 40));
        assertEquals("Out ", kick(screen, ball, -300, 20));
    }

    @Test
    public void swipeBesideTheBallKicksNothing() throws Exception {
        CurveKick screen = open(CurveKick.class, false, 0, -34).get();
        // With zero width, 200 px right of centre, the swipe never crosses the ball, so no kick
        // sound plays and nothing posts in 60 frames.
        swipe(screen, (WheelSprite) screen.slots[3], 0, 200);
        assertEquals("", result(screen, 60));
        assertFalse(played(screen, "soundPlayer", R.raw.kickball));
    }

    @Test
    public void straightShotHitsTheObstacleWhichTurnsOverAboutItsFoot() throws Exception {
        CurveKick screen = open(CurveKick.class, false, 0, -34).get(); // the iron door, in front of the goal
        CKGLSurfaceView view = screen.findViewById(R.id.kickView);
        WheelSprite ball = (WheelSprite) screen.slots[3];
        PhysicsBody obstacle = screen.slots[2];
        swipe(screen, ball, 0, 0);
        assertEquals("Ahhhhhhhh! ", result(screen, 200));
        assertTrue(played(screen, "soundPlayer", R.raw.ballhitah));
        assertEquals(22.5F, obstacle.sensorX, 0.0F);
        float lifted = ball.posZ;
        // Over frames 2 to 6 the turn reads 45, 67.5, 90, 112.5 and 112.5, so it stops after five
        // steps, while the ball's height rises by exactly 1 each frame.
        for (int spin = 2; spin <= 6; spin++) {
            view.onDrawFrame(GL);
            assertEquals(Math.min(spin, 5) * 22.5F, obstacle.sensorX, 0.0F);
            assertEquals(lifted + spin - 1, ball.posZ, 1e-4F);
        }
        view.onDrawFrame(GL); // then the reset
        assertEquals(0.0F, obstacle.sensorX, 0.0F);
        assertEquals(0.0F, ball.posZ, 0.0F);
        assertFalse(played(screen, "soundPlayer", R.raw.hitgoal));
        assertEquals(GOAL, kick(screen, ball, 120, 9)); // a shot past the obstacle
    }

    @Test
    public void savedKickReplaysWithTheSameResult() throws Exception {
        ActivityController<CurveKick> live = open(CurveKick.class, false, 0, -34);
        CurveKick screen = live.get();
        assertEquals(GOAL, kick(screen, (WheelSprite) screen.slots[3], 120, 9));
        click(screen, R.id.saveshot);
        // Tapping save opens the slot panel in Save mode; picking slot 0 stores the kick, shows a
        // toast and hides the panel.
        assertEquals("Save", screen.actionText.getText().toString());
        pickSlot(screen, 0);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.shotsLayout.getVisibility());
        live.pause().stop().destroy();

        CurveRecordStore.cacheFlags[0] = 0; // reopening reads the stored slot back from the database
        CurveKick playback = open(CurveKick.class, true, 0, -34).get();
        // Flag 1 marks a stored slot and -1 a slot that is not available, both read back from the
        // database.
        assertEquals(1, CurveRecordStore.getFlag(0));
        assertEquals(-1, CurveRecordStore.getFlag(1));
        assertEquals(View.VISIBLE, playback.shotsLayout.getVisibility());
        assertEquals("Restore", playback.actionText.getText().toString());
        pickSlot(playback, 0);
        assertEquals("Restored", ShadowToast.getTextOfLatestToast());
        // Restoring switches to mode 2, and the restored shot then plays out to the same goal.
        assertEquals(2, GameState.mode);
        assertEquals(GOAL, result(playback, 200));
        assertEquals(1, goals()); // a replayed goal is not recorded
    }

    /** Slots 1 to 8 are not available: a tap in either panel keeps it open and stores nothing. */
    private static void assertSlotFourIgnored(Activity screen) {
        for (int panel : new int[] { R.id.saveshot, R.id.restoreshot }) {
            click(screen, panel);
            pickSlot(screen, 4);
            // The panel stays visible and slot 4's flag stays -1, so neither a save nor a restore
            // took place.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.shots).getVisibility());
            assertEquals(-1, CurveRecordStore.getFlag(4));
        }
    }

    @Test
    public void slotAnswersTheReplaceDialogAndIgnoresAnEmptyRestore() {
        CurveKick screen = open(CurveKick.class, false, 0, -34).get();
        // Restoring from a slot with nothing stored does nothing: the panel stays open and no
        // toast appears.
        click(screen, R.id.restoreshot);
        pickSlot(screen, 0);
        assertEquals(View.VISIBLE, screen.shotsLayout.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());

        GridView grid = screen.findViewById(R.id.gridview);
        // Nine cells, each labelled with its 1-based number and state; only the first slot is
        // usable.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("1\nEmpty", cell(grid, 0));
        click(screen, R.id.saveshot);
        pickSlot(screen, 0);
        assertEquals("1\nStored", cell(grid, 0));
        assertEquals("2\nN/A", cell(grid, 1));
        assertSlotFourIgnored(screen);
        // Saving over a stored slot asks first: the positive button stores and the negative one
        // cancels, and either answer closes the panel.
        for (int answer : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
            click(screen, R.id.saveshot);
            pickSlot(screen, 0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Replace content?", shadowOf(dialog).getMessage().toString());
            dialog.getButton(answer).performClick();
            // Idling lets the dialog listener's toast and panel change take effect before they are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(answer == DialogInterface.BUTTON_POSITIVE ? "Saved" : "Cancelled",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, screen.shotsLayout.getVisibility());
        }
    }

    @Test
    public void cameraButtonsChooseTheirViewsAndTheKickButtonResetsOrCloses() {
        ActivityController<CurveKick> live = open(CurveKick.class, false, 0, -34);
        CurveKick screen = live.get();
        CKGLSurfaceView view = screen.findViewById(R.id.kickView);
        assertFalse(screen.kickButton.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.playback4).getVisibility());
        // Each row pairs a camera button with the GameState.mode it selects.
        int[][] buttons = { { R.id.playback1, 2 }, { R.id.playback2, 4 }, { R.id.playback3, 5 } };
        for (int[] button : buttons) {
            click(screen, button[0]);
            assertEquals(button[1], GameState.mode);
            assertTrue(screen.kickButton.isEnabled());
            // Choosing a camera sets reloadPending, and the next frame reloads the view and clears
            // the flag.
            assertTrue(GameState.reloadPending);
            view.onDrawFrame(GL);
            assertFalse(GameState.reloadPending);
        }
        assertEquals(180.0F, Math.abs(com.ss.android.curvekick.util.Geometry.rotationZ), 0.01F); // behind the goal, facing the kick

        // In a live screen the kick button returns to mode 1 and enables saving again; in playback
        // it closes the screen.
        click(screen, R.id.kick);
        assertEquals(1, GameState.mode);
        assertFalse(screen.kickButton.isEnabled());
        assertTrue(screen.saveButton.isEnabled());
        assertEquals(View.GONE, screen.shotsLayout.getVisibility());

        view.onDrawFrame(GL);
        // The frame has loaded the first body's texture, so the flag starts out false before the
        // pause.
        assertFalse(screen.slots[0].textureDirty);
        live.pause().resume();
        assertTrue(screen.slots[0].textureDirty); // textures are decoded again on resume

        CurveKick playback = open(CurveKick.class, true, 0, -34).get();
        click(playback, R.id.kick);
        assertTrue(playback.isFinishing());
    }

    @Test
    public void statusLineShowsHidesAndIgnores() {
        CurveScene.screenWidth = CurveScene.screenHeight = 0; // as on the first open: no surface yet
        ActivityController<CurveKick> kick = open(CurveKick.class, false, 0, -34);
        ActivityController<CurveKick_Delete> delete = open(CurveKick_Delete.class, false, 0, -34);
        // Each row pairs a screen's status view with a new handler for that screen. Calling
        // handleMessage directly applies each change at once, with no looper involved.
        Object[][] screens = { { kick.get().messageText, new MessageHandler(kick.get()) },
                { delete.get().messageText, new DeleteStatusHandler(delete.get()) } };
        for (Object[] screen : screens) {
            TextView status = (TextView) screen[0];
            android.os.Handler handler = (android.os.Handler) screen[1];
            Bundle data = new Bundle();
            data.putCharSequence("MSGTEXT", "Out ");
            // A message with what 0 shows the text in its MSGTEXT entry, 10 shows the line and 11
            // hides it; a later text message shows the line again.
            Message show = Message.obtain(handler, 0);
            show.setData(data);
            handler.handleMessage(show);
            assertEquals("Out ", status.getText().toString());
            handler.handleMessage(Message.obtain(handler, 10));
            assertEquals(View.VISIBLE, status.getVisibility());
            handler.handleMessage(Message.obtain(handler, 11));
            assertEquals(View.GONE, status.getVisibility());
            handler.handleMessage(show);
            assertEquals(View.VISIBLE, status.getVisibility());
        }
        assertTrue(kick.get().messageText.getTextSize() >= 20); // sized before the surface was known
    }

    @Test
    public void secondKickScreenSavesRestoresAndResets() throws Exception {
        CurveKick_Delete screen = open(CurveKick_Delete.class, false, -9, -34).get(); // a side spot
        // Both kick screens are declared landscape, which the 800x480 surface size assumes.
        for (Class<?> kickScreen : new Class<?>[] { CurveKick.class, CurveKick_Delete.class })
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getPackageManager()
                    .getActivityInfo(new ComponentName(screen, kickScreen), 0).screenOrientation);
        // This screen keeps its bodies in sprites and its player in soundManager; from the side
        // spot, a swipe 150 px wide toward the left and 16 px left of centre scores.
        assertEquals(GOAL, kick(screen, (WheelSprite) screen.sprites[3], -150, -16));
        assertTrue(played(screen, "soundManager", R.raw.hitgoal));
        click(screen, R.id.saveshot);
        pickSlot(screen, 0);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.restoreshot);
        pickSlot(screen, 0);
        assertEquals("Restored", ShadowToast.getTextOfLatestToast());
        assertEquals(2, GameState.mode);
        // Restoring straight after saving replays the same goal on this screen as well.
        assertEquals(GOAL, result(screen, 200));
        assertSlotFourIgnored(screen);

        click(screen, R.id.playback3);
        // The third camera button selects mode 5, and the kick button then resets to live mode 1.
        assertEquals(5, GameState.mode);
        click(screen, R.id.kick);
        assertEquals(1, GameState.mode);
        assertFalse(screen.kickButton.isEnabled());
        assertTrue(screen.saveButton.isEnabled());
    }

    /** Pixel (x, y up) where the lens and camera GameState loads show a point given in model space. */
    private static float[] pixel(float[] lens, float[] camera, float[] model, float x, float y, float z) {
        // Rebuilds the GL pipeline from the frustum, the camera and the model, then divides by w
        // to get coordinates from -1 to 1, scaled to 0..800 across and 0..480 up. A point at
        // normalised (0, 0) lands on pixel (400, 240).
        float[] projection = new float[16], both = new float[16], clip = new float[4];
        Matrix.frustumM(projection, 0, lens[0], lens[1], lens[2], lens[3], lens[4], lens[5]);
        Matrix.multiplyMM(both, 0, camera, 0, model, 0);
        // The product is written into both, so its input is cloned; multiplyMM must not have its
        // result share storage with an operand.
        Matrix.multiplyMM(both, 0, projection, 0, both.clone(), 0);
        Matrix.multiplyMV(clip, 0, both, 0, new float[] { x, y, z, 1 }, 0);
        return new float[] { (clip[0] / clip[3] + 1) * 400, (clip[1] / clip[3] + 1) * 240 };
    }

    @Test
    public void liveCameraShowsTheBallAndTheOverlaysWhereTheTouchesAre() {
        CurveKick screen = open(CurveKick.class, false, 0, -34).get();
        float[] lens = new float[6], camera = new float[16], model = new float[16];
        // A proxy GL10 records the six glFrustumf values and the last float[] passed to
        // glMultMatrixf, and it returns null for every call.
        GL10 recorder = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("glFrustumf"))
                        for (int i = 0; i < 6; i++)
                            lens[i] = (Float) args[i];
                    if (method.getName().equals("glMultMatrixf") && args[0] instanceof float[])
                        System.arraycopy((float[]) args[0], 0, camera, 0, 16);
                    return null;
                });
        // Reloading into the recorder captures the lens and camera that the live screen uses.
        GameState.reload(recorder);

        WheelSprite ball = (WheelSprite) screen.slots[3];
        assertEquals(0.0F, ball.anchorX, 0.0F); // drawn at its centre, where the physics puts it
        assertEquals(0.0F, ball.anchorY, 0.0F);
        Matrix.setIdentityM(model, 0);
        // The ball's centre, raised by its anchor height, must project onto its sensor end point,
        // which is given in y-up pixels.
        float[] shown = pixel(lens, camera, model, ball.getCenterX(), ball.getCenterY(), ball.anchorZ + ball.getCenterZ());
        assertEquals(ball.sensorEndX, shown[0], 0.5F);
        assertEquals(ball.sensorEndY, shown[1], 0.5F);

        // An overlay point for the pixel (100, 400), placed as TouchMarker does, shows at that pixel.
        Matrix.translateM(model, 0, CurveScene.cameraPos.x, CurveScene.cameraPos.y, CurveScene.cameraPos.z);
        // The overlay's model frame is moved to the camera position, turned by minus rotationZ
        // about z and then by rotationX about x.
        Matrix.rotateM(model, 0, -com.ss.android.curvekick.util.Geometry.rotationZ, 0, 0, 1);
        Matrix.rotateM(model, 0, com.ss.android.curvekick.util.Geometry.rotationX, 1, 0, 0);
        // A pixel's offset from the centre, divided by projScale and placed at depth -1.005, gives
        // the overlay coordinates for that pixel.
        shown = pixel(lens, camera, model, (100 - CurveScene.centerX) / CurveScene.projScale,
                (400 - CurveScene.centerY) / CurveScene.projScale, -1.005F);
        assertEquals(100, shown[0], 0.5F);
        assertEquals(400, shown[1], 0.5F);
    }
}
