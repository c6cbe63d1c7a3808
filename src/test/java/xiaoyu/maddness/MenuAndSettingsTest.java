/*
 * Drives the menu, settings, help and ranking scenes through Player taps and keys. Menu points are
 * (160,160) start, (160,210) settings, (160,260) help, (160,310) ranking and (10,450) greeting.
 * Settings points are (160,362) tick, (120,200) next user and (240,200) delete. Results are read
 * from the toast text, the scene in place, the shared GameWorld widgets and the wo7 table.
 * UserHelper is also called directly to check unique names, the next-user cycle and the single
 * current user.
 */
package xiaoyu.maddness;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import com.stickycoding.rokon.audio.PeekAudio;
import com.stickycoding.rokon.audio.RokonMusic;

@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest {

	private final Player p = new Player();

	private Cursor row(String name) {
		// Columns come back in the order mvol, evol, score, use, at indexes 0 to 3; the helper
		// gives null when no row has that name.
		Cursor c = GameWorld.userHelper.mydb.rawQuery("SELECT mvol, evol, score, use FROM wo7 WHERE name = ?", new String[] { name });
		return c.moveToFirst() ? c : null;
	}

	private AlertDialog click(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// Idling the main looper lets work posted by the click run before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void greetingAsksForUserThenShowsBestScore() {
		assertEquals("创建新用户才能开始游戏哟！", p.toast());
		p.createUser("amy", 20, 20);
		GameWorld.userHelper.updateScore("amy", 42);
		// Once amy is current and has a stored score of 42, tapping the greeting spot must report
		// that score.
		p.tap(10, 450);
		assertEquals("您目前的最高分数是42", p.toast());
	}

	@Test
	public void newGameNeedsCurrentUser() {
		// With no current user, start must leave the menu in place and toast; after amy is created
		// with the tick, the same tap opens the game.
		p.tap(160, 160);
		assertTrue(p.scene() instanceof MenuScene);
		assertEquals("请先进入游戏设置创建用户！", p.toast());
		p.createUser("amy", 20, 20);
		p.tap(160, 160);
		assertTrue(p.scene() instanceof GameScene);
	}

	@Test
	public void backOnMenuAsksBeforeLeaving() {
		p.key(KeyEvent.KEYCODE_BACK);
		// No cancels the exit dialog and closes it, and the process must stay alive. Yes must kill
		// the process, which ShadowProcess records.
		assertFalse(click(DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		p.key(KeyEvent.KEYCODE_BACK);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void tickCreatesUserAndSavesVolumes() {
		p.createUser("amy", 30, 60);
		assertTrue(p.scene() instanceof MenuScene);
		Cursor c = row("amy");
		// The bars' progress of 30 and 60 is stored divided by 100, and use = 1 marks amy as the
		// current user.
		assertEquals(0.3f, c.getFloat(0), 1e-6);
		assertEquals(0.6f, c.getFloat(1), 1e-6);
		assertEquals(1, c.getInt(3));
		assertEquals(View.INVISIBLE, GameWorld.inputName.getVisibility());
	}

	@Test
	public void enterKeyCreatesUserAndNamesAreChecked() {
		p.tap(160, 210);
		// Enter on an empty name or on the 7-character "abcdefg" must store nothing, so only bob
		// gets a row.
		for (String name : new String[] { "", "abcdefg", "bob" }) {
			GameWorld.inputName.setText(name);
			GameWorld.inputName.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		}
		assertEquals("用户名不可以超过6个字符！", p.toast());
		assertNotNull(row("bob"));
		assertEquals(1, GameWorld.userHelper.mydb.rawQuery("SELECT * FROM wo7", null).getCount());
		GameWorld.inputName.setText("abcdefg");
		p.tap(160, 362);
		assertEquals("用户名不可以超过6个字符！", p.toast());
		GameWorld.inputName.setText("");
		// An empty name with the tick must toast and keep the settings scene open.
		p.tap(160, 362);
		assertEquals("创建新用户或点击下一位选择用户", p.toast());
		assertTrue(p.scene() instanceof SettingScene);
	}

	@Test
	public void nextUserShowsTheNextWithItsVolumes() {
		p.tap(160, 210);
		// With no users, next user only toasts; Back then leaves settings.
		p.tap(120, 200);
		assertEquals("没有已经创建的用户！", p.toast());
		p.key(KeyEvent.KEYCODE_BACK);
		p.createUser("amy", 30, 40);
		p.createUser("bob", 70, 80);
		p.tap(160, 210);
		// Settings opens on bob, the user most recently made current.
		assertEquals("bob", GameWorld.inputName.getText().toString());
		GameWorld.musicBar.setProgress(75);
		p.tap(120, 200);
		assertEquals("amy", GameWorld.inputName.getText().toString());
		assertEquals(30, GameWorld.musicBar.getProgress());
		assertEquals(40, GameWorld.effectBar.getProgress());
		p.tap(120, 200);
		assertEquals("bob", GameWorld.inputName.getText().toString());
		// 75 rather than bob's stored 70 shows that moving away from bob with next user saved the
		// edited bar first.
		assertEquals(75, GameWorld.musicBar.getProgress());
		assertEquals(80, GameWorld.effectBar.getProgress());
	}

	@Test
	public void deleteRemovesUserAndShowsNext() {
		p.createUser("amy", 30, 40);
		p.createUser("bob", 70, 80);
		p.tap(160, 210);
		p.tap(240, 200);
		click(DialogInterface.BUTTON_POSITIVE);
		assertNull(row("bob"));
		assertEquals("amy", GameWorld.inputName.getText().toString());
		assertEquals(30, GameWorld.musicBar.getProgress());
		GameWorld.inputName.setText("");
		// With the name box emptied, delete is expected to give the same toast as having no users.
		p.tap(240, 200);
		assertEquals("没有已经创建的用户！", p.toast());
	}

	/** Drags the bar to nine tenths of its width and lets go. */
	private void slide(android.widget.SeekBar bar) {
		// Coordinates are in the bar's own view pixels. The tests only require progress above 50,
		// not exactly 90.
		float x = bar.getWidth() * 0.9f, y = bar.getHeight() / 2f;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void barsSetVolumes() {
		p.tap(160, 210);
		// slide reads the bar's width, so two frames pass after opening settings.
		p.frames(2);
		slide(GameWorld.musicBar);
		slide(GameWorld.effectBar);
		int music = GameWorld.musicBar.getProgress(), effect = GameWorld.effectBar.getProgress();
		assertTrue(music > 50 && effect > 50);
		// Music volume is the music progress over 100, set on the stub's MediaPlayer; effect
		// volume is the effect progress over 100, set on the scene's audio.
		assertEquals(music / 100f, shadowOf(RokonMusic.getMediaPlayer()).getLeftVolume(), 1e-6);
		assertEquals(effect / 100f, PeekAudio.masterVolume(((SettingScene) p.scene()).audio), 1e-6);
		GameWorld.inputName.setText("amy");
		p.tap(160, 362);
		assertEquals(music / 100f, row("amy").getFloat(0), 1e-6);
		assertEquals(effect / 100f, row("amy").getFloat(1), 1e-6);
	}

	@Test
	public void backInSettingsSavesOrWarns() {
		p.tap(160, 210);
		p.key(KeyEvent.KEYCODE_BACK);
		// Back without a current user must toast and stay in settings.
		assertEquals("创建新用户或点击下一位选择用户", p.toast());
		assertTrue(p.scene() instanceof SettingScene);
		p.key(KeyEvent.KEYCODE_BACK);
		p.createUser("amy", 30, 40);
		p.tap(160, 210);
		GameWorld.musicBar.setProgress(90);
		// With amy current, Back saves the edited music bar, 90 becomes 0.9, and then shows the
		// menu.
		p.key(KeyEvent.KEYCODE_BACK);
		assertTrue(p.scene() instanceof MenuScene);
		assertEquals(0.9f, row("amy").getFloat(0), 1e-6);
	}

	@Test
	public void helpOpensAndReturns() {
		p.tap(160, 260);
		assertTrue(p.scene() instanceof HelpScene);
		// Any tap on the help scene returns to the menu, as Back does.
		p.tap(100, 100);
		assertTrue(p.scene() instanceof MenuScene);
		p.tap(160, 260);
		p.key(KeyEvent.KEYCODE_BACK);
		assertTrue(p.scene() instanceof MenuScene);
	}

	@Test
	public void rankingShowsTenBestFirstAndReturns() {
		for (int i = 0; i < 11; i++) {
			GameWorld.userHelper.insertUser("u" + i);
			// Scores are i*7%11: u3 has 10, u6 has 9, u9 has 8, down to u0 with 0. Only the ten
			// best may be listed, so u0 is left out.
			GameWorld.userHelper.updateScore("u" + i, i * 7 % 11);
		}
		p.tap(160, 310);
		assertTrue(p.scene() instanceof ScoreScene);
		String names = GameWorld.nameTextView.getText().toString();
		String scores = GameWorld.scoreTextView.getText().toString();
		assertTrue(names.startsWith("u3\n\nu6\n\n"));
		assertTrue(scores.startsWith("10分\n\n9分\n\n"));
		// Entries are separated by a blank line, and each score carries the 分 suffix.
		assertEquals(10, scores.split("\n\n").length);
		assertFalse(names.contains("u0\n"));
		assertEquals(View.VISIBLE, GameWorld.nameTextView.getVisibility());
		p.key(KeyEvent.KEYCODE_BACK);
		assertTrue(p.scene() instanceof MenuScene);
		// Leaving the ranking must hide both text views with GONE.
		assertEquals(View.GONE, GameWorld.nameTextView.getVisibility());
		assertEquals(View.GONE, GameWorld.scoreTextView.getVisibility());
	}

	@Test
	public void namesAreUniqueAndNextUserWraps() {
		UserHelper users = GameWorld.userHelper;
		// nextUser returns null on an empty table, ignores the duplicate amy, and cycles through
		// users in insertion order, wrapping back to the first.
		assertNull(users.nextUser());
		users.insertUser("amy");
		users.insertUser("bob");
		users.insertUser("amy");
		assertEquals(2, users.mydb.rawQuery("SELECT * FROM wo7", null).getCount());
		assertEquals("amy", users.nextUser());
		assertEquals("bob", users.nextUser());
		assertEquals("amy", users.nextUser());
	}

	@Test
	public void onlyOneUserIsCurrent() {
		UserHelper users = GameWorld.userHelper;
		// Inserting a user does not make it current. updateUser makes the named user current and
		// clears the flag on the one before.
		assertNull(users.getLastUser());
		users.insertUser("amy");
		users.insertUser("bob");
		assertNull(users.getLastUser());
		users.updateUser("amy");
		users.updateUser("bob");
		assertEquals("bob", users.getLastUser());
		assertEquals(1, users.mydb.rawQuery("SELECT * FROM wo7 WHERE use = 1", null).getCount());
	}
}
