// Stand-in for the com.stickycoding.rokon engine, which no registry serves: no renderer; it runs the
// game's scenes, frames, touches and keys on an android.app.Activity.
package com.stickycoding.rokon;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class RokonActivity extends Activity {

	static final int FRAME_MS = 16;
	static AssetManager assets;
	static String graphicsPath = "";

	private float gameWidth, gameHeight;
	private ViewGroup interfaceLayout;
	Scene scene;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			if (scene != null) {
				scene.updateMoves(SystemClock.uptimeMillis());
				scene.onGameLoop();
			}
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public void onCreate() {
	}

	public void onLoadComplete() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		assets = getAssets();
		onCreate();
		onLoadComplete();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(frame);
		super.onDestroy();
	}

	public void forceFullscreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void forcePortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setGameSize(float width, float height) {
		gameWidth = width;
		gameHeight = height;
	}

	public void setGraphicsPath(String path) {
		graphicsPath = path;
	}

	public void createEngine(boolean enableText) {
		interfaceLayout = new FrameLayout(this);
		setContentView(interfaceLayout);
		handler.postDelayed(frame, FRAME_MS);
	}

	/**
	 * The draw priority is ignored in this stub, since nothing is drawn; in the engine it chooses
	 * how sprites are rendered.
	 */
	public void setDrawPriority(int drawPriority) {
	}

	public ViewGroup getInterface() {
		return interfaceLayout;
	}

	public void setScene(Scene scene) {
		scene.activity = this;
		this.scene = scene;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scene == null)
			return super.onTouchEvent(event);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float x = event.getX() * gameWidth / dm.widthPixels;
		float y = event.getY() * gameHeight / dm.heightPixels;
		int pointerCount = event.getPointerCount();
		int pointerId = event.getPointerId(event.getActionIndex());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			scene.onTouchDown(x, y, event, pointerCount, pointerId);
			break;
		case MotionEvent.ACTION_MOVE:
			scene.onTouchMove(x, y, event, pointerCount, pointerId);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			scene.onTouchUp(x, y, event, pointerCount, pointerId);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return scene != null ? scene.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return scene != null ? scene.onKeyUp(keyCode, event) : super.onKeyUp(keyCode, event);
	}
}
