/*
 * Builds the user-settings screen from a fixed background, three button sprites (next user, delete
 * user, confirm) and three Android widgets shared through GameWorld: a name field and the music
 * and effect volume bars. The constructor shows and positions the widgets, loads the last user and
 * that user's volumes, and starts looping music. Touch-down swaps in a button's pressed texture
 * and runs the next/delete actions through GameWorld.userHelper, and touch-up restores every
 * texture and handles the confirm button. Confirm, or Back with a non-empty name, stops the music,
 * saves the user and volumes, repositions and hides the widgets, clears the scene and switches to
 * MenuScene. Each bar's 0–100 progress, divided by 100, sets the music player volume and the
 * RokonAudio master volume.
 */
package xiaoyu.maddness;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.stickycoding.rokon.MathHelper;
import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.audio.RokonAudio;
import com.stickycoding.rokon.audio.RokonMusic;
import com.stickycoding.rokon.audio.SoundFile;
import com.stickycoding.rokon.background.FixedBackground;

public class SettingScene extends Scene{
	
	/**
	 * Horizontal scale factor read once at construction; it scales only the sprites' x positions
	 * and widths, while y and heights stay as written (adpt 1.5 puts nextUserSprite at x 105 with
	 * width 150).
	 */
	private float adpt = GameWorld.SceenAdpt;
	
	private Sprite nextUserSprite;
	                            
	private Sprite deleteUserSprite;  
	                                
	private Sprite completeSprite;
	
	/**
	 * Plays the effect sounds; its master volume is kept equal to effectBar progress / 100.
	 */
	RokonAudio audio = new RokonAudio();
	/**
	 * Played when the effect bar is released, so the user hears the new effect volume.
	 */
	SoundFile fadingFile;
	/**
	 * Loaded in the constructor alongside fadingFile from the same RokonAudio instance.
	 */
	SoundFile bombFile;
	
