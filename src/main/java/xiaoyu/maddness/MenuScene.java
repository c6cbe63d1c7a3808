/*
 * Main menu scene with four vertically stacked sprite buttons. Touch-down highlights the button
 * under the finger, and touch-up inside a button clears this scene and hands the activity a new
 * scene for it. The constructor, and any touch-down outside the buttons, reload the last user from
 * GameWorld.userHelper into currentUser and show the shared toast: the user's score if there is
 * one, a create-user prompt if not. currentUser is what onTouchUp checks before allowing a new
 * game. A Back key-up opens a confirm dialog that ends the process.
 */
package xiaoyu.maddness;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.stickycoding.rokon.MathHelper;
import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.background.FixedBackground;

public class MenuScene extends Scene {
	/**
	 * The screen factor scales only x positions and widths; y positions and heights stay fixed,
	 * e.g. a factor of 1.5 moves every button's x from 85 to 127.5.
	 */
	private float adpt = GameWorld.SceenAdpt;
	private Sprite newGame, setting, help, scoreScort;
	private String currentUser; 
	public MenuScene() {
		super(1);
		setBackground(new FixedBackground(Textures.menuBackTexture));
		// Buttons sit 50 units apart vertically, at y = 140, 190, 240 and 290.
		newGame = new Sprite(85 * adpt, 140, Textures.menuNewGameTexture.getWidth() * adpt, Textures.menuNewGameOnTexture.getHeight());
		newGame.setTexture(Textures.menuNewGameTexture);
		add(newGame);
		setting = new Sprite(85 * adpt, 190, Textures.menuSettingTexture.getWidth() * adpt, Textures.menuSettingTexture.getHeight());
		setting.setTexture(Textures.menuSettingTexture);
		add(setting);
		help = new Sprite(85 * adpt, 240, Textures.menuHelpTexture.getWidth() * adpt, Textures.menuHelpTexture.getHeight());
		help.setTexture(Textures.menuHelpTexture);
		add(help);
		scoreScort = new Sprite(85 * adpt, 290, Textures.menuScoreSortTexture.getWidth() * adpt, Textures.menuScoreSortTexture.getHeight());
		scoreScort.setTexture(Textures.menuScoreSortTexture);
		add(scoreScort);
		// A null result means there is no user yet; it picks the toast below and blocks New Game
		// in onTouchUp.
		currentUser = GameWorld.userHelper.getLastUser();
		if(null != currentUser){
			GameWorld.toastTextView.setTextColor(Color.BLUE);
			GameWorld.toastTextView.setText("您目前的最高分数是");
			GameWorld.toastTextView2.setTextColor(Color.YELLOW);
			GameWorld.toastTextView2.setText("" + GameWorld.userHelper.userScore);
			GameWorld.toast.show();
		}
		else{
			GameWorld.toastTextView.setTextColor(Color.BLACK);
			GameWorld.toastTextView.setText("创建新用户才能开始游戏哟！");
			GameWorld.toast.show();
		}
	}
	

	@Override
	public void onGameLoop() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onReady() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onTouchDown(float x, float y, MotionEvent event,
			int pointerCount, int pointerId) {
		// The else-if chain highlights at most one button, and a touch outside all four refreshes
		// currentUser and shows the toast again.
		if(MathHelper.pointInShape(x, y, newGame))
			newGame.setTexture(Textures.menuNewGameOnTexture);
		else if(MathHelper.pointInShape(x, y, setting))
			setting.setTexture(Textures.menuSettingOnTexture);
		else if(MathHelper.pointInShape(x, y, help))
			help.setTexture(Textures.menuHelpOnTexture);
		else if(MathHelper.pointInShape(x, y, scoreScort))
			scoreScort.setTexture(Textures.menuScoreSortOnTexture);
		else{
			currentUser = GameWorld.userHelper.getLastUser();
			if(null != currentUser){
				GameWorld.toastTextView.setTextColor(Color.BLUE);
				GameWorld.toastTextView.setText("您目前的最高分数是");
				GameWorld.toastTextView2.setTextColor(Color.YELLOW);
				GameWorld.toastTextView2.setText("" + GameWorld.userHelper.userScore);
				GameWorld.toast.show();
			}
			else{
				GameWorld.toastTextView.setTextColor(Color.BLACK);
				GameWorld.toastTextView.setText("创建新用户才能开始游戏哟！");
				GameWorld.toast.show();
			}
		}
	}

	@Override
	public void onTouchMove(float x, float y, MotionEvent event,
			int pointerCount, int pointerId) {

	}

	@Override
	public void onTouchUp(float x, float y, MotionEvent event, int pointerCount,
			int pointerId) {
		// The four checks run one after another, and each button not hit is set back to its normal
		// texture, so a press released elsewhere reverts its highlight.
		if(MathHelper.pointInShape(x, y, newGame)){
			if(null != currentUser){
				clear();
				activity.setScene(new GameScene());
			}
			else{
				// Without a user the menu stays, a prompt is shown instead of a scene switch, and
				// the highlight is reset.
				GameWorld.toastTextView.setTextColor(Color.BLACK);
				GameWorld.toastTextView.setText("请先进入游戏设置创建用户！");
				GameWorld.toast.show();
				newGame.setTexture(Textures.menuNewGameTexture);	
			}
		}
		else
			newGame.setTexture(Textures.menuNewGameTexture);	
		if(MathHelper.pointInShape(x, y, setting)){
			clear();
			activity.setScene(new SettingScene());
		}	
		else
			setting.setTexture(Textures.menuSettingTexture);
		if(MathHelper.pointInShape(x, y, help)){
			clear();
			activity.setScene(new HelpScene());
		}	
		else
			help.setTexture(Textures.menuHelpTexture);
		if(MathHelper.pointInShape(x, y, scoreScort)){
			clear();
			activity.setScene(new ScoreScene());
		}	
		else
			scoreScort.setTexture(Textures.menuScoreSortTexture);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key-down, so Back is acted on only in onKeyUp.
		return true;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(activity)
			.setTitle("确定要退出游戏？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				//点击确定按钮要执行的退出操作
				public void onClick(DialogInterface dialog, int which){
					// Killing the process ends the whole app at once rather than finishing just
					// the activity.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int i) {
					dialog.dismiss();
				}
			})
			.show();
		}
		// Every key-up is reported as handled, whether or not it is Back.
		return true;
	}

}
