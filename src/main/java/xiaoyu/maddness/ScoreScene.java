/*
 * Leaderboard scene: it draws a backdrop sprite, makes the shared name and score TextViews
 * visible, and fills them with up to ten entries from GameWorld.userHelper. A touch-up or a Back
 * key-up hides both views, clears the scene and returns to a new MenuScene; hiding them first
 * keeps them from covering the menu.
 */
package xiaoyu.maddness;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;

public class ScoreScene extends Scene{
	public ScoreScene() {
		super(1);
		Sprite back = new Sprite(0, 0,
				Textures.scoreTexture.getWidth() * GameWorld.SceenAdpt,
				Textures.scoreTexture.getHeight());
		back.setTexture(Textures.scoreTexture);
		add(back);
		GameWorld.nameTextView.setVisibility(View.VISIBLE);
		GameWorld.scoreTextView.setVisibility(View.VISIBLE);
		showScore();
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
	
	public void showScore(){
		String tempName, namesMessage, scoresMessage;
		namesMessage = "";
		scoresMessage = "";
		// initScorePlace is called before the first nextScorePlace so the walk starts from the
		// beginning.
		GameWorld.userHelper.initScorePlace();
		tempName = GameWorld.userHelper.nextScorePlace();
		// The loop stops after ten rows or at the first null name, e.g. three stored users give
		// three rows.
		for(int i = 0; i<10 && null != tempName; i++)
        {
            namesMessage = namesMessage.concat(tempName+'\n'+'\n');
            // userScore is read right after each nextScorePlace call and printed on the same row
            // as that name; the matching double newlines keep both columns aligned.
            scoresMessage = scoresMessage.concat(Integer.toString(GameWorld.userHelper.userScore)+ "分" +'\n'+'\n');
            tempName = GameWorld.userHelper.nextScorePlace();
        }
		GameWorld.nameTextView.setText(namesMessage); 
		GameWorld.scoreTextView.setText(scoresMessage);
	}

	@Override
	public void onTouchUp(float x, float y, MotionEvent event, int pointerCount,
			int pointerId) {
		GameWorld.nameTextView.setVisibility(View.GONE);
		GameWorld.scoreTextView.setVisibility(View.GONE);
		clear();
		activity.setScene(new MenuScene());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming key-down leaves Back to onKeyUp.
		return true;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			GameWorld.nameTextView.setVisibility(View.GONE);
			GameWorld.scoreTextView.setVisibility(View.GONE);
			clear();
			activity.setScene(new MenuScene());
		}
		return true;
	}



}