	/**
	 * Order matters here: the widgets are shown and placed, listeners are attached, the bars are
	 * filled from the stored user, music is started and sounds created, and only then are both
	 * volumes applied from the bars' progress.
	 */
	public SettingScene(){
		GameWorld.toastTextView.setTextColor(Color.WHITE);
		this.setBackground(new FixedBackground(Textures.settingTexture));
		
		nextUserSprite = new Sprite(70.0f*adpt,180.0f,100.0f*adpt,45.0f);
		nextUserSprite.setTexture(Textures.nextUserTexture);
		this.add(nextUserSprite);
		
		deleteUserSprite = new Sprite(190.0f*adpt,180.0f,100.0f*adpt,45.0f);
		deleteUserSprite.setTexture(Textures.deleteTexture);
		this.add(deleteUserSprite);
		
		completeSprite = new Sprite(110.0f*adpt,340.0f,Textures.completeTexture.getWidth()*adpt,Textures.completeTexture.getHeight());
		completeSprite.setTexture(Textures.completeTexture);
		this.add(completeSprite);
		
		GameWorld.musicBar.setVisibility(ProgressBar.VISIBLE);
		GameWorld.effectBar.setVisibility(ProgressBar.VISIBLE);
		GameWorld.inputName.setVisibility(ProgressBar.VISIBLE);		
		
		// AbsoluteLayout.LayoutParams take width, height, x and y, each scaled by textAdptX/Y;
		// with textAdptX 2 the music bar is 250 wide at x 306. The exit paths set other positions
		// before hiding these widgets.
		GameWorld.musicBar.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(125 * GameWorld.textAdptX),(int)(18 * GameWorld.textAdptY),(int)(153 * GameWorld.textAdptX),(int)(241 * GameWorld.textAdptY)));
		GameWorld.effectBar.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(125 * GameWorld.textAdptX),(int)(18 * GameWorld.textAdptY),(int)(153 * GameWorld.textAdptX),(int)(291 * GameWorld.textAdptY)));
		GameWorld.inputName.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(155 * GameWorld.textAdptX),(int)(40 * GameWorld.textAdptY),(int)(130 * GameWorld.textAdptX),(int)(135 * GameWorld.textAdptY)));		
		
		// Acts only on ACTION_DOWN of Enter so one key press is handled once, not again on its up
		// event; returns false so the field still gets its normal key handling.
		GameWorld.inputName.setOnKeyListener((new OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){									
					GameWorld.inputName.postInvalidate();
					GameWorld.musicBar.postInvalidate(); 
					GameWorld.effectBar.postInvalidate();
					
					// The name is trimmed before validation, so "  ab " is checked and stored as
					// "ab".
					String temp = GameWorld.inputName.getText().toString().trim();
					if(temp == null||temp.equals("")){
						GameWorld.toastTextView.setText("用户名不能为空！");
						GameWorld.toastTextView2.setText("");
						GameWorld.toast.show();
					}else if(temp.length()>6){
						GameWorld.toastTextView.setText("用户名不可以超过6个字符！");
						GameWorld.toastTextView2.setText("");
						GameWorld.toast.show();
					}else{
						GameWorld.userHelper.insertUser(GameWorld.inputName.getText().toString().trim());	
					}
					
					// Hides the soft keyboard after every Enter press, whether or not the name was
					// accepted.
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		        	if (imm.isActive()) {                                                     
		        		imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);           
		        	}					
				}
				return false;
			}	
		}));
		
		GameWorld.toastTextView.setTextColor(Color.WHITE);
		GameWorld.toastTextView2.setTextColor(Color.WHITE);
		// Shows the hint asking the user to create or select a user and then press confirm.
		GameWorld.toastTextView.setText("创建或选择用户之后请点击确定");
		GameWorld.toastTextView2.setText("");
		GameWorld.toast.show();
		// Fills the field with the last user's name and the bars with userHelper's musicVolumn and
		// effectVolumn, stored as fractions and scaled to the bars' 0–100 range (0.75 becomes 75).
		GameWorld.inputName.setText(GameWorld.userHelper.getLastUser());	
		GameWorld.musicBar.setProgress((int)(100*GameWorld.userHelper.musicVolumn));    
		GameWorld.effectBar.setProgress((int)(100*GameWorld.userHelper.effectVolumn));		
		RokonMusic.play("playing.wav",true);
		fadingFile = audio.createSoundFile("fade.wav");
		bombFile = audio.createSoundFile("bomb.wav");
		// The same bar value is given to the left and right channels; progress 75 gives volume
		// 0.75.
		RokonMusic.getMediaPlayer().setVolume(GameWorld.musicBar.getProgress()/100f, GameWorld.musicBar.getProgress()/100f);
		audio.setMasterVolume(GameWorld.effectBar.getProgress()/100f);		
		
		// Reapplies music volume on every touch event on the bar, so it follows the drag;
		// returning false lets the bar still handle the touch and move its progress.
		GameWorld.musicBar.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				RokonMusic.getMediaPlayer().setVolume(GameWorld.musicBar.getProgress()/100f, GameWorld.musicBar.getProgress()/100f);
				return false;
			}
			
		});		

 		
		// Acts only on ACTION_UP, so the volume is applied and the preview sound plays once per
		// release instead of on every move.
		GameWorld.effectBar.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					audio.setMasterVolume(GameWorld.effectBar.getProgress()/100f);
					fadingFile.play();
				}
				return false;
			}
			
		});		
	}

	/**
	 * Runs each game loop and keeps calling the no-argument RokonMusic.play() for the music
	 * started in the constructor.
	 */
	@Override
	public void onGameLoop() {
		RokonMusic.play();
		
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

	/**
	 * Hit-tests the three buttons in order (next, delete, confirm) and handles only the first one
	 * the point is inside; a touch outside all three repeats the create-or-select hint.
	 */
	@Override
	public void onTouchDown(float x, float y, MotionEvent event,
			int pointerCount, int pointerId) {
		if(MathHelper.pointInShape(x, y, nextUserSprite)){
			nextUserSprite.setTexture(Textures.nextUserOnTexture);
			// The current name's bar values are saved before moving on, so switching users does
			// not lose the volumes just chosen.
			GameWorld.userHelper.updateMusicMessage(GameWorld.inputName.getText().toString().trim(),GameWorld.musicBar.getProgress()/100f,GameWorld.effectBar.getProgress()/100f);	
			GameWorld.userHelper.updateUser(GameWorld.inputName.getText().toString());
			String temp = GameWorld.userHelper.nextUser();
			// A null or empty result from nextUser() is treated as having no stored users, and the
			// field and bars are left unchanged.
			if(temp!=null&&!temp.equals("")){
				GameWorld.inputName.setText(temp);
				GameWorld.musicBar.setProgress((int)(100*GameWorld.userHelper.musicVolumn));    
				GameWorld.effectBar.setProgress((int)(100*GameWorld.userHelper.effectVolumn));
				RokonMusic.getMediaPlayer().setVolume(GameWorld.musicBar.getProgress()/100f, GameWorld.musicBar.getProgress()/100f);
				audio.setMasterVolume(GameWorld.effectBar.getProgress()/100f);				
			}else{
				GameWorld.toastTextView.setText("没有已经创建的用户！");
				GameWorld.toastTextView2.setText("");
				GameWorld.toast.show();
			}
		}else if(MathHelper.pointInShape(x, y, deleteUserSprite)){
			deleteUserSprite.setTexture(Textures.deleteOnTexture);
			// This value is used only to check for a name and to build the dialog title; the
			// confirm handler reads the field again when the button is clicked.
			final String temp = GameWorld.inputName.getText().toString();
			if(temp!=null&&!temp.equals("")){
	            new AlertDialog.Builder(activity).setTitle("确定要删除此用户“" + temp + "”？")
	                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            				@Override
	            				public void onClick(DialogInterface dialog, int which) {
	            					GameWorld.userHelper.deleteUser(GameWorld.inputName.getText().toString());
	            					GameWorld.toastTextView.setText("成功执行删除操作");
	            					GameWorld.toastTextView2.setText("");
	            					GameWorld.toast.show();
	            					// After deleting, the field and both bars are refilled from
	            					// nextUser() and userHelper's volume fields, and the player
	            					// volumes are updated to match.
	            					GameWorld.inputName.setText(GameWorld.userHelper.nextUser());
	            					GameWorld.musicBar.setProgress((int)(100*GameWorld.userHelper.musicVolumn));    
	            					GameWorld.effectBar.setProgress((int)(100*GameWorld.userHelper.effectVolumn));	                   
	            					RokonMusic.getMediaPlayer().setVolume(GameWorld.musicBar.getProgress()/100f, GameWorld.musicBar.getProgress()/100f);
	            					audio.setMasterVolume(GameWorld.effectBar.getProgress()/100f);
	            				}
	            			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                        	@Override
	                        	public void onClick(DialogInterface dialog, int i) {
	                       			dialog.dismiss();
	                        	}
	                        	}).show();
			}else{
				GameWorld.toastTextView.setText("没有已经创建的用户！");
				GameWorld.toastTextView2.setText("");
				GameWorld.toast.show();
			}
			
		}else if(MathHelper.pointInShape(x, y, completeSprite)){
			completeSprite.setTexture(Textures.completeOnTexture);	
		}else{
			GameWorld.toastTextView.setText("创建或选择用户之后请点击确定");
			GameWorld.toastTextView2.setText("");
			GameWorld.toast.show();
		}	
	}

	/**
	 * Consumes every key-down so the default handling, such as Back closing the activity, never
	 * runs on the down event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back leaves the screen only when the trimmed name is non-empty; unlike confirm it does
		// not check length or call insertUser, it only saves volumes and updates the user.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			String temp = GameWorld.inputName.getText().toString().trim();
			if(temp == null||temp.equals("")){
				GameWorld.toastTextView.setText("创建新用户或点击下一位选择用户");
				GameWorld.toastTextView2.setText("");
				GameWorld.toast.show();
			}else{
				RokonMusic.stop();
				GameWorld.userHelper.updateMusicMessage(temp,GameWorld.musicBar.getProgress()/100f,GameWorld.effectBar.getProgress()/100f);	
				GameWorld.userHelper.updateUser(temp);

				// Moves the widgets to the positions and sizes used after leaving this screen,
				// then hides them, before the scene is cleared and replaced.
				GameWorld.musicBar.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(150 * GameWorld.textAdptX),(int)(28 * GameWorld.textAdptY),(int)(320 * GameWorld.textAdptX),(int)(295 * GameWorld.textAdptY)));
				GameWorld.effectBar.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(150 * GameWorld.textAdptX),(int)(28 * GameWorld.textAdptY),(int)(320 * GameWorld.textAdptX),(int)(332 * GameWorld.textAdptY)));
				GameWorld.inputName.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(160 * GameWorld.textAdptX),(int)(40 * GameWorld.textAdptY),(int)(320 * GameWorld.textAdptX),(int)(175 * GameWorld.textAdptY)));		
				
				GameWorld.musicBar.setVisibility(ProgressBar.INVISIBLE);
				GameWorld.effectBar.setVisibility(ProgressBar.INVISIBLE);
				GameWorld.inputName.setVisibility(ProgressBar.INVISIBLE);
				clear();
				activity.setScene(new MenuScene());
			}
			
		}
		return true;
	}

	/**
	 * Every texture is reset on any touch-up, wherever the finger lifts, so no button stays in its
	 * pressed look.
	 */
	@Override
	public void onTouchUp(float x, float y, MotionEvent event, int pointerCount,
			int pointerId) {
		nextUserSprite.setTexture(Textures.nextUserTexture);
		deleteUserSprite.setTexture(Textures.deleteTexture);
		completeSprite.setTexture(Textures.completeTexture);
		// Confirm fires only when the lift point is inside completeSprite, so a press that slides
		// off the button does nothing.
		if(MathHelper.pointInShape(x, y, completeSprite)){
			String temp = GameWorld.inputName.getText().toString().trim();
			if(temp == null||temp.equals("")){
				GameWorld.toastTextView.setText("创建新用户或点击下一位选择用户");
				GameWorld.toastTextView2.setText("");
				GameWorld.toast.show();
			}else if(temp.length()>6){
				GameWorld.toastTextView.setText("用户名不可以超过6个字符！");
				GameWorld.toastTextView2.setText("");
				GameWorld.toast.show();
			}else{			
				RokonMusic.stop();			
				// The user is inserted first, then its volumes are stored and it is updated, so a
				// newly typed name exists before its settings are written.
				GameWorld.userHelper.insertUser(temp);	
				GameWorld.userHelper.updateMusicMessage(temp,GameWorld.musicBar.getProgress()/100f,GameWorld.effectBar.getProgress()/100f);	
				GameWorld.userHelper.updateUser(temp);	

				GameWorld.musicBar.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(150 * GameWorld.textAdptX),(int)(28 * GameWorld.textAdptY),(int)(320 * GameWorld.textAdptX),(int)(295 * GameWorld.textAdptY)));
				GameWorld.effectBar.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(150 * GameWorld.textAdptX),(int)(28 * GameWorld.textAdptY),(int)(320 * GameWorld.textAdptX),(int)(332 * GameWorld.textAdptY)));
				GameWorld.inputName.setLayoutParams(new AbsoluteLayout.LayoutParams((int)(160 * GameWorld.textAdptX),(int)(40 * GameWorld.textAdptY),(int)(320 * GameWorld.textAdptX),(int)(175 * GameWorld.textAdptY)));		
				
				GameWorld.musicBar.setVisibility(ProgressBar.INVISIBLE);
				GameWorld.effectBar.setVisibility(ProgressBar.INVISIBLE);
				GameWorld.inputName.setVisibility(ProgressBar.INVISIBLE);
				clear();
				activity.setScene(new MenuScene());
			}					
		}
	}

}
