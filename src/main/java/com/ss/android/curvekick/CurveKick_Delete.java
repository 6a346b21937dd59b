/*
 * Runs a kick scene for one set of kick parameters and lets the user save it to, or restore it
 * from, a small grid of shot slots. onCreate reads the kick values from the launching Intent and
 * copies them into the shared carState. setUpScene then builds the curve and loads each sprite's
 * bitmap. After that, onCreate connects the sprites, the sound player and uiHandler to the
 * renderer, the loop and the surface view. Saving writes carState into a slot. Restoring reads a
 * slot back into carState, rebuilds the scene and starts the loop. Status toasts are posted
 * through uiHandler, so it must exist before any message is shown.
 */
package com.ss.android.curvekick;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.licensing.LicenseChecker;
import com.ss.android.curvekick.junior.R;
import com.ss.android.curvekick.util.BitmapCache;
import com.ss.android.curvekick.util.ScreenUtil;
import com.ss.android.curvekick.util.ShotAdapter;
import com.ss.android.curvekick.util.RecordDatabase;
import com.ss.android.curvekick.util.SoundPlayer;

public class CurveKick_Delete extends Activity implements DialogInterface.OnCancelListener {

    boolean              playback;
    Button               saveButton, kickButton;
    TextView             messageText, actionText;
    GridView             shotGrid;
    LinearLayout         shotsLayout;
    Animation            slideInAnimation;
    private Animation    slideOutAnimation;
    Toast                toast;
    CurveRecordStore savedShots;
    CurveKickDeleteSlotPickerDialog confirmDialog;
    private RecordDatabase storage;
    CKGLSurfaceView kickView;
    private Button    restoreButton, playbackButton1, playbackButton2, playbackButton3, playbackButton4;


    private int spriteCount = 12;
    PhysicsBody[] sprites = new PhysicsBody[spriteCount];

    private int overlayCount = 7;
    PhysicsBody[] overlays = new PhysicsBody[overlayCount];

    private Sky backgroundSprite = new Sky();
    private Outline netSprite = new Outline();
    private CurveKickGoalScene groundSprite = new CurveKickGoalScene();
    private CurveKickTrackScene goalSprite = new CurveKickTrackScene();
    private WheelSprite ballSprite = new WheelSprite();
    private TouchMarker shoeSprite = new TouchMarker();
    private ControlLine lineSprite = new ControlLine();
    private SensorLine trailSprite = new SensorLine();
    private CurveDebugLine flagSprite = new CurveDebugLine();
    private CurveTrack titleSprite = new CurveTrack();
    private ShadowSprite glassSprite = new ShadowSprite();
    private Dashboard fenceSprite = new Dashboard();

    private BitmapCache bitmapCache;
    private SoundPlayer soundManager;

    private Bitmap currentBitmap;
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Build.VERSION.SDK is the API level as a string. Levels below DONUT skip decodeOptions,
     * because its inScaled field only exists from that level on.
     */
    private boolean legacySdk = Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.DONUT;
    private int wallImageId;

    private Handler uiHandler;

    private float spin;

    final CurveKickLoop sceneController = new CurveKickLoop();

    private CurveScene physics = CurveScene.getInstance();
    final CarState carState = CurveScene.carState;

    private LicenseChecker licenseChecker;


    static int mode = 1;
    static int toastLength;
    
    public static int maxShots = 4;

    /**
     * On newer platforms the resource is decoded with decodeOptions. setUpScene sets inScaled to
     * false before its first call here, so those bitmaps keep their stored pixel size instead of
     * being scaled for screen density.
     */
    private Bitmap loadBitmap(int res)
    {
        Bitmap out;
        out = legacySdk ?
            BitmapFactory.decodeResource(getResources(), res) :
            BitmapFactory.decodeResource(getResources(), res, decodeOptions);
        return out;
    }

    private float kickX;
    private float kickY;
    private float rfPtX;
    private float rfPtY;
    private float rfPtZ;
    private float preKickVelocity;

