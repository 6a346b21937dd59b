/*
 * Runs the kick screen. onCreate reads the kick parameters from the launching intent into the
 * shared car state and builds the 3D scene from that state. It then wires the renderer, the main
 * loop, the sounds and the save/restore panel, and onResume decodes every texture before rendering
 * restarts. The scene objects are collected in two arrays: one goes to the renderer and the other
 * to the loop, so setupScene must fill both before they are handed over. The static slot helpers
 * take the activity as an argument and either store the shared state in a record slot or load one
 * back and replay it.
 */
package com.ss.android.curvekick;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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

import com.ss.android.curvekick.junior.R;
import com.ss.android.curvekick.util.RecordDatabase;
import com.ss.android.curvekick.util.BitmapCache;
import com.ss.android.curvekick.util.ScreenUtil;
import com.ss.android.curvekick.util.ShotAdapter;
import com.ss.android.curvekick.util.SoundPlayer;

public class CurveKick extends Activity implements OnCancelListener {

	// Resource helper
	private RecordDatabase resourceHelper;
	private SoundPlayer soundPlayer;
	private BitmapCache resourceLoader;

	// Placeholder salt
	private static final byte[] keyBytes = new byte[20];

	/**
	 * Kick parameters read from the launching intent in onCreate; applyKickParams copies them into
	 * carState, and setupScene reads only carState, not these fields.
	 */
	private float kickPosX, kickPosY;
	private float preKickVelocity;
	private float rfPtPosX, rfPtPosY, rfPtPosZ;


	static int state = 1;

	public static int maxKicks = 4;

	/**
	 * Evaluates to 9 (2 squared is 4, plus 5).
	 */
	public static final int playerCount = (int)Math.pow(2, 2) + 5;
	public static final float[] spotCoords = {
		0.0f, -20.0f, 0.0f, -10.97f,
		-34.0f, -34.0f, 34.0f, -34.0f,
		0.0f, -52.0f, -34.0f, 0.0f,
		34.0f, 0.0f, 20.15f, -16.5f,
		-20.15f, -16.5f, -9.0f, -31.0f,
		9.0f, -31.0f, -24.0f, -2.6f,
		0.0f, -34.0f, -25.0f, -9.0f,
		-31.0f, -48.0f, -14.5f, -23.0f,
		-18.0f, -43.0f, 25.0f, -9.0f,
		31.0f, -48.0f, 14.5f, -23.0f,
		18.0f, -43.0f
	};
	public static final float[] spotOffsets = {
		0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
		0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -3.65f, 0.0f, 0.0f, 3.65f, 0.0f, 0.0f,
		0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
		0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f
	};
	public static final float[] spinValues = {
		0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -2.0f, 0.0f, 0.0f, 0.0f, 0.0f,
		0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f
	};
	public static int maxFrames = 22;
	public static final int extraCoordCount = spotCoords.length - spotOffsets.length;

	private Handler uiHandler;	
	private int wallDrawable;
	private int slotCount=12;
	PhysicsBody[] slots = new PhysicsBody[slotCount];
	private int sideSlotCount=7;
	PhysicsBody[] sideSlots = new PhysicsBody[sideSlotCount];

	private Bitmap background;

	private com.android.vending.licensing.b licenseChecker;

	// 3D view
	CKGLSurfaceView glView;

	// Scene objects
	private Sky sky = new Sky();
	private Outline outline = new Outline();
	private CurveKickGoalScene goalScene = new CurveKickGoalScene();
	private CurveKickTrackScene trackScene = new CurveKickTrackScene();
	private WheelSprite wheel = new WheelSprite();
	private TouchMarker touchMarker = new TouchMarker();
	private ControlLine controlLine = new ControlLine();
	private SensorLine sensorLine = new SensorLine();
	private CurveDebugLine debugLine = new CurveDebugLine();
	private CurveTrack curveTrack = new CurveTrack();
	private ShadowSprite shadow = new ShadowSprite();
	private Dashboard dashboard = new Dashboard();
	private float angle=0;

