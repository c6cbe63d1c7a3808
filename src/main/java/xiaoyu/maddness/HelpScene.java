/*
 * Shows the help picture as one sprite, stretched sideways by GameWorld.SceenAdpt. Lifting a touch
 * anywhere, or releasing Back, empties the scene and installs a new MenuScene.
 */
package xiaoyu.maddness;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;

public class HelpScene extends Scene{
	public HelpScene() {
		super(1);
		Sprite back = new Sprite(0, 0,
				Textures.helpTexture.getWidth() * GameWorld.SceenAdpt,
				Textures.helpTexture.getHeight());
		back.setTexture(Textures.helpTexture);
		add(back);
	}

	@Override
	public void onTouchUp(float x, float y, MotionEvent event, int pointerCount,
			int pointerId) {
		clear();
		activity.setScene(new MenuScene());
	}

	/**
	 * Every key press is reported as handled, and nothing changes on the press itself; Back acts
	 * only when it is released, in onKeyUp.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			clear();
			activity.setScene(new MenuScene());
		}
		return true;
	}

}
