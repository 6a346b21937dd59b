/*
 * Shows the start screen. The shoe button opens KickPositions for a result, and the info button
 * swaps the logo and info button for the instruction panel and the external page link. Any return
 * from KickPositions brings back the start menu. onCreate sizes the instruction texts and panel
 * from the display metrics before showing the start menu.
 */
package com.ss.android.curvekick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.curvekick.junior.R;
import com.ss.android.curvekick.util.ScreenUtil;

public class CurveKickStart extends Activity implements OnClickListener  {
	public static float[] curvePoints = { 
		0.0f, -20.0f, 0.0f, -10.97f, 
		-9.0f, -34.0f, 9.0f, -34.0f, 
		0.0f, -34.0f 
	}; 
	public static int startMode = 1;
	public static final float[] zeroPadA=new float[] {0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f}; 
	public static final float[] zeroPadB=new float[] { 0.0f,0.0f,0.0f,0.0f,0.0f }; 

	/**
	 * Views bound in onCreate; onClick compares the clicked view against these fields by identity.
	 */
	ImageView logoImage= null;
	FrameLayout startLayout = null;
	ImageView logoBalls = null;
	ImageButton startKickButton = null;
	ImageButton infoButton = null;
	ImageView facebookLink = null;
	LinearLayout instructionLayout = null;
	TextView kickStText = null;
	TextView kickIcText = null;
	TextView kickCcText = null;
	
	/**
	 * Replaced in onCreate by a size scaled from the display dimensions.
	 */
	int textSize = 10;

	/**
	 * Reverse of the info branch in onClick: logo and info button shown, instructions and link
	 * hidden.
	 */
	private void showStartMenu() {
		logoBalls.setVisibility(View.VISIBLE);
		infoButton.setVisibility(View.VISIBLE);
		instructionLayout.setVisibility(View.GONE);
		facebookLink.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		if (v==startKickButton) {
			// Request code 1; onActivityResult ignores both code and result and always returns to
			// the start menu.
			startActivityForResult(new Intent(this,KickPositions.class), 1);
		} else if (v==infoButton) {
			logoBalls.setVisibility(View.GONE);
			infoButton.setVisibility(View.GONE);
			instructionLayout.setVisibility(View.VISIBLE);
			facebookLink.setVisibility(View.VISIBLE);
		} else if (v==facebookLink) {			
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://social.example/pages/sample-game/1000000000000000"));
			startActivity(i);
		}
	}

	@Override
	protected void onActivityResult(int req, int res, Intent data) {
		// Back
		showStartMenu();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startpage);
		startLayout = (FrameLayout)findViewById(R.id.startlayout);
		setTitle("");
		logoBalls  = (ImageView)findViewById(R.id.logoballs);
		facebookLink = (ImageView)findViewById(R.id.fblink);
		facebookLink.setOnClickListener(this);

		startKickButton = (ImageButton) findViewById(R.id.startkickshoe);
		startKickButton.setOnClickListener(this);
		infoButton = (ImageButton) findViewById(R.id.startinfo);
		infoButton.setOnClickListener(this);
		
		instructionLayout = (LinearLayout) findViewById(R.id.instrlayout);
		kickStText = (TextView) findViewById(R.id.kick_st_text);
		kickIcText = (TextView) findViewById(R.id.kick_ic_text);
		kickCcText = (TextView) findViewById(R.id.kick_cc_text);
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// ScreenUtil.dimen scales the base size 14 from the screen height and width; the same size
		// goes to all three instruction texts.
		textSize = ScreenUtil.dimen(dm.heightPixels, dm.widthPixels, 14);
		kickStText.setTextSize(textSize);
		kickIcText.setTextSize(textSize);
		kickCcText.setTextSize(textSize);
		// Portrait example: at 480 px wide the panel gets round((480 - 40 - 64) × 0.8) =
		// round(300.8) = 301 px, and centre gravity applies only when the width exceeds 480.
		// Landscape at 800×480 gives 640 by 240 px.
		if (dm.heightPixels>dm.widthPixels) { // portrait
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) instructionLayout.getLayoutParams();
			instructionLayout.getLayoutParams().width = Math.round((dm.widthPixels-40-64)*0.8f);
			if (dm.widthPixels>480.0f) {
				lp.gravity=Gravity.CENTER;
			}
		} else { // landscape
			instructionLayout.getLayoutParams().width = Math.round(dm.widthPixels*0.8f);
			instructionLayout.getLayoutParams().height = Math.round(dm.heightPixels*0.5f);
		}
		showStartMenu();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports RESULT_OK to the caller and closes the screen; false is returned for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK);  
			finish();
		}
		return false;
	}
}
