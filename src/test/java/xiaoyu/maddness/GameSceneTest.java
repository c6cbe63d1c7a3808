/*
 * Plays GameScene through Player. Player launches GameWorld under Robolectric, taps and drags in
 * game units, and advances frames by idling the main looper. Most tests replace the dealt piece
 * types with a fixed layout through Player.board. They then check the piece grid, the cancel
 * marks, score, props, mission and state. Fixed Random seeds keep refills repeatable, so positions
 * asserted after clearing stay the same from run to run. The helpers read the board back: onCells
 * checks that pieces rest on their cells, makesRun tries a swap and undoes it, and settle waits
 * out animations.
 */
package xiaoyu.maddness;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static xiaoyu.maddness.Player.board;
import static xiaoyu.maddness.Player.field;

import java.util.Random;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.stickycoding.rokon.Peek;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.audio.RokonMusic;

@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

	/** Swapping [1][6] with [1][7] makes a run of three at the bottom, [0..2][7]. */
	static final String[] RUN3 = { "10250041", "33534354", "03011410", "30044251", "00110302", "52105323", "13521450", "30304332" };

	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own launched
	 * activity and a freshly started game for amy.
	 */
	private final Player p = new Player();
	private final GameScene g = p.startGame();

	/**
	 * The game scales x but not y, so expected x positions and tap x values are multiplied by this
	 * factor.
	 */
	private float adpt() {
		return GameWorld.SceenAdpt;
	}

	/**
	 * True only when all 64 pieces sit exactly on their cells. Column a is at x = (37a+11)*adpt
	 * and row b at y = 37b+77, so cell [2][3] is at x = 85*adpt, y = 188. Because floats are
	 * compared exactly, a piece still moving makes this false.
	 */
	private boolean onCells() {
		for (int a = 0; a < 8; a++)
			for (int b = 0; b < 8; b++)
				if (g.gameObject[a][b].x != (37 * a + 11) * adpt() || g.gameObject[a][b].y != 37 * b + 77)
					return false;
		return true;
	}

	/**
	 * Reads a private Sprite field of GameScene by name through reflection and returns whether the
	 * stub sprite is visible.
	 */
	private boolean shown(String sprite) {
		return Peek.visible((Sprite) field(g, sprite));
	}

	/**
	 * getDone false after checkCancel means a run was found. The second changeAdjacent puts the
	 * two pieces back, and the last initCancel wipes the trial's marks, so the board is left as it
	 * was.
	 */
	private boolean makesRun(int a1, int b1, int a2, int b2) {
		g.changeAdjacent(a1, b1, a2, b2);
		g.initCancel();
		g.checkCancel();
		boolean run = !g.getDone();
		g.changeAdjacent(a1, b1, a2, b2);
		g.initCancel();
		return run;
	}

	/** Runs frames until two in a row have nothing moving or fading. */
	private void settle() {
		for (int quiet = 0; quiet < 2;) {
			p.frames(1);
			quiet = g.playanimation ? 0 : quiet + 1;
		}
	}

	/**
	 * Calls getLastUser and then reads userScore; the tests compare this value with the best score
	 * they expect to have been saved for the current user.
	 */
	private int storedScore() {
		GameWorld.userHelper.getLastUser();
		return GameWorld.userHelper.userScore;
	}

	@Test
	public void newBoardIsDealtWithoutRuns() {
		assertTrue(onCells());
		g.initCancel();
		g.checkCancel();
		assertTrue(g.getDone());
		assertEquals(1, g.mission);
		assertEquals(20, g.desScore);
		assertEquals(0, g.score);
		// The bar loses one unit of width for every 26 of the timer, so with the timer at 0 it has
		// the full scaled texture width.
		assertEquals(Textures.progressfont.getWidth() * adpt() - g.timer / 26, g.ProMax, 1e-3);
		// startGame creates amy with music progress 40, which the settings turn into a volume of
		// 40 / 100 = 0.4.
		assertEquals(0.4f, shadowOf(RokonMusic.getMediaPlayer()).getLeftVolume(), 1e-6);
	}

	@Test
	public void swapWithoutRunGoesBackAndDragMakesRun() {
		// Tapping [0][0] and then [1][0] swaps a 1 with a 0 on row 0, which makes no run. After
		// two frames the pieces have traded cells; 60 frames later they are back and the score is
		// unchanged.
		board(g, RUN3);
		g.rand = new Random(2);
		BenkoObject first = g.gameObject[0][0];
		p.tapCell(0, 0);
		p.tapCell(1, 0);
		p.frames(2);
		assertSame(first, g.gameObject[1][0]);
		p.frames(60);
		assertSame(first, g.gameObject[0][0]);
		assertEquals(0, g.score);

		// With RUN3, moving the 3 at [1][6] down to [1][7] makes row 7 start 3,3,3. Clearing
		// [0..2][7] then lets the piece at [0][6] fall into [0][7].
		BenkoObject above = g.gameObject[0][6];
		// The drag uses the same points as tapCell, 18 units into cell [1][6] and then into
		// [1][7], followed by the lift.
		p.touch(MotionEvent.ACTION_DOWN, 66 * adpt(), 37 * 6 + 95);
		p.touch(MotionEvent.ACTION_MOVE, 66 * adpt(), 37 * 7 + 95);
		p.touch(MotionEvent.ACTION_UP, 66 * adpt(), 37 * 7 + 95);
		assertEquals(1, p.nextScore(g));
		p.frames(30);
		assertSame(above, g.gameObject[0][7]);
		assertTrue(onCells());
	}

	@Test
	public void clearedMarkerAddsToItsPropUpToNine() {
		board(g, RUN3);
		g.gameObject[0][7].hasprop = true;
		g.gameObject[0][7].prop_type = 1;
		g.gameObject[2][7].hasprop = true;
		g.gameObject[2][7].prop_type = 1;
		// Both cleared cells [0][7] and [2][7] carry a type 1 marker. Starting from 8, the two
		// markers would make 10, but the count is expected to stop at 9.
		g.proplist[1] = 8;
		p.tapCell(1, 6);
		p.tapCell(1, 7);
		p.nextScore(g);
		assertEquals(9, g.proplist[1]);
	}

	@Test
	public void tipShowsTwoCellsWhoseSwapMakesARun() {
		board(g, RUN3);
		p.frames(2);
		g.proplist[0] = 1;
		// (48, 430) is the tip button, which spends one proplist[0] charge.
		p.tap(48, 430);
		assertEquals(0, g.proplist[0]);
		Sprite[] tips = field(g, "tipsCursor");
		assertTrue(Peek.visible(tips[0]) && Peek.visible(tips[1]));
		// Turns the cursor positions back into cells by inverting x = (37a+11)*adpt and y =
		// 37b+77. For example, x = 48*adpt and y = 262 give a = 1, b = 5.
		int a1 = Math.round((tips[0].x / adpt() - 11) / 37), b1 = Math.round((tips[0].y - 77) / 37);
		int a2 = Math.round((tips[1].x / adpt() - 11) / 37), b2 = Math.round((tips[1].y - 77) / 37);
		assertEquals(1, Math.abs(a1 - a2) + Math.abs(b1 - b2));
		assertTrue(makesRun(a1, b1, a2, b2));
	}

	@Test
	public void bombClearsTheCellAndItsNeighbours() {
		board(g, RUN3);
		g.rand = new Random(2);
		BenkoObject centre = g.gameObject[3][3];
		g.proplist[1] = 1;
		// (128, 430) picks the bomb, which uses proplist[1]; the next cell tap chooses its centre.
		p.tap(128, 430);
		p.tapCell(3, 3);
		assertEquals(0, g.proplist[1]);
		for (int a = 2; a <= 4; a++)
			for (int b = 2; b <= 4; b++)
				assertTrue(g.cancel[a][b]);
		p.frames(60);
		// Cleared piece objects are reused as the refill and put on top in their old order. Column
		// 3 loses rows 2 to 4, so those pieces go to rows 0 to 2, and the old centre lands at
		// [3][1].
		assertSame(centre, g.gameObject[3][1]);
		assertTrue(onCells());
	}

	@Test
	public void shuffleMovesPiecesWithTheirMarkers() {
		g.proplist[2] = 1;
		g.rand = new Random(2);
		g.gameObject[0][0].hasprop = true;
		// A marker is placed on [0][0] so the test can see whether it follows its piece through
		// the shuffle.
		g.propCursor[0][0].show();
		BenkoObject[][] before = new BenkoObject[8][];
		// Cloning each column array copies its piece references, so a later != means a different
		// object now sits in that cell.
		for (int a = 0; a < 8; a++)
			before[a] = g.gameObject[a].clone();
		// (208, 430) is the shuffle button, which uses proplist[2].
		p.tap(208, 430);
		assertEquals(0, g.proplist[2]);
		int moved = 0;
		for (int a = 0; a < 8; a++)
			for (int b = 0; b < 8; b++) {
				if (g.gameObject[a][b] != before[a][b])
					moved++;
				assertSame(g.gameObject[a][b].hasprop, Peek.visible(g.propCursor[a][b]));
			}
		assertTrue(moved > 0);
	}

	@Test
	public void colourClearTakesEveryPieceOfOneTypeForAPointEach() {
		board(g, RUN3);
		// With no colour-clear charge, tapping (288, 430) has to leave the score at 0; the second
		// tap, after a charge is given, uses it.
		p.tap(288, 430);
		assertEquals(0, g.score);
		g.proplist[3] = 1;
		p.tap(288, 430);
		assertEquals(0, g.proplist[3]);
		int type = -1, count = 0;
		for (int a = 0; a < 8; a++)
			for (int b = 0; b < 8; b++)
				if (g.cancel[a][b]) {
					assertTrue(type == -1 || type == g.gameObject[a][b].type);
					type = g.gameObject[a][b].type;
					count++;
				} else
					assertNotEquals(type, g.gameObject[a][b].type);
		assertTrue(count > 0);
		// Each cleared piece adds one point, so the score must equal the number of marked cells.
		assertEquals(count, g.score);
	}

	@Test
	public void deadBoardIsDealtAgainAndPlayGoesOn() {
		// Player.DEAD has no run and no move, so the scene has to deal again by itself. Seed 2
		// keeps the new deal repeatable, and CheckDeathLoop then confirms the new board has a
		// move.
		board(g, Player.DEAD);
		g.rand = new Random(2);
		p.frames(300);
		assertTrue(onCells());
		assertFalse(g.playanimation);
		assertFalse(new CheckDeathLoop(8, g.gameObject).isdead());
	}

	@Test
	public void timeRunsOutThenMissionOneAgainAndBestSaved() {
		assertEquals("progressback.png", Peek.file((Sprite) field(g, "probackSprite")));
		assertEquals("progressfont.png", Peek.file((Sprite) field(g, "profontSprite")));
		board(g, RUN3);
		g.desScore = 1000;
		// Because the target of 1000 cannot be reached, time runs out. 26*10+5 frames is just over
		// ten steps of 26, and the bar is expected to be more than 9 units short of full by then.
		p.frames(26 * 10 + 5);
		assertTrue(g.ProMax < Textures.progressfont.getWidth() * adpt() - 9);
		g.totalScore = 7;
		p.frames(3600);
		assertEquals(GameScene.MISSIONFAILED, g.state);
		assertTrue(shown("failed"));
		// (160, 200) is the button on the failed panel. It restarts at mission 1 with its target
		// of 20 and saves totalScore 7 as the user's best.
		p.tap(160, 200);
		assertEquals(GameScene.UPDATE, g.state);
		assertFalse(shown("failed"));
		assertEquals(1, g.mission);
		assertEquals(20, g.desScore);
		assertEquals(7, storedScore());
	}

	@Test
	public void reachingTheTargetPassesToTheNextMission() {
		board(g, RUN3);
		// With 19 points, one run of three reaches the target of 20. The tap on the pass panel
		// then moves to mission 2, whose target is 40, and resets the score.
		g.score = 19;
		p.tapCell(1, 6);
		p.tapCell(1, 7);
		p.frames(100);
		assertEquals(GameScene.MISSIONCLEAR, g.state);
		assertTrue(shown("pass"));
		p.tap(160, 200);
		assertEquals(GameScene.UPDATE, g.state);
		assertEquals(2, g.mission);
		assertEquals(40, g.desScore);
		assertEquals(0, g.score);
	}

	@Test
	public void pauseStopsPlayAndQuitSavesBest() {
		p.frames(5);
		// (20, 18) is the pause button; (160, 205) resumes and (160, 270) quits to the menu. The
		// timer must stay frozen while paused and advance again after resuming.
		p.tap(20, 18);
		assertEquals(GameScene.PAUSE, g.state);
		int timer = g.timer;
		p.frames(30);
		assertEquals(timer, g.timer);
		p.tap(160, 205);
		assertEquals(GameScene.UPDATE, g.state);
		p.frames(5);
		assertTrue(g.timer > timer);
		g.totalScore = 12;
		p.tap(20, 18);
		p.tap(160, 270);
		assertTrue(p.scene() instanceof MenuScene);
		assertEquals(12, storedScore());
	}

	@Test
	public void backDuringPlaySavesBestAndShowsMenu() {
		g.totalScore = 5;
		p.key(KeyEvent.KEYCODE_BACK);
		assertTrue(p.scene() instanceof MenuScene);
		assertEquals(5, storedScore());
	}

	@Test
	public void checkCancelMarksRunsAcrossAndDown() {
		// Row 0 starts with four 5s, making a run across at [0..3][0]. Column 7 holds 2 in rows 2,
		// 3 and 4, making a run down at [7][2..4]. These seven cells are the only ones expected to
		// be marked.
		board(g, "55552402", "13513513", "24024022", "35135132", "40240242", "51351351", "02402402", "13513513");
		g.initCancel();
		g.checkCancel();
		assertFalse(g.getDone());
		for (int a = 0; a < 8; a++)
			for (int b = 0; b < 8; b++)
				assertEquals(a + "," + b, b == 0 && a < 4 || a == 7 && b >= 2 && b <= 4, g.cancel[a][b]);
	}

	@Test
	public void runsScoreByLengthAndCascadesDouble() {
		// Points for a run, indexed by its length: 3 gives 1, 4 gives 2, 5 gives 4, 6 gives 5 and
		// 7 gives 6.
		int[] table = { 0, 0, 0, 1, 2, 4, 5, 6 };
		g.desScore = 1000;
		for (int n = 3; n <= 7; n++) {
			// Waiting for the previous step's animation to end keeps falling pieces from
			// disturbing the next board.
			settle();
			String[] rows = Player.DEAD.clone();
			// Overwrites the first n cells of DEAD's bottom row with type 8*(n+1)%6. For n = 3
			// that is 32 % 6 = 2, so the row becomes "222" + "13513".
			rows[7] = String.valueOf((char) ('0' + 8 * (n + 1) % 6)).repeat(n) + rows[7].substring(n);
			board(g, rows);
			// The multiplier is reset before each board so the measured points come from the run
			// length alone.
			g.scoreTimes = 1;
			assertEquals("run of " + n, table[n], p.nextScore(g));
		}
		settle();
		board(g, "00341201", "15423452", "12453141", "05325004", "40105335", "24554112", "35433255", "54541150");
		g.rand = new Random(2);
		p.tapCell(1, 6);
		p.tapCell(1, 7);
		// The swap's own run scores 1. With seed 2, the pieces that fall in then make a second
		// run, which is expected to score 2.
		assertEquals(1, p.nextScore(g));
		assertEquals(2, p.nextScore(g));
	}

	@Test
	public void deleteObjectDropsPiecesAndRefillsFromAbove() {
		// The clone holds the same piece objects as the board, so setting hasprop through it marks
		// the real piece at [2][5].
		BenkoObject[] column = g.gameObject[2].clone();
		column[5].hasprop = true;
		column[5].prop_type = 3;
		g.initCancel();
		g.cancel[2][3] = true;
		g.cancel[2][5] = true;
		g.deleteObject();
		assertEquals(1, g.proplist[3]);
		// The two cleared pieces, 3 and then 5, move to the top in that order, and the others
		// shift down keeping theirs.
		int[] from = { 3, 5, 0, 1, 2, 4, 6, 7 };
		for (int b = 0; b < 8; b++) {
			assertSame(column[from[b]], g.gameObject[2][b]);
			assertFalse(g.cancel[2][b]);
		}
		// The reused pieces start above the board, 37 apart like rows, at y -77 and -40, and then
		// fall to their cells.
		assertEquals(-77, g.gameObject[2][0].y, 0);
		assertEquals(-40, g.gameObject[2][1].y, 0);
	}

	@Test
	public void hintsAreRealMovesAndDeadMeansNoMove() {
		board(g, Player.DEAD);
		// The fixed dead board checks the true case; the ten seeded deals below check the other.
		assertTrue(new CheckDeathLoop(8, g.gameObject).isdead());
		g.rand = new Random(4);
		for (int deal = 0; deal < 10; deal++) {
			g.reInit();
			CheckDeathLoop check = new CheckDeathLoop(8, g.gameObject);
			boolean dead = check.isdead();
			// Hints whose four coordinates sum to zero are treated as no hint; every other hint
			// has to be a swap that makes a run.
			for (int[] hint : check.prompt)
				if (hint[0] + hint[1] + hint[2] + hint[3] > 0)
					assertTrue(makesRun(hint[0], hint[1], hint[2], hint[3]));
			// Tries all 112 adjacent swaps, 56 across and 56 down. isdead must be false exactly
			// when at least one of them makes a run.
			boolean move = false;
			for (int a = 0; a < 8; a++)
				for (int b = 0; b < 8; b++)
					move |= a < 7 && makesRun(a, b, a + 1, b) || b < 7 && makesRun(a, b, a, b + 1);
			assertEquals(move, !dead);
		}
	}
}
