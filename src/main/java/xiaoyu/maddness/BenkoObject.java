/*
 * A board block sprite whose reInit gives it a texture from its type and clears its animation and
 * prop flags. BenkoUpdate runs once per frame and sets objectMoving, which playingAnimation
 * reports, by comparing the position with destination and by counting fade frames.
 */
package xiaoyu.maddness;

import com.badlogic.gdx.math.Vector2;
import com.stickycoding.rokon.Sprite;

public class BenkoObject extends Sprite{

	
	/**
	 * BenkoUpdate compares x and y to this with exact float equality, so movement only ends once
	 * the position equals it exactly.
	 */
	public Vector2 destination = new Vector2(0f, 0f);  //the location the object should be
	public boolean objectMoving;          //the object is moving or not
	public int frameCount;
	public boolean hadadd;
	//方块初始化
	public BenkoObject(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
	
	//方块重初始化。1、方块清除后，并分配新的方块类型。2、初次游戏初始化方块。
	public void reInit(int objectType) {
	
		//将方块旋转角改为0
		// Rotation is reset so a reused block starts unrotated.
		rotation = 0;
		//分配方块类型
		switch(objectType) {
		// Types 0 to 5 pick textures 1 to 6, and any other value falls back to texture 1, though
		// the type field below still keeps the value passed in.
		case 0:
			setTexture(Textures.sprite_1Texture);
			break;
		case 1:
			setTexture(Textures.sprite_2Texture);
			break;
		case 2:
			setTexture(Textures.sprite_3Texture);
			break;
		case 3:
			setTexture(Textures.sprite_4Texture);
			break;
		case 4:
			setTexture(Textures.sprite_5Texture);
			break;
		case 5:
			setTexture(Textures.sprite_6Texture);
			break;
		default:
			setTexture(Textures.sprite_1Texture);
			break;
		}
		//初始化参数
		scale = false;
		scaleTimes = 10;
		objectMoving = false;
		frameCount = 0;
		hadadd = false;
		hasprop = false;
		prop_type = 0;
		//分配参数
		type =objectType;
		isFading = false;
	}
		
	//方块是否在进行移动
	public boolean playingAnimation() {
		return objectMoving;
	}
	
	public boolean isFading;
	public boolean scale;
	public int scaleTimes;
	
	//每帧更新方块状态
	//判断方块处于什么状态，以更新frameCount和objectMoving
	public void BenkoUpdate() {
		//更新时间帧
		if(isFading) {
			frameCount++;
		}
		//更新objectMoving
		if (x == destination.x) {
			if (y == destination.y) {
				if(!isFading) {
					objectMoving = false;
				} else {
					// frameCount rises before this test, so a fading block at rest reports moving
					// on updates 1 to 29 after reInit and stops on update 30.
					if(frameCount < 30) {
						objectMoving = true;
					} else {
						objectMoving = false;
					}
				}
			} else {
				objectMoving = true;
			}
		} else {
			objectMoving = true;
		}
	}
	
	public boolean hasprop;
	public int prop_type;
	public int type;

}
