/*
 * Holds every game texture in static fields grouped by screen, for scenes to read directly
 * (SettingScene uses settingTexture, nextUserTexture and the others). load() must run before any
 * field is read; until then each field is null and digit holds ten null slots. It creates four
 * TextureAtlas instances, builds each Texture from an image file name, inserts it into one atlas,
 * and calls complete() on all four only after every insert. Each button has a normal texture and
 * an "On" texture that scenes swap between on touch-down and touch-up.
 */
package xiaoyu.maddness;

import com.stickycoding.rokon.Texture;
import com.stickycoding.rokon.TextureAtlas;

public class Textures {
	/**
	 * atlas takes the game, menu, help and pause images; atlas2 the digits, cursors, quit,
	 * pass/fail, settings, help sprites and equipment images; atlas3 inside and the progress
	 * parts; atlas4 only scoreTexture.
	 */
	public static TextureAtlas atlas,atlas2,atlas3,atlas4;
	public static Texture cursor1;
	public static Texture cursor2;
	
	//游戏界面显示
	public static Texture background;
	public static Texture overTopTexture;
	/**
	 * Indexed by digit value: digit[7] is loaded from "7.png", so a score digit picks its texture
	 * directly.
	 */
	public static Texture[] digit =new Texture[10];
	/**
	 * These three progress-bar textures are inserted into atlas3 next to inside.
	 */
	public static Texture progressback;
	public static Texture progressfont;
	public static Texture promask;
	
	//inside
	public static Texture inside;
	
	//help
	public static Texture helpTexture;
	
	//菜单界面
	public static Texture menuBackTexture;
	/**
	 * Each equip_N pair goes into atlas; the equipment_N textures below come from separate
	 * equip_N_1.png files and go into atlas2.
	 */
	public static Texture equip_1Texture;
	public static Texture equip_1OnTexture;
	public static Texture equip_2Texture;
	public static Texture equip_2OnTexture;
	public static Texture equip_3Texture;
	public static Texture equip_3OnTexture;
	public static Texture equip_4Texture;
	public static Texture equip_4OnTexture;
	public static Texture menuNewGameTexture;
	public static Texture menuNewGameOnTexture;
	public static Texture menuSettingTexture;
	public static Texture menuSettingOnTexture;
	public static Texture menuHelpTexture;
	public static Texture menuHelpOnTexture;
	public static Texture menuScoreSortTexture;
	public static Texture menuScoreSortOnTexture;
	public static Texture menuQuitTexture;
	public static Texture menuQuitOnTexture;
	public static Texture equipment_1Texture;
	public static Texture equipment_2Texture;
	public static Texture equipment_3Texture;
	public static Texture equipment_4Texture;	
	
	//暂停菜单界面
	public static Texture gamePauseTexture;
	/**
	 * Loaded from gameContinue.png, so the pressed state of the pause button shows the continue
	 * image.
	 */
	public static Texture gamePauseOnTexture;
	public static Texture gameQuitTexture;
	public static Texture gameQuitOnTexture;
	/**
	 * Not assigned in load(), so it stays null after loading.
	 */
	public static Texture pauseButton_whenPaused_texture;
	public static Texture continueTexture;
	public static Texture continueOnTexture;
	public static Texture cancelTexture;
	public static Texture cancelOnTexture;
	public static Texture backMenuTexture;
	public static Texture backMenuOnTexture;
	public static Texture pauseMenuTexture;
	
	//过关
	public static Texture pass;
	/**
	 * Loaded from fail.png into atlas2 next to pass.
	 */
	public static Texture failed;
	
	
	//退出确认菜单界面
	public static Texture quitMenuTexture;
	
	//设置页面
	public static Texture settingTexture;
	/**
	 * Used by SettingScene for its next, delete and confirm buttons, normal and pressed;
	 * settingTexture is that scene's fixed background.
	 */
	public static Texture nextUserTexture;
	public static Texture nextUserOnTexture;
	public static Texture deleteTexture;
	public static Texture deleteOnTexture;
	public static Texture completeTexture;
	public static Texture completeOnTexture;	
	