	private BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
	/**
	 * BitmapFactory.Options.inScaled exists only from API level 4, so loadBitmap must not touch it
	 * on older platforms; Build.VERSION.SDK is a string and is parsed here.
	 */
	private boolean isSdkBelow4 =  (Integer.parseInt(Build.VERSION.SDK)) < 4;

	// Top-level UI elements
	TextView messageText;
	TextView actionText;
	Button kickButton;
	Button saveButton;
	private Button restoreButton;
	private Button playbackButton1;
	private Button playbackButton2;
	private Button playbackButton3;
	private Button playbackButton4;
	GridView shotGrid;
	LinearLayout shotsLayout;
	Animation slideInAnimation;
	private Animation slideOutAnimation;
	// Toasts
	Toast toast;

	// Playback mode
	boolean playbackMode;

	CurveRecordStore shotStore;


	// ---- Main Loop ----
	final CurveKickLoop timer = new CurveKickLoop();

	/**
	 * Decodes a drawable resource; on API 4 and later inScaled is switched off so the bitmap keeps
	 * the pixel size of the resource file instead of being scaled to the screen density.
	 */
	private Bitmap loadBitmap(int resourceId) {
		Bitmap scaled;
		if (isSdkBelow4) {
			scaled =  BitmapFactory.decodeResource(getResources(), resourceId);
		} else {
			bitmapOptions.inScaled = false;
			scaled =  BitmapFactory.decodeResource(getResources(), resourceId,bitmapOptions);
		}
		return scaled;

	}

