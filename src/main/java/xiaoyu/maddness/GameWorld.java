/*
 * Android activity that starts the game engine. onCreate fixes a 320 by 480 portrait fullscreen
 * game area, opens the user database helper, works out screen scale factors and uses them to place
 * the widgets of the inflated overlay layout, several of them hidden at start. The widgets,
 * factors and helper sit in static fields so other classes can reach them, and they stay null or
 * zero until onCreate has run. onLoadComplete then loads textures and shows the menu scene.
 */
package xiaoyu.maddness;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.stickycoding.rokon.RokonActivity;

public class GameWorld extends RokonActivity {

	public static final float GAME_WIDTH = 320;// Game width
	public static final float GAME_HEIGHT = 480; // Game height

	@Override
	public void onCreate() { // Override to setup the engine

		forceFullscreen();
		forcePortrait(); // Force Portrait mode
		setGameSize(GAME_WIDTH, GAME_HEIGHT); // Set the game size
		setGraphicsPath("textures/"); // Set the location of the textures

		// Create the engine with text support enabled
		createEngine(true);

		setDrawPriority(1);
		
		// preInit runs right after the helper is built and before nextUser fills the name field
		// below.
		userHelper = new UserHelper(this, DATABASE_NAME, null, VIRSON);
		
		userHelper.preInit();
		
		// Setup screen resize factor
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DesWidth = dm.widthPixels;
		DesHeight = dm.heightPixels;
		// For example, on a 480 by 800 screen winRatio is 0.667 and desSize is 533.3, so SceenAdpt
		// is 480/533.3 = 0.9. The screen is then 0.9 times as wide as a 2:3 area of its full
		// height.
		float winRatio = GAME_WIDTH / GAME_HEIGHT;
		float desSize= DesHeight * winRatio;
		SceenAdpt = DesWidth / desSize;

		// These per-axis factors turn game coordinates into pixels; on a 480 by 800 screen they
		// are 1.5 and 1.667.
		textAdptX = DesWidth / GAME_WIDTH;
		textAdptY = DesHeight / GAME_HEIGHT;
		
		// Inite the TextViews
		LayoutInflater.from(this).inflate(R.layout.score_text,
				this.getInterface());
		benkoTimer = (ProgressBar) this.findViewById(R.id.progress);
		// Every widget's size and position is a game value times these factors, cast to int, so
		// 10*1.667 gives a height of 16 pixels.
		benkoTimer.setLayoutParams(new AbsoluteLayout.LayoutParams(
				(int)(300*textAdptX), (int)(10*textAdptY), (int)(320*textAdptX), (int)(380*textAdptY)));
		// The bar starts hidden, at 20 of 3600.
		benkoTimer.setMax(3600);
		benkoTimer.setProgress(20);
		benkoTimer.setVisibility(View.INVISIBLE);

		musicBar = (SeekBar) this.findViewById(R.id.seekBarMusic);
		musicBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				(int)(150*textAdptX), (int)(28*textAdptY), (int)(320*textAdptX), (int)(295*textAdptY)));
		musicBar.setMax(100);
		musicBar.setProgress(20);
		musicBar.setVisibility(View.INVISIBLE);

		effectBar = (SeekBar) this.findViewById(R.id.seekBarEffect);
		effectBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				(int)(150*textAdptX), (int)(28*textAdptY), (int)(320*textAdptX), (int)(332*textAdptY)));
		effectBar.setMax(100);
		effectBar.setProgress(20);
		effectBar.setVisibility(View.INVISIBLE);

		inputName = (EditText) this.findViewById(R.id.inputUser);
		inputName.setLayoutParams(new AbsoluteLayout.LayoutParams(
				(int)(160*textAdptX), (int)(40*textAdptY), (int)(320*textAdptX), (int)(175*textAdptY)));
		
		inputName.setVisibility(View.INVISIBLE);
		inputName.setText(userHelper.nextUser());
		
		// One toast with a custom view holding two text views side by side, sizes 20 and 40, shown
		// at the left edge offset by 40 and 240.
		toast = new Toast(this);
		toast.setGravity(Gravity.LEFT, 40, 240);
		toastTextView = new TextView(this);
		toastTextView.setTextSize(20);
		toastTextView2 = new TextView(this);
		toastTextView2.setTextSize(40);
		LinearLayout toastLayout = new LinearLayout(this);
		toastLayout.setOrientation(LinearLayout.HORIZONTAL);
		toastLayout.addView(toastTextView);
		toastLayout.addView(toastTextView2);
		toast.setView(toastLayout);
		
		
		LinearLayout upScore = new LinearLayout(this);
		upScore.setOrientation(LinearLayout.HORIZONTAL);
		nameTextView = (TextView)this.findViewById(R.id.nameTextView);
		nameTextView.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(300*textAdptX), (int)(370*textAdptY), (int)(110*textAdptX), (int)(103*textAdptY)));
		nameTextView.setTextSize(16);
		nameTextView.setTextColor(Color.BLUE);
	    scoreTextView = (TextView) this.findViewById(R.id.scoreTextView);
	    scoreTextView.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(300*textAdptX), (int)(500*textAdptY), (int)(230*textAdptX), (int)(103*textAdptY)));
	    scoreTextView.setTextSize(16);
	    scoreTextView.setTextColor(Color.YELLOW);
		
		levelTextView = (TextView)this.findViewById(R.id.LevelTextView);
	    levelTextView.setTypeface(Typeface.createFromAsset(this.getAssets(), "font/segoesc.ttf"));
		levelTextView.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(100*textAdptX), (int)(30*textAdptY), (int)(180*textAdptX), (int)(380*textAdptY)));
		levelTextView.setTextSize(20);
		levelTextView.setTextColor(Color.GREEN);
		levelTextView.setText("LEVEL");
		// GONE rather than INVISIBLE also removes the view from layout until it is made visible.
		levelTextView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadComplete() {
		// Textures must load before the first scene, since BenkoObject.reInit reads the static
		// textures in Textures.
		Textures.load();
		setScene(new MenuScene()); // Attach the default scene to start the
									// program
	}

	//记分相关
	public static TextView levelTextView;
	public static TextView nameTextView;
	public static TextView scoreTextView;
	public static SeekBar musicBar;
	public static SeekBar effectBar;
	public static EditText inputName;
	public static ProgressBar benkoTimer;
	public static Toast toast;
	public static TextView toastTextView;
	public static TextView toastTextView2;
	
	//屏幕适配参数 
	public static float SceenAdpt;
	public static float DesWidth;
	public static float DesHeight;
	public static float textAdptX;
	public static float textAdptY;
	
	//数据库相关
	public static UserHelper userHelper;
	/**
	 * The name and version are handed to the UserHelper constructor in onCreate.
	 */
	public static final String DATABASE_NAME = "meddness.db";
	public static final int VIRSON = 1;
}
