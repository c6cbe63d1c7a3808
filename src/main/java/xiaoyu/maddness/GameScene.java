/*
 * Runs a match-three board game on an 8 by 8 grid of pieces, with four power-ups, a time bar and
 * mission targets. Touch handlers only record what the player picked, such as a selection, a
 * destination cell, an armed bomb or a pause choice. onGameLoop then calls game_run to swap the
 * chosen pair and gameUpdate to animate, score, refill and judge the round. Most state lives in
 * shared fields and is cleared by reInit: the cancel marks, the selection coordinates and flags,
 * the cascade multiplier, the power-up counts and the timer. The first index of gameObject,
 * propCursor and cancel is the screen column (x) and the second is the screen row (y), so cell
 * (a,b) sits at x = (elementSize*a+leftWhite)*adpt, y = elementSize*b+topWhite.
 */
package xiaoyu.maddness;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.stickycoding.rokon.MathHelper;
import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.audio.RokonAudio;
import com.stickycoding.rokon.audio.RokonMusic;
import com.stickycoding.rokon.audio.SoundFile;

import java.util.Random;

public class GameScene extends Scene {

	RokonAudio audio = new RokonAudio();
	
	/**
	 * Cells marked for removal in the current pass, indexed like gameObject. checkCancel, bomb and
	 * eliminate only set marks. deleteObject is what clears them, after it has refilled the cells.
	 */
	boolean cancel[][] = new boolean[8][8];
	/**
	 * Board geometry in unscaled units. Cell (a,b) has its top-left at x = 37a+11 (times adpt) and
	 * y = 37b+77, so the eight rows cover y from 77 to 373.
	 */
	public static int topWhite = 77;
	public static int leftWhite = 11;
	public static int elementSize = 37;
	SoundFile bombFile;
	SoundFile fadingFile;
	/**
	 * game_run needs change and selectOver to both be true in the same frame. It resets selectOver
	 * at the end of every call, so only a getDesCoor success since the previous frame can trigger
	 * a swap.
	 */
	private boolean runOver = true;
	private boolean selectOver = false;
	/**
	 * Stock of each power-up, indexed by prop_type. Index 0 drives the hint button, 1 the bomb, 2
	 * the reshuffle and 3 the colour clear. deleteObject and showEquip cap each count at 9.
	 */
	int[] proplist = new int[4];
	private Sprite touchCursor;
	private Sprite[] tipsCursor = new Sprite[2];
	/**
	 * Overlay sprites that show a piece's power-up icon. changeAdjacent swaps them together with
	 * gameObject so each overlay stays with its piece.
	 */
	Sprite propCursor[][];
	int speedRate = 0;
	float ProInit;
	/**
	 * ProMax is the current width of the time bar and ProMoveRight is how far its left edge has
	 * moved right from x = 71. Every step of the timer shrinks the first and grows the second by
	 * 1.
	 */
	float ProMoveRight = 0;
	float ProMax;
	/**
	 * deleteObject draws rand.nextInt(150), which gives 0..149. Values 0 to 8 put a power-up on
	 * the refilled piece, so 9 draws in 150, or 6%, carry one.
	 */
	public static int equipChance = 150;
	/**
	 * slowdown counts the timed frames since the last step of the time bar. timer counts every
	 * frame in which nothing is fading.
	 */
	int slowdown = 0;
	int timer = 0;
	/**
	 * Horizontal scale factor. The code applies it only to x positions and widths, never to y, so
	 * touch y values are compared with unscaled board rows.
	 */
	private float adpt = GameWorld.SceenAdpt;
	// data
	int state;
	boolean RowDone;
	boolean ColumnDone;
	boolean hasFocus;
	boolean hasSelect;
	boolean change;
	boolean rechange;
	/**
	 * Cascade multiplier passed to scoreCheck. It doubles after each settled pass and goes back to
	 * 1 once a check finds no runs.
	 */
	int scoreTimes;
	boolean playanimation;
	/**
	 * lastX/lastY are the selected cell and desX/desY the target cell, both as grid indices
	 * clamped to 0..7.
	 */
	int lastX;
	int lastY;
	int desX;
	int desY;
	int zoomtimes;
	boolean isClear;
	boolean bombstate;
	int score;
	int totalScore;
	String username;
	Random rand ;
	/**
	 * Values of state. onGameLoop runs game logic only in UPDATE, so the other states freeze the
	 * board.
	 */
	public static int INIT = 0, UPDATE = 1, MISSIONCLEAR = 2, MISSIONFAILED = 3, PAUSE = 4;
	/**
	 * goon and dead tell reInit whether to advance or reset the mission. gameUpdate also uses them
	 * to skip its first frame after a round ends or restarts. getDone consumes restart to report
	 * one forced "not done".
	 */
	boolean goon;
	boolean restart;
	boolean dead;
	int select ; 
	int desScore;
	int mission = 1;
	/**
	 * Rebuilt after every settled pass. getprompt gives the two cells the hint highlights, and
	 * isdead triggers a full re-deal.
	 */
	CheckDeathLoop noDeath;
	/**
	 * State saved when the game pauses and put back by the continue button.
	 */
	int lastState;
	
	// singleSprite
	private Sprite pause;
	private Sprite equipment1;
	private Sprite equipment2;
	private Sprite equipment3;
	private Sprite equipment4;
	private Sprite pass;
	private Sprite failed;
	private Sprite pauseMenu;
	private Sprite continueButton;
	private Sprite quit;
	private Sprite quitMenu;
	private Sprite cancelButton;
	private Sprite backMenuButton;
	private Sprite probackSprite;
	private Sprite profontSprite;
	private Sprite promaskSprite;
	
	// Benko object
	BenkoObject gameObject[][];

	// score number
	private Sprite[] scoreDigitSprites = new Sprite[4];
	
	private Sprite[] totalDigitSprites = new Sprite[5];
	
	private Sprite[] missionDigitSprites = new Sprite[3];
	
	private Sprite[] desScoreDigitSprites = new Sprite[4];
	