	/**
	 * Builds a slot-picker dialog preselected on the given slot and keeps it in replaceDialog; Yes
	 * and No go to the confirm and cancel listeners, which both receive the activity.
	 */
	static void showReplaceDialog(CurveKick kick, int slot) {
		kick.replaceDialog = new CurveKickSlotPickerDialog(kick, kick);
		kick.replaceDialog.setSelection(slot);
		kick.replaceDialog.setMessage("Replace content?");
		kick.replaceDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new ReplaceConfirmClickListener(kick));
		kick.replaceDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new ReplaceCancelClickListener(kick));
		kick.replaceDialog.show();
	}

	/**
	 * Posts through uiHandler, which onCreate creates on the main thread, so the message runnable
	 * runs there even when this is called from another thread; calling it before onCreate sets
	 * uiHandler throws a NullPointerException.
	 */
	private void postMessage(String message) {
		uiHandler.post(new PostMessageRunnable(this,message));
	}

	/**
	 * Writes the current shared carState into the slot, then both invalidates the grid views and
	 * notifies the adapter so the slot's entry is redrawn before the panel slides out.
	 */
	static void saveToSlot(CurveKick kick, int slot) {
		kick.shotStore.storeRecord(slot, kick.carState);
		kick.shotGrid.invalidateViews();
		((ShotAdapter) kick.shotGrid.getAdapter()).notifyDataSetChanged();
		kick.postMessage("Saved");
		kick.hideShotsPanel();
	}

	/**
	 * Loads the slot into carState, then prepareReplay and setupScene rebuild the scene from the
	 * loaded values; this order matters because setupScene reads carState. Mode 2 is the same mode
	 * onCreate sets for playback, and the loop starts only after everything else is in place.
	 */
	static void restoreFromSlot(CurveKick kick, int slot) {
		kick.shotStore.loadRecord(slot, kick.carState);
		kick.postMessage("Restored");
		kick.shotsLayout.setVisibility(View.GONE);
		kick.saveButton.setEnabled(false);
		kick.carState.prepareReplay();
		kick.setupScene();
		GameState.setMode(2);
		// Re-applies the current screen size to the freshly built scene.
		CurveScene.setScreenSize(CurveScene.screenWidth, CurveScene.screenHeight);
		Runtime.getRuntime().gc();
		kick.timer.start();
	}

	/**
	 * Starts the one-second slide-out and sets the panel GONE in the same call, so it stops taking
	 * part in layout and touches at once.
	 */
	final void hideShotsPanel() {
		shotsLayout.startAnimation(slideOutAnimation);
		shotsLayout.setVisibility(View.GONE);
	}

	static void cancelSlotAction(CurveKick kick) {
		kick.postMessage("Cancelled");
		kick.hideShotsPanel();
	}

	@Override
	public void onCancel(DialogInterface arg0) {
	}

	private CurveScene scene=CurveScene.getInstance();
	/**
	 * Same object as the static CurveScene.carState, so the record store, the loop's recorder and
	 * the scene all read and write one shared state.
	 */
	final CarState carState=CurveScene.carState;

	CurveKickSlotPickerDialog replaceDialog;

	/**
	 * Must run before setupScene for the intent values to take effect, because setupScene builds
	 * the curve from carState alone.
	 */
	final void applyKickParams() {
		carState.setKickParams(kickPosX, kickPosY, rfPtPosX, rfPtPosY, rfPtPosZ, preKickVelocity);
	}

	/**
	 * Builds the curve from carState, fills all 12 render slots and all 7 loop slots, and picks
	 * the camera angle and the wall texture from where the curve starts and ends.
	 */
	final void setupScene() {
		scene.setupCurve(carState.kickPosX,carState.kickPosY,carState.rfPtPosX,carState.rfPtPosY,carState.rfPtPosZ,carState.preKickV,playbackMode);
		// Attach meshes to render slots
		slots[0]= sky;
		slots[1]= this.outline;
		slots[7]= goalScene;
		slots[2]= trackScene;
		slots[3]= wheel;
		slots[4]= touchMarker;
		slots[5]= controlLine;
		slots[6]= debugLine;
		slots[8]= curveTrack;
		slots[9]= shadow;
		slots[10]= sensorLine;
		slots[11]= dashboard;

		// Build the sky / background
		sky.buildGeometry();

		dashboard.updateAxes();

		outline.setPosition(CurveScene.endPos);
		goalScene.applyState(CurveScene.endPos);

		// Camera angle: when headPos.y is above -1, the sign comes from startX (startX 5 gives
		// -0.5); otherwise it comes from endX with a dead zone of ±0.5 (endX 0.8 gives -0.6, endX
		// 0.2 gives 0).
		if (CurveScene.headPos.y>-1) {
			if (CurveScene.startX>0)
				angle=-0.5f;
			else
				angle=0.5f;
		} else {
			if (CurveScene.endX>0.5f) 
				angle=-0.6f;
			else if (CurveScene.endX<-0.5f) 
				angle=0.6f;
			else
				angle=0;
		}

		// Wall texture: headPos.x 32 lies within 3.6576 of 34 and picks the door; otherwise a
		// headPos.y with absolute value below 20 picks the broom. Only the id is stored here;
		// onResume decodes it, so it must be set before the first onResume.
		if (Math.abs(CurveScene.headPos.x-34.0f)<3.6576f) 
			wallDrawable=R.drawable.irondoor; // door
		else if (Math.abs(CurveScene.headPos.y)<20) 
			wallDrawable=R.drawable.broom; // broom
		else
			wallDrawable=R.drawable.wall;

		trackScene.initScene(angle);
		wheel.setPosition(CurveScene.headPos.x, CurveScene.headPos.y, CurveScene.headPos.z);
		wheel.updateTransform();

		// Place control line
		controlLine.refresh();
		sensorLine.refresh();

		curveTrack.updateAxes();

		background=null;

		// Subset of the render objects handed to the loop through timer.setObjects in onCreate.
		sideSlots[0]= wheel;
		sideSlots[1]= touchMarker;
		sideSlots[2]= controlLine;
		sideSlots[3]= outline;
		sideSlots[4]= trackScene ;
		sideSlots[5]= shadow;
		sideSlots[6]= sensorLine;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Create Resource helper
		this.resourceHelper = new RecordDatabase(this);
		shotStore = new CurveRecordStore(this.resourceHelper);
		this.resourceLoader = new BitmapCache(this.resourceHelper);
		// Initialize to default state
		this.carState.reset();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must precede setContentView, which Android enforces by throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Set before any ScreenUtil call below, since those calls take dpScale.
		CurveScene.dpScale=getResources().getDisplayMetrics().density;

		setContentView(R.layout.kick);

		shotStore.loadFlags();

		uiHandler = new MessageHandler(this);

		// Read intent parameters
		Intent intent = getIntent();

		// Missing extras fall back to defaults: no playback, kick at (0, -26), reference point at
		// the origin, and zero pre-kick velocity.
		this.playbackMode= intent.getBooleanExtra("PLAYBACK",false);
		this.kickPosX = intent.getFloatExtra("kickPosX", 0);
		this.kickPosY = intent.getFloatExtra("kickPosY", -26);
		this.rfPtPosX = intent.getFloatExtra("rfPtPosX", 0);
		this.rfPtPosY = intent.getFloatExtra("rfPtPosY", 0);
		this.rfPtPosZ = intent.getFloatExtra("rfPtPosZ", 0);
		this.preKickVelocity = intent.getFloatExtra("preKickV", 0);

		// Set the initial state
		CurveScene.speed = 0.0;
		// applyKickParams then setupScene: the scene is built from the state just filled from the
		// intent, and slots and sideSlots are filled before the renderer and the loop receive them
		// below.
		this.applyKickParams();
		this.setupScene();

		if (playbackMode) {
			GameState.setMode(2);
		} else {
			GameState.setMode(1);
		}

		// Sound
		this.soundPlayer = new SoundPlayer();
		this.soundPlayer.init(getBaseContext());
		// Three clips are loaded under ids 1, 2 and 3; the loop receives the player as its
		// listener.
		this.soundPlayer.load(1, R.raw.kickball);
		this.soundPlayer.load(2, R.raw.ballhitah);
		this.soundPlayer.load(3, R.raw.hitgoal);

		CurveKickRenderer graphics = new CurveKickRenderer();
		graphics.setMeshes(slots);
		TouchHistory curve = new TouchHistory();

		timer.setObjects(sideSlots);
		timer.setCurve(curve);
		timer.setRecorder(carState);
		timer.setListener(soundPlayer);
		
		System.gc();

		// Create 3D view
		glView = (CKGLSurfaceView) findViewById(R.id.kickView);

		// The loop gets the UI handler and is left stopped; restoreFromSlot is where it is
		// started.
		timer.setHandler(uiHandler);
		
		timer.stop();

		// Connect kick view's delegates
		glView.setBallAndShoe(wheel, touchMarker);
		// The view and the loop share the same TouchHistory object created above.
		glView.setTouchHistory(curve);
		// Put the graphics in the view
		glView.setSceneRenderer(graphics);
		glView.initRenderer();
		glView.setLoop(timer);

		//-----------------------------Setup Views--------------

		messageText = (TextView) findViewById(R.id.msgText);
		messageText.setTextColor(0xFFFFFFFF);
		// The scaled size is in scale-independent pixels.
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenUtil.dimen(CurveScene.screenHeight, CurveScene.screenWidth, 32));

		shotsLayout = (LinearLayout) findViewById(R.id.shots);

		// Slide-in starts one full panel width to the right (RELATIVE_TO_SELF +1.0) and ends in
		// place; slide-out is the reverse; both last 1000 ms.
		slideInAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f 
				);
		slideOutAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f 
				);
		slideInAnimation.setDuration(1000);
		slideOutAnimation.setDuration(1000);
		shotsLayout.setVisibility(View.GONE);

		// Fill grid view
		shotGrid = (GridView) findViewById(R.id.gridview);

		shotGrid.setAdapter(new ShotAdapter(this));
		shotGrid.setOnItemClickListener(new CurveKickSaveListItemClickListener(this));
		// Column width 80, grid width 270 and spacings 10 and 16 are scaled by ScreenUtil.dimenPx
		// for the current screen size and density.
		shotGrid.setColumnWidth(ScreenUtil.dimenPx(CurveScene.screenHeight, CurveScene.screenWidth, 80, CurveScene.dpScale));
		shotGrid.getLayoutParams().width = ScreenUtil.dimenPx(CurveScene.screenHeight, CurveScene.screenWidth, 270, CurveScene.dpScale);
		shotGrid.setVerticalSpacing(ScreenUtil.dimenPx(CurveScene.screenHeight, CurveScene.screenWidth, 10, CurveScene.dpScale));
		shotGrid.setHorizontalSpacing(ScreenUtil.dimenPx(CurveScene.screenHeight, CurveScene.screenWidth, 16, CurveScene.dpScale));
		actionText = (TextView) findViewById(R.id.sraction);
		actionText.setTextColor(Color.LTGRAY);

		// Important action buttons
		saveButton = (Button)findViewById(R.id.saveshot);
		saveButton.setOnClickListener(new CurveKickSaveButtonClickListener(this));
		saveButton.setFocusable(false);
		// Saving is disabled in playback mode, while the kick button below is enabled only in
		// playback mode.
		if (playbackMode) 
			saveButton.setEnabled(false);
		else 
			saveButton.setEnabled(true);

		restoreButton = (Button)findViewById(R.id.restoreshot);
		restoreButton.setOnClickListener(new CurveKickRestoreButtonClickListener(this));
		restoreButton.setFocusable(false);
		restoreButton.setEnabled(true);

		kickButton = (Button)findViewById(R.id.kick);
		kickButton.setOnClickListener(new CurveKickExitOrResetClickListener(this));
		kickButton.setFocusable(false);
		if (playbackMode) 
			kickButton.setEnabled(true); 
		else 
			kickButton.setEnabled(false); // disabled


		// Playback buttons
		playbackButton1 = (Button)findViewById(R.id.playback1);
		playbackButton1.setOnClickListener(new CurveKickModeTwoClickListener(this));
		playbackButton1.setFocusable(false);

		playbackButton2 = (Button)findViewById(R.id.playback2);
		playbackButton2.setOnClickListener(new CurveKickModeFourClickListener(this));
		playbackButton2.setFocusable(false);


		playbackButton3 = (Button)findViewById(R.id.playback3);
		playbackButton3.setOnClickListener(new PlaybackThreeClickListener(this));
		playbackButton3.setFocusable(false);


		playbackButton4 = (Button)findViewById(R.id.playback4);
		playbackButton4.setOnClickListener(new PlaybackFourClickListener(this));
		playbackButton4.setFocusable(false);
		// The fourth playback button is both disabled and hidden.
		playbackButton4.setEnabled(false);
		playbackButton4.setVisibility(View.GONE);

		System.gc();
		// In playback mode the panel opens straight away under the Restore label, so a saved slot
		// can be picked.
		if (playbackMode) {
			actionText.setText("Restore");
			shotsLayout.setVisibility(View.VISIBLE);
			shotsLayout.startAnimation(slideInAnimation);
		} 

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (licenseChecker!=null) licenseChecker.a();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only rendering is paused here; onResume reloads all textures before rendering resumes.
		glView.pauseRendering();
	}

	/**
	 * Textures are decoded on every resume, before resumeRendering, so they are set when the GL view
	 * restarts after pauseRendering.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// background serves as a scratch reference for each decoded texture and is nulled at the
		// end, so the activity keeps none of them.
		background = loadBitmap(R.drawable.stadium);
		sky.setBitmap(background);

		background = loadBitmap(R.drawable.wg);
		dashboard.setBitmap(background);

		background = loadBitmap(R.drawable.net512);
		outline.setBitmap(background);

		background = loadBitmap(R.drawable.ball64x4x4);
		wheel.setBitmap(background);

		background = BitmapFactory.decodeResource(getResources(), wallDrawable);
		background = loadBitmap(wallDrawable);
		trackScene.setBitmap(background);

		background = loadBitmap(R.drawable.shoe);
		// The marker's size is taken from the decoded shoe bitmap, so it follows the resource's
		// pixel size.
		touchMarker.setDimensions(background.getWidth(),background.getHeight());
		touchMarker.setBitmap(background);

		// This texture is drawn from text by LabelBitmaps rather than decoded from a resource.
		background = LabelBitmaps.renderLabels("Simple", "Curve", "Kick", "Simple");
		curveTrack.setBitmap(background);

		background = loadBitmap(R.drawable.brokeglass);
		shadow.setBitmap(background);

		background=null;
		glView.resumeRendering();
	}


}
