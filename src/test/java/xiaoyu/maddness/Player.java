package xiaoyu.maddness;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;

import com.stickycoding.rokon.Peek;
import com.stickycoding.rokon.Scene;

/** Plays the game as a player does: GameWorld launched as Android launches it, touches and keys through the activity. */
class Player {

	final GameWorld world = Robolectric.buildActivity(GameWorld.class).setup().get();

	Scene scene() {
		return Peek.scene(world);
	}

	void touch(int action, float x, float y) {
		DisplayMetrics dm = world.getResources().getDisplayMetrics();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * dm.widthPixels / GameWorld.GAME_WIDTH,
				y * dm.heightPixels / GameWorld.GAME_HEIGHT, 0);
		world.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps at game coordinates; x is given before the menu's horizontal factor. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x * GameWorld.SceenAdpt, y);
		touch(MotionEvent.ACTION_UP, x * GameWorld.SceenAdpt, y);
	}

	void key(int keyCode) {
		world.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		world.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	void frames(int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
	}

	String toast() {
		return GameWorld.toastTextView.getText().toString() + GameWorld.toastTextView2.getText();
	}
}