    // Asks whether the given slot should be overwritten.
    void confirmReplace(int slot)
    {
        confirmDialog = new CurveKickDeleteSlotPickerDialog(this, this);
        confirmDialog.setSelection(slot);
        confirmDialog.setMessage("Replace content?");
        confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new CurveKickDeleteConfirmListener(this));
        confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new CurveKickDeleteCancelListener(this));
        confirmDialog.show();
    }

    /**
     * The toast is posted as a Runnable rather than shown directly, so it runs on the thread
     * uiHandler is bound to. uiHandler is null until onCreate assigns it.
     */
    private void showMessage( String aMessage )
    {
        Runnable aRunnable = new ToastRunnable(this, aMessage);
        uiHandler.post( aRunnable);
    }

    /**
     * setUpScene reads its kick values back out of carState, so onCreate calls this before
     * setUpScene.
     */
    final void applyKickParams()
    {       
        carState.setKickParams(kickX, kickY, rfPtX, rfPtY, rfPtZ, preKickVelocity);
    }

    /**
     * Redrawing the grid and notifying its adapter make the overwritten slot show the new record
     * before the panel slides away.
     */
    void saveShot(int slot)
    {
        savedShots.storeRecord(slot, carState);
        shotGrid.invalidateViews();
        ((ShotAdapter) shotGrid.getAdapter()).notifyDataSetChanged();
        showMessage("Saved");
        hideShotsPanel();
    }

    /**
     * Every CurveScene value read below (endPos, headPos, startX, endX) is read only after
     * setupCurve, so that call must stay first. The slot indices, not the order of assignment,
     * decide where each sprite sits in the array handed to the renderer.
     */
    final void setUpScene()
    {
        physics.setupCurve(carState.kickPosX, carState.kickPosY, carState.rfPtPosX, carState.rfPtPosY,
                carState.rfPtPosZ, carState.preKickV, playback);

        sprites[0] = backgroundSprite;
        sprites[1] = netSprite;
        sprites[7] = groundSprite;
        sprites[2] = goalSprite;
        sprites[3] = ballSprite;
        sprites[4] = shoeSprite;
        sprites[5] = lineSprite;
        sprites[6] = flagSprite;
        sprites[8] = titleSprite;
        sprites[9] = glassSprite;
        sprites[10] = trailSprite;
        sprites[11] = fenceSprite;

        // This must run before the loadBitmap calls below for them to decode without density
        // scaling.
        decodeOptions.inScaled = false;

        backgroundSprite.buildGeometry();
        currentBitmap = loadBitmap( R.drawable.stadium);
        backgroundSprite.setBitmap( currentBitmap);

        fenceSprite.updateAxes();
        currentBitmap = loadBitmap( R.drawable.wg);
        fenceSprite.setBitmap( currentBitmap);
        
        netSprite.setPosition( CurveScene.endPos);
        currentBitmap = loadBitmap(R.drawable.net512);
        netSprite.setBitmap(currentBitmap);


        groundSprite.applyState( CurveScene.endPos);


        // Worked cases: headPos.y = -0.5 with startX = 3 gives -0.5; headPos.y = -5 with endX =
        // 0.8 gives -0.6; headPos.y = -5 with endX = 0.2 gives 0.
        if ( CurveScene.headPos.y > -1.0) {
            spin = ( CurveScene.startX > 0 ) ? -0.5f : 0.5f;
        } else if ( CurveScene.endX > 0.5) {
            spin = -0.6f;
        } else if ( CurveScene.endX < -0.5) {
            spin = 0.6f;
        } else {
            spin = 0;
        }

        // For example, headPos.x = 32 is 2 from 34, under 3.6576, so irondoor is chosen. headPos.x
        // = 10 with headPos.y = -15 gives broom. headPos.x = 10 with headPos.y = -40 gives wall.
        if ( Math.abs( CurveScene.headPos.x - 34.0f) < 3.6576f ) {
            wallImageId = R.drawable.irondoor;
        } else if ( Math.abs( CurveScene.headPos.y) < 20.0f ) {
            wallImageId = R.drawable.broom;
        } else {
            wallImageId = R.drawable.wall;
        }

        // spin must already be chosen, since it is the only argument to initScene.
        goalSprite.initScene( spin);


        currentBitmap = BitmapFactory.decodeResource(getResources(), wallImageId);

        currentBitmap = loadBitmap( wallImageId);
        
        goalSprite.setBitmap( currentBitmap);

        ballSprite.setPosition( CurveScene.headPos.x, CurveScene.headPos.y, CurveScene.headPos.z);

        currentBitmap = loadBitmap(R.drawable.ball64x4x4);

        ballSprite.setBitmap(currentBitmap);

        ballSprite.updateTransform();

        currentBitmap = loadBitmap(R.drawable.shoe);
        // The shoe's size comes from the decoded image, so a differently sized drawable changes
        // the sprite without code changes.
        shoeSprite.setDimensions(currentBitmap.getWidth(), currentBitmap.getHeight());
        shoeSprite.setBitmap(currentBitmap);

        lineSprite.refresh();

        trailSprite.refresh();

        titleSprite.updateAxes();

        // The title texture is drawn from text at runtime instead of being loaded from a drawable.
        currentBitmap = LabelBitmaps.renderLabels( "Simple", "Curve", "Kick", "Simple");
        
        titleSprite.setBitmap( currentBitmap);

        currentBitmap = loadBitmap( R.drawable.brokeglass);
        glassSprite.setBitmap( currentBitmap);

        // Clearing the field drops the Activity's reference to the last bitmap. Each sprite was
        // handed its own bitmap above.
        currentBitmap = null;

        // These seven entries fill overlays exactly (overlayCount is 7). They are the objects the
        // scene loop receives in onCreate.
        overlays[0] = ballSprite;
        overlays[1] = shoeSprite;
        overlays[2] = lineSprite;
        overlays[3] = netSprite;
        overlays[4] = goalSprite;
        overlays[5] = glassSprite;
        overlays[6] = trailSprite;
    }

    /**
     * The panel is hidden at once, with no animation, and saving is disabled while the restored
     * shot replays. carState must be loaded and prepared before setUpScene rebuilds the curve from
     * it. Mode 2 is the same mode onCreate sets for playback. The loop stopped in onCreate starts
     * here.
     */
    void restoreShot(int slot)
    {
        savedShots.loadRecord(slot, carState);
        showMessage("Restored");
        shotsLayout.setVisibility(LinearLayout.GONE);
        saveButton.setEnabled(false);
        carState.prepareReplay();
        setUpScene();
        GameState.setMode(2);
        CurveScene.setScreenSize(CurveScene.screenWidth, CurveScene.screenHeight);
        Runtime.getRuntime().gc();
        sceneController.start();
    }

    // Placeholder bytes.
    private static final byte[] sequenceBytes =
        {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };


    
    /**
     * This is 2^2 + 5 = 9.
     */
    public static final int initialPoints = (int)Math.pow(2, 2) + 5;

    /**
     * These are 21 x,y pairs, 42 floats in all.
     */
    public static final float[] playerOffsets = {
        0f, -20f,
        0f, -10.97f,
        -34f, -34f,
        34f, -34f,
        0f, -52f,
        -34f, 0f,
        34f, 0f,
        20.15f, -16.5f,
        -20.15f, -16.5f,
        -5.65f, -31f,
        5.65f, -31f,
        -24f, -2.6f,
        0f, -34f,
        -25f, -9f,
        -31f, -48f,
        -14.5f, -23f,
        -18f, -43f,
        25f, -9f,
        31f, -48f,
        14.5f, -23f,
        18f, -43f,
    };
    /**
     * There are 63 entries. Only index 27 (-3.65) and index 30 (3.65) are nonzero.
     */
    public static final float[] depthOffsets = {
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        -3.65f,
        0f,
        0f,
        3.65f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
    };
    /**
     * There are 23 entries. Only index 11 is nonzero, at -2.
     */
    public static final float[] heightOffsets = {
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        -2f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f,
        0f
    };
    public static int defaultKickIndex = 22;

    /**
     * With 42 and 63 entries this evaluates to -21.
     */
    public static final int positionCountDiff =
            playerOffsets.length - depthOffsets.length;

    /**
     * Called after a save and after a cancel. The visibility is set to GONE right after the
     * slide-out starts.
     */
    final void hideShotsPanel(){
        shotsLayout.startAnimation(slideOutAnimation);
        shotsLayout.setVisibility(LinearLayout.GONE);
    }

    void cancelAction()
    {
        showMessage("Cancelled");
        hideShotsPanel();
    }

    /**
     * Cancelling the replace dialog takes no action here.
     */
    public void onCancel(DialogInterface arg0) {
    }
    
    /**
     * The storage must exist before the record store and the bitmap cache that share it. carState
     * is reset before the Intent values are applied. The window flags and requestWindowFeature
     * come before setContentView, which the platform requires for window features.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // One RecordDatabase backs both the saved shots and the bitmap cache.
        storage = new RecordDatabase(this);
        savedShots = new CurveRecordStore(storage);
        bitmapCache = new BitmapCache(storage);

        carState.reset();
        
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The density is stored before the grid sizing below, which passes CurveScene.dpScale to
        // ScreenUtil.dimenPx.
        CurveScene.dpScale = getResources().getDisplayMetrics().density;

        setContentView(R.layout.kick);

        savedShots.loadFlags();

        uiHandler = new DeleteStatusHandler( this);


        Intent i = getIntent();
        // Missing extras fall back to defaults. Every value is 0 except kickPosY, which defaults
        // to -26.
        playback = i.getBooleanExtra("PLAYBACK", false);

        kickX = i.getFloatExtra("kickPosX", 0f);
        kickY = i.getFloatExtra("kickPosY", -26f);
        rfPtX = i.getFloatExtra("rfPtPosX", 0f);
        rfPtY = i.getFloatExtra("rfPtPosY", 0f);
        rfPtZ = i.getFloatExtra("rfPtPosZ", 0f);
        preKickVelocity = i.getFloatExtra("preKickV", 0f);

        CurveScene.speed = 0.0;
        applyKickParams();
        // The sprites and overlays arrays are filled here, so this must run before
        // renderer.setMeshes and sceneController.setObjects receive them.
        setUpScene();

        if (playback) {
            GameState.setMode(2);
        } else {
            GameState.setMode(1);
        }


        soundManager = new SoundPlayer();
        soundManager.init( getBaseContext());

        // The sound ids 1 to 3 are the keys the player uses to find these clips.
        soundManager.load(1, R.raw.kickball);
        soundManager.load(2, R.raw.ballhitah);
        soundManager.load(3, R.raw.hitgoal);


        CurveKickRenderer renderer = new CurveKickRenderer();

        renderer.setMeshes(sprites);

        TouchHistory touchHistory = new TouchHistory();


        sceneController.setObjects(overlays);
        sceneController.setCurve(touchHistory);
        sceneController.setRecorder( carState );
        sceneController.setListener( soundManager);

        Runtime.getRuntime().gc();

        kickView = (CKGLSurfaceView) findViewById(R.id.kickView);
        
        sceneController.setHandler( uiHandler);
        // The loop is stopped while the view is being wired. restoreShot is what starts it.
        sceneController.stop();
        kickView.setBallAndShoe(ballSprite, shoeSprite);
        kickView.setTouchHistory(touchHistory);
        kickView.setSceneRenderer(renderer);
        kickView.initRenderer();
        kickView.setLoop( sceneController);



        messageText = (TextView) findViewById(R.id.msgText);
        messageText.setTextColor(Color.WHITE);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                ScreenUtil.dimen(CurveScene.screenHeight, CurveScene.screenWidth,
                                32));
        
        shotsLayout = (LinearLayout) findViewById(R.id.shots);
        // slideInAnimation moves from one full width to the right back to its place, so the panel
        // enters from the right. slideOutAnimation does the reverse. Both take 1000 ms.
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF, 0f);
        slideInAnimation.setDuration(1000);
        slideOutAnimation.setDuration(1000);
        shotsLayout.setVisibility(LinearLayout.GONE);
        
        shotGrid = (GridView) findViewById(R.id.gridview);
        shotGrid.setAdapter(new ShotAdapter(this));
            
        shotGrid.setOnItemClickListener(new CurveKickDeleteItemClickListener(this));
        shotGrid.setColumnWidth(   ScreenUtil.dimenPx( CurveScene.screenHeight, 
                                 CurveScene.screenWidth, 
                                 80, 
                                 CurveScene.dpScale));
        shotGrid.getLayoutParams().width = 
                                   ScreenUtil.dimenPx( CurveScene.screenHeight, 
                                   CurveScene.screenWidth, 
                                   270, 
                                   CurveScene.dpScale);
        shotGrid.setVerticalSpacing(ScreenUtil.dimenPx( CurveScene.screenHeight, 
                                  CurveScene.screenWidth, 
                                  10, 
                                  CurveScene.dpScale));
        shotGrid.setHorizontalSpacing( ScreenUtil.dimenPx( CurveScene.screenHeight, 
                                  CurveScene.screenWidth, 
                                  16, 
                                  CurveScene.dpScale));


        actionText = (TextView) findViewById(R.id.sraction);
        actionText.setTextColor(Color.LTGRAY);

        saveButton = (Button) findViewById(R.id.saveshot);
        saveButton.setOnClickListener(new CurveKickDeleteSaveButtonClickListener(this));
        saveButton.setFocusable(false);
        // In playback, Save is disabled and the kick button is enabled. In a fresh kick the
        // reverse holds.
        if (playback) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }

        restoreButton = (Button) findViewById(R.id.restoreshot);
        restoreButton.setOnClickListener(new CurveKickDeleteRestoreButtonClickListener(this));
        restoreButton.setFocusable(false);
        restoreButton.setEnabled(true);
        kickButton = (Button) findViewById(R.id.kick);
        kickButton.setOnClickListener(new CurveKickDeleteExitOrResetClickListener(this));
        kickButton.setFocusable(false);
        if (playback) {
            kickButton.setEnabled(true);
        } else {
            kickButton.setEnabled(false);
        }
        
        playbackButton1 = (Button) findViewById(R.id.playback1);
        playbackButton1.setOnClickListener(new CurveKickDeleteModeTwoClickListener(this));
        playbackButton1.setFocusable(false);
        
        playbackButton2 = (Button) findViewById(R.id.playback2);
        playbackButton2.setOnClickListener(new CurveKickDeleteModeFourClickListener(this));
        playbackButton2.setFocusable(false);
        
        playbackButton3 = (Button) findViewById(R.id.playback3);
        playbackButton3.setOnClickListener(new CurveKickDeleteModeFiveClickListener(this));
        playbackButton3.setFocusable(false);
        
        playbackButton4 = (Button) findViewById(R.id.playback4);
        playbackButton4.setOnClickListener(new CurveKickDeleteModeThreeClickListener(this));
        playbackButton4.setFocusable(false);
        // The fourth playback button is both disabled and removed from the layout.
        playbackButton4.setEnabled(false);
        playbackButton4.setVisibility(View.GONE);
        
        Runtime.getRuntime().gc();

        // In playback the slot panel opens at once in restore mode.
        if (playback) {
            actionText.setText("Restore");
            shotsLayout.setVisibility(LinearLayout.VISIBLE);
            shotsLayout.startAnimation(slideInAnimation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (licenseChecker != null)
            licenseChecker.onDestroy();
    }

    /**
     * onPause and onResume pass the Activity lifecycle on to the surface view, so rendering pauses
     * and resumes with it.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        kickView.pauseRendering();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        kickView.resumeRendering();
    }
}