	private Sprite[] equipDigitSprites = new Sprite[4];
	// Button flag
	private boolean cancelButtonFlag = false;
	private boolean continueButtonFlag = false;
	private boolean backMenuButtonFlag = false;
	private boolean pauseMenuFalg = false;
	private boolean quitMenuFlag = false;
	private boolean pasuseButton_on_Flag = false;
	private boolean  pauseChoose = false;
	
	
	public GameScene() {
		// The scene has seven layers. Layer 0 holds the backgrounds, 1 and 2 the pieces, 3 and 4
		// the power-up overlays, 5 the cursors, bars, menus and buttons, and 6 the digit sprites.
		super(7);
		
		GameWorld.userHelper.getLastUser();
		
		RokonMusic.play("playing.wav",true);
		fadingFile = audio.createSoundFile("fade.wav");
		bombFile = audio.createSoundFile("bomb.wav");
		RokonMusic.getMediaPlayer().setVolume(GameWorld.userHelper.musicVolumn, GameWorld.userHelper.musicVolumn);
		audio.setMasterVolume(GameWorld.userHelper.effectVolumn);
		
		Sprite background = new Sprite(0*adpt, 0*adpt, Textures.background.getWidth()*adpt,
				Textures.background.getHeight());
		background.setTexture(Textures.background);
		add(0, background);
		
		Sprite inside = new Sprite(8*adpt, 75, (Textures.inside.getWidth()+1)*adpt,
				Textures.inside.getHeight());
		inside.setTexture(Textures.inside);
		add(0, inside);
		
		Sprite overTopSprite = new Sprite(0*adpt, 0, (Textures.overTopTexture.getWidth())*adpt,
				Textures.overTopTexture.getHeight());
		overTopSprite.setTexture(Textures.overTopTexture);
		add(5, overTopSprite);

		// construct the benko object
		gameObject = new BenkoObject[8][8];
		// Columns 0 to 3 go on one layer and columns 4 to 7 on the next. The power-up overlays are
		// split the same way on layers 3 and 4.
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				gameObject[i][j] = new BenkoObject(0*adpt + i * 10, 460, Textures.sprite_1Texture.getWidth()*adpt,
						Textures.sprite_1Texture.getHeight());
				gameObject[i][j].setTexture(Textures.sprite_1Texture);
				if (i < 4)
					add(1, gameObject[i][j]);
				else
					add(2, gameObject[i][j]);
			}
		propCursor = new Sprite[8][8];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				propCursor[i][j] = new Sprite(0, 0, Textures.equipment_1Texture.getWidth(), Textures.equipment_1Texture.getHeight());
				propCursor[i][j].hide();
				if (i < 4)
					add(3, propCursor[i][j]);
				else
					add(4, propCursor[i][j]);
			}
		touchCursor = new Sprite(0*adpt, 0, Textures.cursor1.getWidth()*adpt,
				Textures.cursor1.getHeight());
		touchCursor.setTexture(Textures.cursor1);
		touchCursor.hide();
		add(5, touchCursor);
		
		tipsCursor[0] = new Sprite(0*adpt, 0, Textures.cursor1.getWidth()*adpt,
				Textures.cursor1.getHeight());
		tipsCursor[0].setTexture(Textures.cursor2);
		tipsCursor[0].hide();
		add(5, tipsCursor[0]);
		
		tipsCursor[1] = new Sprite(0*adpt, 0, Textures.cursor1.getWidth()*adpt,
				Textures.cursor1.getHeight());
		tipsCursor[1].setTexture(Textures.cursor2);
		tipsCursor[1].hide();
		add(5, tipsCursor[1]);
		
		probackSprite = new Sprite(71, 18, Textures.progressback.getWidth()*adpt,
				Textures.progressback.getHeight());
		probackSprite.setTexture(Textures.progressback);
		add(5, probackSprite);
			
		profontSprite = new Sprite(71, 18, Textures.progressfont.getWidth()*adpt,
				Textures.progressfont.getHeight());
		// Full width of the time bar, taken again in reInit at the start of each round.
		ProMax = Textures.progressfont.getWidth()*adpt;
		profontSprite.setTexture(Textures.progressfont);
		add(5, profontSprite);
		
		
		pause = new Sprite(0*adpt, 0, Textures.gamePauseTexture.getWidth()*adpt,
				Textures.gamePauseTexture.getHeight());
		if (pasuseButton_on_Flag)
		     pause.setTexture(Textures.gamePauseOnTexture);
		else
			pause.setTexture(Textures.gamePauseTexture);
		add(5, pause);
		
		equipment1 = new Sprite(16*adpt, 410, Textures.equip_1Texture.getWidth()*adpt,
				Textures.equip_1Texture.getHeight());
	
		equipment1.setTexture(Textures.equip_1Texture);
		add(5, equipment1);
		
		equipment2 = new Sprite(96*adpt, 410, Textures.equip_2Texture.getWidth()*adpt,
				Textures.equip_2Texture.getHeight());
	
		equipment2.setTexture(Textures.equip_2Texture);
		add(5, equipment2);
		
		equipment3 = new Sprite(176*adpt, 410, Textures.equip_3Texture.getWidth()*adpt,
				Textures.equip_3Texture.getHeight());
	
		equipment3.setTexture(Textures.equip_3Texture);
		add(5, equipment3);
		
		equipment4 = new Sprite(256*adpt, 410, Textures.equip_4Texture.getWidth()*adpt,
				Textures.equip_4Texture.getHeight());
	
		equipment4.setTexture(Textures.equip_4Texture);
		add(5, equipment4);
		
		

		select = 0;
		RowDone = false;
		ColumnDone = false;
		hasFocus = false;
		hasSelect = false;
		change = false;
		rechange = false;
		scoreTimes = 1;
		playanimation = false;
		lastX = 0;
		lastY = 0;
		desX = 0;
		desY = 0;
		zoomtimes = 0;
		isClear = false;
		bombstate = false;
		score = 0;
		long rseed = System.currentTimeMillis();
		rand = new Random(rseed);
		// reInit runs with goon and dead both false here, so this first round keeps mission 1 and
		// the target of 20.
		desScore = 20;

		// initial

		reInit();
		noDeath = new CheckDeathLoop(8,gameObject);
		
		
		pass = new Sprite( 2*adpt, topWhite, Textures.pass.getWidth()*adpt,
				Textures.pass.getHeight());
	
		pass.setTexture(Textures.pass);
		pass.hide();
		add(5, pass);
		
		failed = new Sprite(2*adpt, topWhite, Textures.failed.getWidth()*adpt,
				Textures.failed.getHeight());
	
		failed.setTexture(Textures.failed);
		failed.hide();
		add(5, failed);
		
		// pause menu
		pauseMenu = new Sprite(20*adpt, 75, Textures.pauseMenuTexture.getWidth()*adpt,
				Textures.pauseMenuTexture.getHeight());
		
		pauseMenu.setTexture(Textures.pauseMenuTexture);
		pauseMenu.hide();
		add(5, pauseMenu);
		
		continueButton = new Sprite(75*adpt, 180, Textures.continueTexture.getWidth()*adpt,
				Textures.continueTexture.getHeight());
	
		continueButton.setTexture(Textures.continueTexture);
		continueButton.hide();
		add(5, continueButton);
		
		quit = new Sprite(75*adpt, 245, Textures.gameQuitTexture.getWidth()*adpt,
				Textures.gameQuitTexture.getHeight());
		
		quit.setTexture(Textures.gameQuitTexture);
		quit.hide();
		add(5, quit);
		
		quitMenu = new Sprite(10*adpt, 75, Textures.quitMenuTexture.getWidth()*adpt,
				Textures.quitMenuTexture.getHeight());
		
		quitMenu.setTexture(Textures.quitMenuTexture);
		quitMenu.hide();
		add(5, quitMenu);
		
		cancelButton = new Sprite(100*adpt, 300, Textures.cancelTexture.getWidth()*adpt,
				Textures.cancelTexture.getHeight());
		
		cancelButton.setTexture(Textures.cancelTexture);
		cancelButton.hide();
		add(5, cancelButton);
		
		backMenuButton = new Sprite(100*adpt, 260, Textures.backMenuTexture.getWidth()*adpt,
				Textures.backMenuTexture.getHeight());
		
		backMenuButton.setTexture(Textures.backMenuTexture);
		backMenuButton.hide();
		add(5, backMenuButton);
		
		// Index 0 is the rightmost digit (x = 284) and each higher index sits further left. This
		// matches the cut methods, which write the lowest digit first.
		scoreDigitSprites[0] = new Sprite(284*adpt, 45, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		scoreDigitSprites[1] = new Sprite(271*adpt, 45, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		scoreDigitSprites[2] = new Sprite(258*adpt, 45, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		scoreDigitSprites[3] = new Sprite(245*adpt, 45, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		
		scoreDigitSprites[0].setTexture(Textures.digit[0]);
		scoreDigitSprites[1].setTexture(Textures.digit[0]);
		scoreDigitSprites[2].setTexture(Textures.digit[0]);
		scoreDigitSprites[3].setTexture(Textures.digit[0]);
		
		add(6, scoreDigitSprites[0]);
		add(6, scoreDigitSprites[1]);
		add(6, scoreDigitSprites[2]);
		add(6, scoreDigitSprites[3]);
		
		desScoreDigitSprites[0] = new Sprite(129*adpt, 45, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		desScoreDigitSprites[1] = new Sprite(114*adpt, 45, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		desScoreDigitSprites[2] = new Sprite(95*adpt, 45, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		desScoreDigitSprites[3] = new Sprite(80*adpt, 45, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		
		desScoreDigitSprites[0].setTexture(Textures.digit[0]);
		desScoreDigitSprites[1].setTexture(Textures.digit[0]);
		desScoreDigitSprites[2].setTexture(Textures.digit[0]);
		desScoreDigitSprites[3].setTexture(Textures.digit[0]);

		add(6, desScoreDigitSprites[0]);
		add(6, desScoreDigitSprites[1]);
		add(6, desScoreDigitSprites[2]);
		add(6, desScoreDigitSprites[3]);
		
		totalDigitSprites[0] = new Sprite(298*adpt, 8, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		totalDigitSprites[1] = new Sprite(283*adpt, 8, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		totalDigitSprites[2] = new Sprite(270*adpt, 8, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		totalDigitSprites[3] = new Sprite(257*adpt, 8, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		totalDigitSprites[4] = new Sprite(243*adpt, 8, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		
		totalDigitSprites[0].setTexture(Textures.digit[0]);
		totalDigitSprites[1].setTexture(Textures.digit[0]);
		totalDigitSprites[2].setTexture(Textures.digit[0]);
		totalDigitSprites[3].setTexture(Textures.digit[0]);
		totalDigitSprites[4].setTexture(Textures.digit[0]);

		add(6, totalDigitSprites[0]);
		add(6, totalDigitSprites[1]);
		add(6, totalDigitSprites[2]);
		add(6, totalDigitSprites[3]);
		add(6, totalDigitSprites[4]);
		
		GameWorld.levelTextView.setVisibility(View.VISIBLE);
		
		missionDigitSprites[0] = new Sprite(283*adpt, 380, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		missionDigitSprites[1] = new Sprite(269*adpt, 380, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		missionDigitSprites[2] = new Sprite(255*adpt, 380, Textures.digit[0].getWidth()*adpt,
				Textures.digit[0].getHeight());
		
		// The mission display starts as "001", matching mission = 1.
		missionDigitSprites[0].setTexture(Textures.digit[1]);
		missionDigitSprites[1].setTexture(Textures.digit[0]);
		missionDigitSprites[2].setTexture(Textures.digit[0]);
		
		add(6, missionDigitSprites[0]);
		add(6, missionDigitSprites[1]);
		add(6, missionDigitSprites[2]);
		
		equipDigitSprites[0] = new Sprite(48*adpt, 450, Textures.digit[0].getWidth(),
				Textures.digit[0].getHeight());
		equipDigitSprites[1] = new Sprite(128*adpt, 450, Textures.digit[0].getWidth(),
				Textures.digit[0].getHeight());
		equipDigitSprites[2] = new Sprite(208*adpt, 450, Textures.digit[0].getWidth(),
				Textures.digit[0].getHeight());
		equipDigitSprites[3] = new Sprite(299*adpt, 450, Textures.digit[0].getWidth(),
				Textures.digit[0].getHeight());
		
		equipDigitSprites[0].setTexture(Textures.digit[0]);
		equipDigitSprites[1].setTexture(Textures.digit[0]);
		equipDigitSprites[2].setTexture(Textures.digit[0]);
		equipDigitSprites[3].setTexture(Textures.digit[0]);
		
		add(6, equipDigitSprites[0]);
		add(6, equipDigitSprites[1]);
		add(6, equipDigitSprites[2]);
		add(6, equipDigitSprites[3]);
	}

	@Override
	public void onReady() {

	}

	@Override
	public void onTouchDown(float x, float y, MotionEvent event,
			int pointerCount, int pointerId) {

		// Pausing works only during play. Leaving UPDATE stops onGameLoop from running the board,
		// and the old state is kept for the continue button.
		if (MathHelper.pointInShape(x, y, pause) && state == UPDATE) {
			pause.setTexture(Textures.gamePauseOnTexture);
			pasuseButton_on_Flag = true;
			lastState = state;
			state = PAUSE;
			pauseMenuFalg = true;
			pauseMenu.show();
			continueButton.show();
			quit.show();
		}
		
		// Hint power-up. The button is ignored while pieces animate or a bomb is armed. Each use
		// spends one charge and places the two tip cursors on the cells given by
		// noDeath.getprompt, read as [pair][column, row].
		if (MathHelper.pointInShape(x, y, equipment1)) {
			equipment1.setTexture(Textures.equip_1OnTexture);
			if(state==UPDATE&&!playanimation&&!bombstate)
			{
				if(proplist[0]>=1)
				{
					proplist[0]--;
					int[][] promptDims = noDeath.getprompt();
					tipsCursor[0].x = gameObject[promptDims[0][0]][promptDims[0][1]].x;
					tipsCursor[0].y = gameObject[promptDims[0][0]][promptDims[0][1]].y;
					tipsCursor[1].x = gameObject[promptDims[1][0]][promptDims[1][1]].x;
					tipsCursor[1].y = gameObject[promptDims[1][0]][promptDims[1][1]].y;
					tipsCursor[0].show();
					tipsCursor[1].show();
				}
			}	
		}
		
		// Arming only spends the charge and sets bombstate. The cell is chosen by the next tap
		// inside the board band below.
		if (MathHelper.pointInShape(x, y, equipment2)) {
			equipment2.setTexture(Textures.equip_2OnTexture);
			if(state==UPDATE&&!playanimation&&!bombstate)
			{
				if(proplist[1]>=1)
				{
					proplist[1]--;
					bombstate = true;
				}
			}
						
		}
		
		// Reshuffle power-up, spent and applied at once through reRange.
		if (MathHelper.pointInShape(x, y, equipment3)) {
			equipment3.setTexture(Textures.equip_3OnTexture);
			if(state==UPDATE&&!playanimation&&!bombstate)
			{
				if(proplist[2]>=1)
				{
					proplist[2]--;
					reRange();
				}
			}
		}
			
		// Colour-clear power-up, spent and applied at once through eliminate.
		if (MathHelper.pointInShape(x, y, equipment4)) {
			equipment4.setTexture(Textures.equip_4OnTexture);
			if(state==UPDATE&&!playanimation&&!bombstate)
			{
				if(proplist[3]>=1)
				{
					proplist[3]--;
					eliminate();
				}
			}
		}
		
		// Only marks the choice here. onTouchUp hides the pause menu and restores lastState when
		// the finger lifts.
		if (MathHelper.pointInShape(x, y, continueButton) && pauseMenuFalg) {
			continueButton.setTexture(Textures.continueOnTexture);
			continueButtonFlag = true;
			
			pause.setTexture(Textures.gamePauseTexture);
			pasuseButton_on_Flag = false;
		}
		
		// Setting backMenuButtonFlag makes onTouchUp save the score and leave for the menu when
		// the finger lifts.
		if(MathHelper.pointInShape(x, y, quit) && pauseMenuFalg){	
			GameWorld.levelTextView.setVisibility(View.GONE);
			quit.setTexture(Textures.gameQuitOnTexture);
			lastState = state;
			state = PAUSE;
			backMenuButtonFlag = true;
		}
		
		// The equipment buttons sit at y = 410, outside the board band from 77 to 377. A tap that
		// arms the bomb therefore cannot also detonate it, and the next tap on the board in play
		// does.
		if(state==UPDATE&&bombstate&&y<topWhite+300&&y>topWhite)
		{
			bombstate = false;
			getLastCoor(x, y);
			bomb(lastX,lastY);
			bombFile.play();
		}
			
		// Any tap in the board band hides the hint cursors. While pieces are still, the tap either
		// completes a swap with the current selection or moves the selection to the tapped cell.
		if (state == UPDATE &&  y<topWhite+300&&y>topWhite) {
			tipsCursor[0].hide();
			tipsCursor[1].hide();
			if (!playanimation)
			{
				// With a piece already selected, the tap is tried as the swap target. getDesCoor
				// sets change only when the cell is directly beside the selection.
				if(hasFocus)
				{
					hasFocus = false;
					touchCursor.hide();
					getDesCoor(x, y);
				}
				// No selection yet, so the tapped cell becomes the selected one.
				if(!hasSelect)
				{
					getLastCoor(x, y);
					touchCursor.x = gameObject[lastX][lastY].x;
					touchCursor.y = gameObject[lastX][lastY].y;
					touchCursor.show();
					hasSelect = true;
					hasFocus = true;
				}
				// Not adjacent, so the tap re-selects. For example, selecting (2,3) and then
				// tapping (5,3) moves the cursor to (5,3) instead of swapping.
				if(!change)
				{
					hasFocus = true;
					getLastCoor(x, y);
					touchCursor.x = gameObject[lastX][lastY].x;
					touchCursor.y = gameObject[lastX][lastY].y;
					touchCursor.show();
				}
			}
		}
	}

	@Override
	public void onTouchMove(float x, float y, MotionEvent event,
			int pointerCount, int pointerId) {
		// Dragging from a selected piece: as soon as the finger reaches a cell beside the
		// selection, getDesCoor queues the swap and the cursor is hidden. Drags are ignored while
		// a bomb is armed.
		boolean done = false;
		if(state==UPDATE&&!bombstate&&y<topWhite+300&&y>topWhite)
		{
			if (!playanimation)
				if(hasSelect)
				{
					done = getDesCoor(x, y);
					if(done)
					{
						touchCursor.hide();
						hasFocus = false;
					}
				}
		}

	}

	@Override
	public void onTouchUp(float x, float y, MotionEvent event,
			int pointerCount, int pointerId) {

		// Lifting any finger restores the normal textures of the quit and equipment buttons
		// pressed in onTouchDown.
		quit.setTexture(Textures.gameQuitTexture);
		equipment1.setTexture(Textures.equip_1Texture);
		equipment2.setTexture(Textures.equip_2Texture);
		equipment3.setTexture(Textures.equip_3Texture);
		equipment4.setTexture(Textures.equip_4Texture);
		
		// Continue: close every pause and quit sprite and resume the state saved when the game
		// paused.
		if (continueButtonFlag) {
			continueButton.setTexture(Textures.continueTexture);
			continueButtonFlag = false; 
			pauseMenuFalg = false;
			pauseMenu.hide();
			continueButton.hide();
			cancelButton.hide();
			backMenuButton.hide();
			quitMenu.hide();
			quit.hide();
			state = lastState;
		}
		
		// Back to menu: store totalScore only if it beats the user's recorded score, release the
		// sounds and music, and replace this scene with MenuScene.
		if (backMenuButtonFlag) {
			GameWorld.levelTextView.setVisibility(View.GONE);
			if(totalScore>GameWorld.userHelper.userScore)
				GameWorld.userHelper.updateScore(GameWorld.userHelper.getLastUser(),totalScore);
			backMenuButton.setTexture(Textures.backMenuTexture);
			backMenuButtonFlag = false;
			quitMenuFlag = false;
			state = 	lastState;
			bombFile.unload();
			fadingFile.unload();
			RokonMusic.stop();
			clear();
			activity.setScene(new MenuScene());
		}
		
		// Tapping the pass banner starts the next mission. goon makes reInit add 1 to mission and
		// 20 to desScore. totalScore is kept while the round score is cleared.
		if (state==MISSIONCLEAR&&MathHelper.pointInShape(x, y, pass)) {
			pass.hide();
			dead = false;
			goon = true;
			clearScore();
			clearDes();
			reInit();
		}
		
		// Tapping the failed banner saves a new best total and sets dead, so reInit puts the
		// mission back to 1 with a target of 20. It also zeroes every counter and display.
		if (state==MISSIONFAILED&&MathHelper.pointInShape(x, y, failed)) {
			if(totalScore>GameWorld.userHelper.userScore)
				GameWorld.userHelper.updateScore(GameWorld.userHelper.getLastUser(),totalScore);
			failed.hide();
			dead = true;
			goon = false;
			clearDes();
			clearMission();
			clearScore();
			clearTotalScore();
			reInit();
			
		}
			
	}

	@Override
	public void onGameLoop(){
		
			// Called every frame. game_run must come before gameUpdate so a swap queued by touch
			// is placed and checked in the same frame. The digit and power-up displays are
			// refreshed only during play.
			RokonMusic.play();
			speedRate++;
			if(state==UPDATE)
			{
				speedRate = 0;
				game_run();
				gameUpdate();
				cutScore(score);
				cutDesScore(desScore);
				cutMission(mission);
				cutTotalScore(totalScore);
				showEquip();
			}	
			
		
	}
	

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}
	/**
	 * Clears every removal mark.
	 */
	public void initCancel()
	{
		for(int i = 0; i < 8; i++)
			for(int j = 0; j < 8; j++)
			cancel[i][j] = false;
	}
	/**
	 * Removes runs until a check finds none, then sends every piece to its slot and starts play.
	 * It uses the same settling loop as reInit, without the rest of the round reset.
	 */
	public void gameInit()
	{
	
		while(!getDone())
		{	
			checkCancel();
			deleteObject();
			checkCancel();
		}
		placeObject();
		state = UPDATE;
		
	}

	/**
	 * True only when the latest checkColumnCancel and checkRowCancel both found no run of three.
	 * If restart is set, the flag is cleared and false is returned once, whatever the marks say.
	 */
	public boolean getDone()
	
	{
		boolean result = false;
			
		if(restart)
		{
			restart = false;
		}
		else
		{
			if(!ColumnDone || !RowDone)
				result = false;
			else
				result = true;
		}
		return result;
	}
	
	public void checkCancel()
	{
		checkColumnCancel();
		checkRowCancel();
	}
	public void checkColumnCancel()
	{
		// marks runs of three or more equal types within each column
		boolean done= true;
		for(int a = 0; a < 8; a++)
		{
			for(int b = 0; b < 7; b++)
			{	
				// Varies the first index, so on screen this scans left to right along one row. On
				// a pair that is not followed by a third match, b++ skips the second piece of the
				// pair, which cannot start a run of three.
				if(b < 7 && gameObject[b][a].type == gameObject[b+1][a].type)
				{
					if(b+1 < 7&&gameObject[b+1][a].type == gameObject[b+2][a].type)
					{
						cancel[b+2][a] = true;
						cancel[b][a] = true;
						cancel[b+1][a] = true;
					    done = false;
					    // After marking three, b points at the third cell of the run. The while
					    // loop extends the marks as long as the next piece matches, so a run of 5
					    // marks all five cells.
					    b += 2;
						while(b < 7&&gameObject[b][a].type == gameObject[b+1][a].type)
						{
							cancel[b+1][a] = true;
							b++;
						}
					}
					else
						b++;
				}
			}
		}
		ColumnDone = done;
	}
	
	/**
	 * Varies the second index, so on screen this scans top to bottom down one column, with the
	 * same skip and extend steps as checkColumnCancel.
	 */
	public void checkRowCancel()
	{
		// marks runs of three or more equal types within each row
		boolean done= true;
		for(int a = 0; a < 8; a++)
		{
			for(int b = 0; b < 7; b++)
			{	
				if(b < 7 && gameObject[a][b].type == gameObject[a][b+1].type)
				{
					if(b+1 < 7&&gameObject[a][b+1].type == gameObject[a][b+2].type)
					{
						cancel[a][b] = true;
						cancel[a][b+1] = true;
						cancel[a][b+2] = true;
					    done = false;
					    b += 2;
						while(b < 7&&gameObject[a][b].type == gameObject[a][b+1].type)
						{
							cancel[a][b+1] = true;
							b++;
						}
					}
					else
						b++;
					
				}
			}
		}
		RowDone = done;
	}
	
	/**
	 * Drops the survivors, then refills each column. Cells are scanned from index 7 (bottom)
	 * upward, and each unmarked piece is bubbled down past the marked cells below it. For example,
	 * with marks at 6 and 7, the piece at 5 ends at 7 and the marks move to 5 and 6. The marked
	 * pieces end up at the top, where they are reused as new pieces.
	 */
	public void deleteObject()
	{
		for(int a = 0; a < 8; a++)
		{
		
			for(int i = 7; i>-1;i--)
			{
				if(cancel[a][i]==true)
				{
					if(gameObject[a][i].hasprop)
					{
						// A removed piece that carries a power-up adds one charge of its
						// prop_type, capped at 9.
						proplist[gameObject[a][i].prop_type]++;
						if(proplist[gameObject[a][i].prop_type]>9)
							proplist[gameObject[a][i].prop_type] = 9;
					}
				}
				else	
					for(int j=i;j<7&&cancel[a][j+1];j++)
					{
						boolean btemp = cancel[a][j];
						cancel[a][j] = cancel[a][j+1];
						cancel[a][j+1] = btemp;
					
						changeAdjacent(a, j+1, a, j);
					
					}
				
			}
			
			// Each marked cell, now at the top of the column, gets a random type from 0..5 and
			// starts at y = 37i - 77, above its slot. placeObject then animates it down into the
			// slot.
			for(int i=7;i>-1;i--)
			{
				if(cancel[a][i]==true)
				{
					gameObject[a][i].reInit(rand.nextInt(6));
					gameObject[a][i].x = (elementSize*a+leftWhite)*adpt;
					gameObject[a][i].y = elementSize*i-topWhite;
					gameObject[a][i].hasprop = false;
					propCursor[a][i].x = (elementSize*a+leftWhite)*adpt;
					propCursor[a][i].y = elementSize*i-topWhite;
					propCursor[a][i].hide();
					// Out of 150 draws, 0..3 give prop type 2, 4..6 type 0, 7 type 3 and 8 type 1.
					// Every other draw leaves the piece plain.
					int randChance = rand.nextInt(equipChance);
					
					if(randChance>=0&&randChance<=3)
					{
						gameObject[a][i].hasprop = true;
						gameObject[a][i].prop_type = 2;
						propCursor[a][i].setTexture(Textures.equipment_3Texture);
						propCursor[a][i].show();
					}
					else if(randChance>=4&&randChance<=6)
					{
						gameObject[a][i].hasprop = true;
						gameObject[a][i].prop_type = 0;
						propCursor[a][i].setTexture(Textures.equipment_1Texture);
						propCursor[a][i].show();
					}
					else if(randChance==7)
					{
						gameObject[a][i].hasprop = true;
						gameObject[a][i].prop_type = 3;
						propCursor[a][i].setTexture(Textures.equipment_4Texture);
						propCursor[a][i].show();
					}
					else if(randChance==8)
					{
						gameObject[a][i].hasprop = true;
						gameObject[a][i].prop_type = 1;
						propCursor[a][i].setTexture(Textures.equipment_2Texture);
						propCursor[a][i].show();
					}
					
					cancel[a][i] = false;
				}
			}
			// Runs once per column, and each call issues moves for the whole grid. The last call
			// therefore sets the final slot of every piece.
			placeObject();
		}
	}
	/**
	 * Sends every piece and overlay to the slot matching its current array index with a move of
	 * duration 350. It also records the target in destination, so any swap or refill only needs
	 * this call to animate into place.
	 */
	private void placeObject()
	{
		for(int a = 0; a < 8; a++)
			for(int b = 0; b < 8; b++)
			{
				gameObject[a][b].moveTo((elementSize*a+leftWhite)*adpt, elementSize*b+topWhite,350);
				gameObject[a][b].destination = new Vector2((elementSize*a+leftWhite)*adpt, elementSize*b+topWhite);
				propCursor[a][b].moveTo((elementSize*a+leftWhite)*adpt, elementSize*b+topWhite,350);
				
			}
	}
	/**
	 * Swaps two cells in both gameObject and propCursor. Sprite positions are left alone until
	 * placeObject animates them to their new slots.
	 */
	public void changeAdjacent(int coorX, int coorY, int desX, int desY)
	{
	
		    BenkoObject Gtemp = gameObject[coorX][coorY];
			gameObject[coorX][coorY] = gameObject[desX][desY];
			gameObject[desX][desY] = Gtemp;
			
			Sprite stemp = propCursor[coorX][coorY];
			propCursor[coorX][coorY] = propCursor[desX][desY];
			propCursor[desX][desY] = stemp;
			
	}
	
	/**
	 * Runs one frame of board logic. It spins the marked pieces, advances their animation and the
	 * timer, swaps an invalid move back, and scores, refills and judges the board once nothing is
	 * moving.
	 */
	public synchronized void gameUpdate()
	{
		checkCancel();
		// A check with no runs ends the cascade, so the next pass scores at the base rate again.
		if(getDone())
			scoreTimes = 1;
		// The frame right after a round ends or restarts is skipped, and the flag is cleared so
		// the following frame runs normally.
		if(goon == true)
		{
			goon = false;
		}
		else  if(dead)
		{
			dead = false;
		}
		else
		{
			// Marked pieces get isFading and rotate 12 each frame. fadeCount below uses that flag
			// to stop the timer during removals.
			runObjectNormalAnimation();
			for(int a = 0; a < 8; a++)
				for(int b = 0; b < 8; b++ )
					gameObject[a][b].BenkoUpdate();
			int allfinish = 0;
			int fadeCount = 0;
			playanimation = false;
			for(int a = 0; a < 8; a++)
				for(int b = 0; b < 8; b++ )
				{
					if(gameObject[a][b].playingAnimation()==false)
						allfinish++;
					
					else
					{
						playanimation = true;
					}
					if(gameObject[a][b].isFading == true)
						fadeCount++;
				}
			
			// When every piece is still and the swap made no run, it is undone. The pair is
			// swapped back and placeObject animates the return, so the player sees the move
			// bounce.
			if(allfinish==64&&rechange)
			{
				changeAdjacent(desX,desY,lastX,lastY);
				placeObject();
				playanimation = true;
				rechange = false;
			}
			
			// the time bar only runs while nothing is fading
			if(fadeCount==0)
			{
				timer++;
				slowdown++;
				if(timer< 3599)
				{	
					// The bar steps once every 26 timed frames. Timer values 26, 52 up to 3588
					// give 138 steps before timer reaches 3599 and the bar is hidden.
					if(slowdown == 26)
					{
						ProMax-= 1;
						ProMoveRight += 1;
						profontSprite.setWidth(ProMax);
						profontSprite.setX(71+ProMoveRight);
						slowdown = 0;
					}
				}	
				else
				{	
					profontSprite.hide();
				}	
			}
			
			// Only once nothing is moving does the board score, refill and judge the round, so a
			// cascade advances one pass per settle.
			if(!playanimation)
			{
				if(!getDone())
					fadingFile.play();
				scoreCheck(scoreTimes);
				// Worked chain: a first clear scores times 1, the run formed by the refill scores
				// times 2 and the next times 4. A run of 4 in the third pass therefore adds 2*4 =
				// 8.
				scoreTimes*=2;
				deleteObject();
				// Built from the refilled board. When it reports dead, deadthInit deals all 64
				// pieces again.
				noDeath = new CheckDeathLoop(8,gameObject);
				if(noDeath.isdead())
					deadthInit();
				checkCancel();
		
				if(getDone())
				{	
					
					// A round is judged only when no runs remain. It fails once 3600 timed frames
					// have passed below the target, and it passes as soon as score reaches
					// desScore at any time.
					if(timer>=3600&&score<desScore)
					{
						state = MISSIONFAILED;
						failed.show();
						dead = false;
						goon = true;	
					}	
					if(score>=desScore)
					{
						state = MISSIONCLEAR;
						pass.show();
						dead = false;
						goon = true;
					}
				}

			}
		} 
	}

	/**
	 * Counts runs of marked cells along each first-index line, then along each second-index line,
	 * and scores every run at a break. A run is counted in each direction it lies, so a bomb's 3
	 * by 3 block scores six runs of three, giving 6*Times.
	 */
	private void  scoreCheck(int Times) //計數分數
	{
		int howmany=0;
		for(int a=0;a<8;a++)
		{	
			howmany = 0;
			for (int b=0;b<8;b++)
			{
				if(cancel[a][b]==true)
					howmany++;
				else
				{
					scoreCountRule(howmany,Times);
					howmany = 0;
				}
			}
			// A run that reaches index 7 has no break after it, so it is scored here.
			if(cancel[a][7]==true)
				scoreCountRule(howmany,Times);
		}
		for(int b=0;b<8;b++)
		{
			howmany=0;
			for (int a=0;a<8;a++)
			{
				if(cancel[a][b]==true)
					howmany++;
				else
				{
					scoreCountRule(howmany,Times);
					howmany=0;
				}
			}
			if(cancel[7][b]==true)
				scoreCountRule(howmany,Times);
		}
	}
	/**
	 * Run lengths 3, 4, 5, 6 and 7 score 1, 2, 4, 5 and 6 times the multiplier, added to both the
	 * round score and the total. Any other length, including the short counts reported at breaks,
	 * scores nothing.
	 */
	private void scoreCountRule(int howMany,int times)
	{
		int multiple = 0;
		switch(howMany)
		{
		case 3:
			multiple = 1;
			score+=multiple*times;
			totalScore+=multiple*times;
			break;
		case 4:
			multiple = 2;
			score+=multiple*times;
			totalScore+=multiple*times;
			break;
		case 5:
			multiple = 4;
			score+=multiple*times;
			totalScore+=multiple*times;
			break;
		case 6:
			multiple = 5;
			score+=multiple*times;
			totalScore+=multiple*times;
			break;
		case 7:
			multiple = 6;
			score+=multiple*times;
			totalScore+=multiple*times;
			break;
		default:break;	
		}
	}
	
	/**
	 * Maps a touch to a cell. With adpt = 1, x = 100 and y = 200 give desX = (100-11)/37 = 2 and
	 * desY = (200-77)/37 = 3. Out-of-board results are clamped to 0..7.
	 */
	private boolean getDesCoor(float x, float y)
	{
		
		desX = (int)((x-leftWhite*adpt)/(elementSize*adpt)); 
		desY = ((int)y-topWhite)/elementSize;
	
		boolean done = false;
		if(desX<0)
			desX=0;
		if(desX>7)
			desX=7;
		if(desY<0)
			desY=0;
		if(desY>7)
			desY=7;
		// Success needs exactly one step along one axis and none along the other, so diagonal
		// cells and the selected cell itself fail. On success both change and selectOver are set
		// for game_run.
		if(desY-lastY==0 )
		{
			if(desX-lastX==1)
			{
				change = true;
				done = true;
			}
			else if(desX-lastX==-1)
			{
				change = true;
				done = true;
			}
		}
		if(desX-lastX==0)
		{
			if(desY-lastY==1)
			{
				change = true;
				done = true;
			}
			else if(desY-lastY==-1)
			{
				change = true;
				done = true;
			}
		}
		if(done)
			selectOver = true;
		else
			selectOver = false;
		return done;
	}
    /**
     * Same mapping and clamping as getDesCoor, stored as the selected cell without any adjacency
     * test.
     */
    public void getLastCoor(float x, float y)
    {
    	
    	lastX = (int)((x-leftWhite*adpt)/(elementSize*adpt));
   
		lastY = ((int)y-topWhite)/elementSize ;
		if(lastX<0)
			lastX=0;
		if(lastX>7)
			lastX=7;
		if(lastY<0)
			lastY=0;
		if(lastY>7)
			lastY=7;
    }
	/**
	 * Marks each cell flagged for removal as fading and turns it 12 each frame until it is
	 * removed.
	 */
	public void runObjectNormalAnimation()
	{
		for(int a = 0 ; a < 8; a++)
			for(int b = 0; b < 8; b++)
			{	
				if(cancel[a][b]==true)
				{
					gameObject[a][b].isFading = true;
					gameObject[a][b].rotate(12);
				}	
			
			}
	}
	
	/**
	 * Performs a queued swap in the frame after it was chosen. hasSelect is cleared, the pair is
	 * swapped and sent to their new slots, and the runs are checked at once.
	 */
	public void game_run()
	{
		if (change== true&&runOver&&selectOver)
		{
			runOver = false;
			scoreTimes = 1;
			change = false;
			// The selection is used up, so moves of the same touch don't swap the pair again.
			hasSelect = false;
			playanimation = true;
			changeAdjacent(lastX,lastY,desX,desY);
			playanimation = true;
		
			checkCancel();
			placeObject();
		
			// The swap made no run, so gameUpdate swaps it back once all 64 pieces are still.
			if(getDone())
			{
				rechange = true;
			}
			else
				rechange = false;
			
		}
			
		// Runs every frame, so a change left from a non-adjacent tap can't fire later without a
		// fresh getDesCoor success.
		runOver = true;
		selectOver = false;
	}

	/**
	 * Starts a round: clears the selection and multiplier state and re-deals every piece above its
	 * slot. It settles the board, adjusts the mission, empties the power-ups and resets the timer
	 * and bar, then sets state to UPDATE.
	 */
	public void reInit()
	{
	
		select = 0;
		RowDone = false;
		ColumnDone = false;
		hasFocus = false;
		hasSelect = false;
		change = false;
		rechange = false;
		scoreTimes = 1;
		playanimation = false;
		lastX = 0;
		lastY = 0;
		desX = 0;
		desY = 0;
		zoomtimes = 0;
		isClear = false;
		bombstate = false;
		score = 0;
		
		
		for(int a = 0; a < 8; a ++)
		{
			for(int b = 0; b < 8; b++)
			{
				gameObject[a][b].reInit(rand.nextInt(6));
				gameObject[a][b].x = (elementSize*a+leftWhite)*adpt;
				// Pieces start 77 above their slots, and the final placeObject drops them in.
				gameObject[a][b].y = elementSize*b-topWhite;
				gameObject[a][b].hasprop = false;
				propCursor[a][b].hide();
			}
		}

		// Repeats remove and refill until a check finds no run, so a round never opens with a
		// ready match. Points gained here are wiped by the score reset below.
		while(!getDone())
		{
			checkCancel();
			deleteObject();
			checkCancel();
		}
			
		
		// After a failure the mission goes back to 1 with a target of 20. After a pass it goes to
		// the next mission with a target 20 higher, so mission 3 needs 60.
		if(dead)
		{
			mission = 1;
			desScore = 20;
		}
		if(goon)
		{
			mission++;
			desScore+=20;
		}
		
		// Cleared after the settling loop, so power-ups collected while the board was being dealt
		// don't carry into the round.
		for(int i = 0; i < 4; i++)
		{
			proplist[i] = 0;
		}
		score = 0;
		noDeath = new CheckDeathLoop(8,gameObject);
		timer = 0;
		slowdown = 0;
		ProMoveRight = 0;
		ProMax = Textures.progressfont.getWidth()*adpt;
		// Puts the time bar back at x = 71 with its full width before it is shown again.
		profontSprite.moveTo(71, 18,1);
		profontSprite.setWidth(Textures.progressfont.getWidth()*adpt);
		profontSprite.show();
		placeObject();
		state = UPDATE;
	}
	
	
	
	/**
	 * Writes the lowest digit into sprite 0 first. For 57, sprite 0 shows 7 and sprite 1 shows 5.
	 * The loop stops at zero, so higher sprites keep their texture, which is why clearScore resets
	 * them. Values over 9999 show only their last four digits.
	 */
	public void cutScore(int x)
	{
		int i = 0;
		int a;
		while(i<4&&x!=0)
		{
			a = x % 10;
			scoreDigitSprites[i].setTexture(Textures.digit[a]);
			i++;
			x=x/10;
		}
	}
	
	/**
	 * Same digit split for the target, over four sprites.
	 */
	public void cutDesScore(int x)
	{
		int i = 0;
		int a;
		while(i<4&&x!=0)
		{
			a = x % 10;
			desScoreDigitSprites[i].setTexture(Textures.digit[a]);
			i++;
			x=x/10;
		}
	}
	
	/**
	 * Same digit split for the mission, over three sprites.
	 */
	public void cutMission(int x)
	{
		int i = 0;
		int a;
		while(i<3&&x!=0)
		{
			a = x % 10;
			missionDigitSprites[i].setTexture(Textures.digit[a]);
			i++;
			x=x/10;
		}
	}
	
	/**
	 * Same digit split for the running total, over five sprites.
	 */
	public void cutTotalScore(int x)
	{
		int i = 0;
		int a;
		while(i<5&&x!=0)
		{
			a = x % 10;
			totalDigitSprites[i].setTexture(Textures.digit[a]);
			i++;
			x=x/10;
		}
	}
	
	/**
	 * Draws each power-up count as one digit, capping the count at 9 first so the digit texture
	 * index stays within 0..9.
	 */
	public void showEquip()
	{
		for(int i =0; i < 4; i++)
		{
			if(proplist[i]>9)
				proplist[i] = 9;
			equipDigitSprites[i].setTexture(Textures.digit[proplist[i]]);
		}
	}
	
	/**
	 * Zeroes the total and redraws all five sprites as 0.
	 */
	public void clearTotalScore() {
		totalScore = 0;
		for(int i =0; i < 5; i++)
		{
			totalDigitSprites[i].setTexture(Textures.digit[0]);
		}
	}
	
	/**
	 * Zeroes the round score and all four score digits.
	 */
	public void clearScore() {
		score = 0;
		for(int i =0; i < 4; i++)
		{
			scoreDigitSprites[i].setTexture(Textures.digit[0]);
		}
	}
	
	/**
	 * Sets mission to 1 and redraws the display as "001".
	 */
	public void clearMission() {
		mission = 1;
		missionDigitSprites[0].setTexture(Textures.digit[1]);
		for(int i =1; i < 3; i++)
		{
			missionDigitSprites[i].setTexture(Textures.digit[0]);
		}
	}

	/**
	 * Redraws the target as 0000 without changing desScore. reInit sets the new target and the
	 * next frame draws it.
	 */
	public void clearDes() {
		for(int i =0; i < 4; i++)
		{
			desScoreDigitSprites[i].setTexture(Textures.digit[0]);
		}
	}
	
	/**
	 * Marks the tapped cell and every neighbour inside the board for removal. Exactly one of the
	 * nine cases below matches any cell in 0..7: four corners with 3 neighbours, four edges with 5
	 * and the interior with 8. The neighbours lose their power-ups, while the tapped cell keeps
	 * its hasprop, so deleteObject still credits it.
	 */
	public void bomb(int row, int column) {
		
		cancel[row][column] = true;
		
		// Corner cases: only the three neighbours that exist inside the grid are marked.
		if(row==0&&column==0){
			gameObject[row][column+1].hasprop = false;
			gameObject[row+1][column+1].hasprop = false;
			gameObject[row+1][column].hasprop = false;
			gameObject[row][column+1].isFading = true;
			gameObject[row+1][column+1].isFading = true;
			gameObject[row+1][column].isFading = true;
			cancel[row][column+1] = true;
			cancel[row+1][column+1] = true;
			cancel[row+1][column] =true;			
		}
		
		if(row==0&&column==7){
			gameObject[row][column-1].hasprop = false;
			gameObject[row+1][column-1].hasprop = false;
			gameObject[row+1][column].hasprop = false;
			gameObject[row][column-1].isFading = true;
			gameObject[row+1][column-1].isFading = true;
			gameObject[row+1][column].isFading = true;
			cancel[row][column-1] = true;
			cancel[row+1][column-1] = true;
			cancel[row+1][column] =true;			
		}
		
		if(row==7&&column==0){
			gameObject[row-1][column].hasprop = false;
			gameObject[row-1][column+1].hasprop = false;
			gameObject[row][column+1].hasprop = false;
			gameObject[row-1][column].isFading = true;
			gameObject[row-1][column+1].isFading = true;
			gameObject[row][column+1].isFading = true;
			cancel[row-1][column] = true;
			cancel[row-1][column+1] = true;
			cancel[row][column+1] =true;			
		}
		
		if(row==7&&column==7){
			gameObject[row-1][column].hasprop = false;
			gameObject[row-1][column-1].hasprop = false;
			gameObject[row][column-1].hasprop = false;
			gameObject[row-1][column].isFading = true;
			gameObject[row-1][column-1].isFading = true;
			gameObject[row][column-1].isFading = true;
			cancel[row-1][column] = true;
			cancel[row-1][column-1] = true;
			cancel[row][column-1] =true;			
		}
		
		if(row==0&&column!=0&&column!=7){
			gameObject[row+1][column+1].hasprop = false;
			gameObject[row+1][column].hasprop = false;
			gameObject[row+1][column-1].hasprop = false;
			gameObject[row][column-1].hasprop = false;
			gameObject[row][column+1].hasprop = false;
			gameObject[row+1][column+1].isFading = true;
			gameObject[row+1][column].isFading = true;
			gameObject[row+1][column-1].isFading = true;
			gameObject[row][column-1].isFading = true;
			gameObject[row][column+1].isFading = true;
			cancel[row+1][column-1] = true;
			cancel[row+1][column+1] = true;
			cancel[row+1][column] =true;	
			cancel[row][column-1] = true;
			cancel[row][column+1] = true;
		}
		
		if(row==7&&column!=0&&column!=7){
			gameObject[row-1][column].hasprop = false;
			gameObject[row-1][column-1].hasprop = false;
			gameObject[row-1][column+1].hasprop = false;
			gameObject[row][column+1].hasprop = false;
			gameObject[row][column-1].hasprop = false;
			gameObject[row-1][column].isFading = true;
			gameObject[row-1][column-1].isFading = true;
			gameObject[row-1][column+1].isFading = true;
			gameObject[row][column+1].isFading = true;
			gameObject[row][column-1].isFading = true;
			cancel[row-1][column] = true;
			cancel[row-1][column-1] = true;
			cancel[row-1][column+1] =true;	
			cancel[row][column+1] = true;
			cancel[row][column-1] = true;
		}
		
		if(column==0&&row!=0&&row!=7){
			gameObject[row-1][column].hasprop = false;
			gameObject[row-1][column+1].hasprop = false;
			gameObject[row][column+1].hasprop = false;
			gameObject[row+1][column].hasprop = false;
			gameObject[row+1][column+1].hasprop = false;
			gameObject[row-1][column].isFading = true;
			gameObject[row-1][column+1].isFading = true;
			gameObject[row][column+1].isFading = true;
			gameObject[row+1][column].isFading = true;
			gameObject[row+1][column+1].isFading = true;
			cancel[row-1][column] = true;
			cancel[row-1][column+1] = true;
			cancel[row][column+1] = true;
			cancel[row+1][column] = true;
			cancel[row+1][column+1] = true;
		}
		
		if(column==7&&row!=0&&row!=7){
			gameObject[row-1][column].hasprop = false;
			gameObject[row-1][column-1].hasprop = false;
			gameObject[row][column-1].hasprop = false;
			gameObject[row+1][column].hasprop = false;
			gameObject[row+1][column-1].hasprop = false;
			gameObject[row-1][column].isFading = true;
			gameObject[row-1][column-1].isFading = true;
			gameObject[row][column-1].isFading = true;
			gameObject[row+1][column].isFading = true;
			gameObject[row+1][column-1].isFading = true;
			cancel[row-1][column] = true;
			cancel[row-1][column-1] = true;
			cancel[row][column-1] = true;
			cancel[row+1][column] = true;
			cancel[row+1][column-1] = true;
		}
		
		// Interior cell: the full 3 by 3 block is marked, so gameUpdate then scores and refills
		// nine cells.
		if(row>0 && row<7 && column>0 && column<7){
			gameObject[row-1][column+1].hasprop = false;
			gameObject[row-1][column].hasprop = false;
			gameObject[row-1][column-1].hasprop = false;
			gameObject[row][column+1].hasprop = false;
			gameObject[row][column-1].hasprop = false;
			gameObject[row+1][column+1].hasprop = false;
			gameObject[row+1][column].hasprop = false;
			gameObject[row+1][column-1].hasprop = false;
			gameObject[row-1][column+1].isFading = true;
			gameObject[row-1][column].isFading = true;
			gameObject[row-1][column-1].isFading = true;
			gameObject[row][column+1].isFading = true;
			gameObject[row][column-1].isFading = true;
			gameObject[row+1][column+1].isFading = true;
			gameObject[row+1][column].isFading = true;
			gameObject[row+1][column-1].isFading = true;
			cancel[row-1][column+1] = true;
			cancel[row-1][column] = true;
			cancel[row-1][column-1] =true;	
			cancel[row][column+1] = true;
			cancel[row][column-1] = true;
			cancel[row+1][column+1]= true;
			cancel[row+1][column] = true;
			cancel[row+1][column-1] =true;
		}
		
		
		
	}
	
	/**
	 * Marks every piece of one random type from 0..5, drops their power-ups and adds one point per
	 * piece directly to both scores. For example, 11 matching pieces add 11.
	 */
	public void eliminate() {
		
		int type = (int)(Math.random()*6);
		int count = 0;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				if(type==gameObject[i][j].type){
					
					cancel[i][j] = true;
					gameObject[i][j].hasprop = false;
					gameObject[i][j].isFading = true;
					count++;
				}
			}
		}
		score+=count;
		totalScore+=count;
		runLargerAnimation();
		
		

	}
	
	/**
	 * Makes 15 swaps, between cells with first index 0..4 and second index 0, 2 or 4 and random
	 * cells anywhere. The shake animation then moves each piece to its new slot, and gameUpdate's
	 * next check finds any runs formed.
	 */
	public void reRange(){
		
		for (int i = 0; i < 5; i++){
			for (int j = 0; j < 5; j+=2){
				int row = rand.nextInt(8);
				int column = rand.nextInt(8);		
				changeAdjacent(i, j, row, column);
			}
		}
		runLittleAnimation();
		
	}

	
	
	/**
	 * Lifts every piece by 10 and sends it back to its slot, so the reshuffle shows as a small
	 * bounce.
	 */
	public void runLittleAnimation() {
		
		for (int i = 0; i < 8; i++){
			for (int j = 0; j < 8; j++){		
				gameObject[i][j].y -= 10;		
			}
		}
		placeObject();
	}
	
	
	/**
	 * Scatters the pieces onto a wider 70-unit grid shifted 100 left, then sends them back to
	 * their slots, so they fly in after a colour clear.
	 */
	public void runLargerAnimation() {
		for (int i = 0; i < 8; i++){
			for (int j = 0; j < 8; j++){		
				gameObject[i][j].x = (i*70-100)*adpt;
				gameObject[i][j].y = j*70;
			}
		}
		placeObject();

	}
	/**
	 * Deals all 64 pieces again with random types above their slots and drops them in. It does no
	 * run check, so gameUpdate's next pass clears any matches.
	 */
	public void deadthInit() {
		for(int a = 0; a < 8; a ++)
		{
			for(int b = 0; b < 8; b++)
			{
				gameObject[a][b].reInit(rand.nextInt(6));
				gameObject[a][b].x = (elementSize*a+leftWhite)*adpt;
				gameObject[a][b].y = elementSize*b-topWhite;
				gameObject[a][b].hasprop = false;
				propCursor[a][b].hide();
			}
		}
		placeObject();
	}
	/**
	 * Gives the cells types in a repeating 0..5 cycle, walking the second index within each first
	 * index, so the type is (8x + y) mod 6. For example, (1,0) gets 2. Pieces are put above their
	 * slots without a placeObject call.
	 */
	public void initToDead() {
		int a = 0;
		for(int x = 0; x < 8; x ++)
		{
			for(int y = 0; y < 8; y++)
			{
				gameObject[x][y].reInit(a);
				gameObject[x][y].x = (elementSize*x+leftWhite)*adpt;
				gameObject[x][y].y = elementSize*y-topWhite;
				gameObject[x][y].hasprop = false;
				propCursor[x][y].hide();
				
				a++;
				if(a>=6)
					a=0;
			}
		}
	}
	/**
	 * The Back key leaves the game the same way as the menu button: it saves a new best total,
	 * frees the sounds and music and switches to MenuScene. Returning true consumes every key
	 * release.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameWorld.levelTextView.setVisibility(View.GONE);
			if(totalScore>GameWorld.userHelper.userScore)		
				GameWorld.userHelper.updateScore(GameWorld.userHelper.getLastUser(),totalScore);	
			backMenuButton.setTexture(Textures.backMenuTexture);
			backMenuButtonFlag = false;
			quitMenuFlag = false;
			state = 	lastState;
			bombFile.unload();
			fadingFile.unload();
			RokonMusic.stop();
			clear();
			activity.setScene(new MenuScene());
		}
		return true;
	}

	/**
	 * Consumes every key press, so the system does not act on any key here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
