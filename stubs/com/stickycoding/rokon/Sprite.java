// Stand-in for the com.stickycoding.rokon engine: a sprite's place, size, texture and moves; nothing
// is drawn.
package com.stickycoding.rokon;

import android.os.SystemClock;

public class Sprite {

	public float x, y, rotation;
	float width, height;
	Texture texture;
	boolean visible = true;

	private boolean moving;
	private float startX, startY, targetX, targetY;
	private long startTime, moveTime;

	public Sprite(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void rotate(float angle) {
		rotation += angle;
	}

	/** Moves from the present place to (x, y) over time milliseconds of the frames' clock; a sprite already there does not move. */
	public void moveTo(float x, float y, long time) {
		startX = this.x;
		startY = this.y;
		targetX = x;
		targetY = y;
		startTime = SystemClock.uptimeMillis();
		moveTime = time;
		moving = x != this.x || y != this.y;
	}

	void updateMove(long now) {
		if (!moving)
			return;
		float done = (float) (now - startTime) / moveTime;
		if (done >= 1) {
			x = targetX;
			y = targetY;
			moving = false;
		} else {
			x = startX + (targetX - startX) * done;
			y = startY + (targetY - startY) * done;
		}
	}
}