	//帮助界面
	public static Texture sprite_1Texture;
	public static Texture sprite_2Texture;
	public static Texture sprite_3Texture;
	public static Texture sprite_4Texture;
	public static Texture sprite_5Texture;
	public static Texture sprite_6Texture;	
	
	//游戏结束界面
	public static Texture scoreTexture;	
	
	/**
	 * Every call builds four new atlases and new textures and replaces the static fields;
	 * complete() runs only after every insert.
	 */
	public static void load(){
		atlas = new TextureAtlas();
		atlas2 = new TextureAtlas();	
		atlas3 = new TextureAtlas();
		atlas4 = new TextureAtlas();
		
		background = new Texture("wnd_game.png");
		atlas.insert(background);
		overTopTexture = new Texture("wnd_game_top.png");
		atlas.insert(overTopTexture);
		inside = new Texture("inside.png");
		atlas3.insert(inside);
		helpTexture = new Texture("help.png");
		atlas.insert(helpTexture);
		menuBackTexture = new Texture("menu.png");
		atlas.insert(menuBackTexture);	
		equip_1Texture = new Texture("equip_1.png");
		atlas.insert(equip_1Texture);
		equip_1OnTexture = new Texture("equip_1_on.png");
		atlas.insert(equip_1OnTexture);
		equip_2Texture = new Texture("equip_2.png");
		atlas.insert(equip_2Texture);
		equip_2OnTexture = new Texture("equip_2_on.png");
		atlas.insert(equip_2OnTexture);
		equip_3Texture = new Texture("equip_3.png");
		atlas.insert(equip_3Texture);
		equip_3OnTexture = new Texture("equip_3_on.png");
		atlas.insert(equip_3OnTexture);
		equip_4Texture = new Texture("equip_4.png");
		atlas.insert(equip_4Texture);
		equip_4OnTexture = new Texture("equip_4_on.png");
		atlas.insert(equip_4OnTexture);
		gamePauseTexture = new Texture("gamePause.png");
		atlas.insert(gamePauseTexture);
		gamePauseOnTexture = new Texture("gameContinue.png");
		atlas.insert(gamePauseOnTexture);	
		gameQuitTexture = new Texture("back_off.png");
		atlas.insert(gameQuitTexture);
		gameQuitOnTexture = new Texture("back_on.png");
		atlas.insert(gameQuitOnTexture);	
		continueTexture = new Texture("continue_off.png");
		atlas.insert(continueTexture);
		continueOnTexture = new Texture("continue_on.png");
		atlas.insert(continueOnTexture);
		cancelTexture = new Texture("cancel_off.png");
		atlas.insert(cancelTexture);
		cancelOnTexture = new Texture("cancel_on.png");
		atlas.insert(cancelOnTexture);	
		backMenuTexture = new Texture("backmenu_off.png");
		atlas.insert(backMenuTexture);
		backMenuOnTexture = new Texture("backmenu_on.png");
		atlas.insert(backMenuOnTexture);	
		menuNewGameTexture = new Texture("bt_start.png");
		atlas.insert(menuNewGameTexture);
		menuNewGameOnTexture = new Texture("bt_start_on.png");
		atlas.insert(menuNewGameOnTexture);
		menuSettingTexture = new Texture("bt_setting.png");
		atlas.insert(menuSettingTexture);
		menuSettingOnTexture = new Texture("bt_setting_on.png");
		atlas.insert(menuSettingOnTexture);
		menuHelpTexture = new Texture("bt_help.png");
		atlas.insert(menuHelpTexture);
		menuHelpOnTexture = new Texture("bt_help_on.png");
		atlas.insert(menuHelpOnTexture);
		menuScoreSortTexture = new Texture("bt_score.png");
		atlas.insert(menuScoreSortTexture);
		menuScoreSortOnTexture = new Texture("bt_score_on.png");
		atlas.insert(menuScoreSortOnTexture);
		
		// Each index i is loaded from i.png, in order 0 to 9, so the array index equals the digit
		// shown.
		digit[0]=new Texture("0.png");
		atlas2.insert(digit[0]);		
		digit[1]=new Texture("1.png");
		atlas2.insert(digit[1]);
		digit[2]=new Texture("2.png");
		atlas2.insert(digit[2]);
		digit[3]=new Texture("3.png");
		atlas2.insert(digit[3]);
		digit[4]=new Texture("4.png");
		atlas2.insert(digit[4]);
		digit[5]=new Texture("5.png");
		atlas2.insert(digit[5]);
		digit[6]=new Texture("6.png");
		atlas2.insert(digit[6]);					
		digit[7]=new Texture("7.png");
		atlas2.insert(digit[7]);
		digit[8]=new Texture("8.png");
		atlas2.insert(digit[8]);
		digit[9]=new Texture("9.png");
		atlas2.insert(digit[9]);
	
		// The assignment inside insert() stores each texture in its field and adds it to atlas3 in
		// one step.
		atlas3.insert(progressback=new Texture("progressback.png"));
		atlas3.insert(progressfont=new Texture("progressfont.png"));
		atlas3.insert(promask=new Texture("promask.png"));
		
		// Cursors and the quit buttons are placed in atlas2, not with the other menu buttons in
		// atlas.
		cursor1 = new Texture("cursor.png");
		atlas2.insert(cursor1);
		cursor2 = new Texture("cursor_2.png");
		atlas2.insert(cursor2);
		menuQuitTexture = new Texture("bt_exit.png");
		atlas2.insert(menuQuitTexture);
		menuQuitOnTexture = new Texture("bt_exit_on.png");
		atlas2.insert(menuQuitOnTexture);
		
		pass = new Texture("pass.png");
		atlas2.insert(pass);
		failed = new Texture("fail.png");
		atlas2.insert(failed);	
		
		quitMenuTexture = new Texture("exit.png");
		atlas2.insert(quitMenuTexture);
		pauseMenuTexture = new Texture("pause.png");
		atlas2.insert(pauseMenuTexture);
		settingTexture = new Texture("setting.png");
		atlas2.insert(settingTexture);
		nextUserTexture = new Texture("nextUser.png");
		atlas2.insert(nextUserTexture);
		nextUserOnTexture = new Texture("nextUser_on.png");
		atlas2.insert(nextUserOnTexture);
		deleteTexture = new Texture("userDelete.png");
		atlas2.insert(deleteTexture);
		deleteOnTexture = new Texture("userDelete_on.png");
		atlas2.insert(deleteOnTexture);
		completeTexture = new Texture("tick.png");
		atlas2.insert(completeTexture);
		completeOnTexture = new Texture("tick_on.png");
		atlas2.insert(completeOnTexture);
		sprite_1Texture = new Texture("spite_1.png");
		atlas2.insert(sprite_1Texture);
		sprite_2Texture = new Texture("spite_2.png");
		atlas2.insert(sprite_2Texture);
		sprite_3Texture = new Texture("spite_3.png");
		atlas2.insert(sprite_3Texture);
		sprite_4Texture = new Texture("spite_4.png");
		atlas2.insert(sprite_4Texture);
		sprite_5Texture = new Texture("spite_5.png");
		atlas2.insert(sprite_5Texture);
		sprite_6Texture = new Texture("spite_6.png");
		atlas2.insert(sprite_6Texture);
		
		equipment_1Texture = new Texture("equip_1_1.png");
		atlas2.insert(equipment_1Texture);	
		equipment_2Texture = new Texture("equip_2_1.png");
		atlas2.insert(equipment_2Texture);
		equipment_3Texture = new Texture("equip_3_1.png");
		atlas2.insert(equipment_3Texture);
		equipment_4Texture = new Texture("equip_4_1.png");
		atlas2.insert(equipment_4Texture);	
		
		// scoreTexture is the only texture in atlas4.
		scoreTexture = new Texture("score.png");
		atlas4.insert(scoreTexture);
		
		// All four atlases are completed only after every texture has been inserted.
		atlas.complete();
		atlas2.complete();
		atlas3.complete();
		atlas4.complete();
	}
}
