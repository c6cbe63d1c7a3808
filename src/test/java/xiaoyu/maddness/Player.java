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

	/** Creates a user in the settings with the tick, as a player does, and returns to the menu. */
	void createUser(String name, int music, int effect) {
		tap(160, 210);
		GameWorld.inputName.setText(name);
		GameWorld.musicBar.setProgress(music);
		GameWorld.effectBar.setProgress(effect);
		tap(160, 362);
	}

	/** Makes a current user, taps "start" and lets the dealt pieces reach the board. */
	GameScene startGame() {
		createUser("amy", 40, 30);
		tap(160, 160);
		frames(40);
		return (GameScene) scene();
	}

	/** Taps the board's cell [a][b]. */
	void tapCell(int a, int b) {
		tap(37 * a + 29, 37 * b + 95);
	}

	/** Gives the board's pieces the types of the rows, rows[b].charAt(a) for cell [a][b]. */
	static void board(GameScene g, String... rows) {
		for (int a = 0; a < 8; a++)
			for (int b = 0; b < 8; b++)
				g.gameObject[a][b].reInit(rows[b].charAt(a) - '0');
	}

	/** A board with no run and no move. */
	static final String[] DEAD = { "02402402", "13513513", "24024024", "35135135", "40240240", "51351351", "02402402", "13513513" };

	/** Steps frames until the score changes, and returns the change. */
	int nextScore(GameScene g) {
		int before = g.score;
		for (int i = 0; i < 200 && g.score == before; i++)
			frames(1);
		return g.score - before;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	String toast() {
		return GameWorld.toastTextView.getText().toString() + GameWorld.toastTextView2.getText();
	}
}
