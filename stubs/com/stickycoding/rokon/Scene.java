// Stand-in for the com.stickycoding.rokon engine: a scene keeps its sprites in layers and takes the
// frame, touch and key callbacks that RokonActivity hands it. Nothing is drawn.
package com.stickycoding.rokon;

import java.util.ArrayList;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.stickycoding.rokon.background.FixedBackground;

public class Scene {

	public RokonActivity activity;
	FixedBackground background;
	final ArrayList<Sprite>[] layers;

	public Scene() {
		this(1);
	}

	@SuppressWarnings("unchecked")
	public Scene(int layerCount) {
		layers = new ArrayList[layerCount];
		for (int i = 0; i < layerCount; i++)
			layers[i] = new ArrayList<Sprite>();
	}

	public void add(Sprite sprite) {
		add(0, sprite);
	}

	public void add(int layer, Sprite sprite) {
		layers[layer].add(sprite);
	}

	public void clear() {
		for (ArrayList<Sprite> layer : layers)
			layer.clear();
	}

	/**
	 * The background is only stored in this stub, never drawn, whereas the engine's scene draws it
	 * behind its layers.
	 */
	public void setBackground(FixedBackground background) {
		this.background = background;
	}

	void updateMoves(long now) {
		for (ArrayList<Sprite> layer : layers)
			for (Sprite sprite : layer)
				sprite.updateMove(now);
	}

	public void onGameLoop() {
	}

	public void onPause() {
	}

	public void onReady() {
	}

	public void onResume() {
	}

	public void onTouchDown(float x, float y, MotionEvent event, int pointerCount, int pointerId) {
	}

	public void onTouchMove(float x, float y, MotionEvent event, int pointerCount, int pointerId) {
	}

	public void onTouchUp(float x, float y, MotionEvent event, int pointerCount, int pointerId) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
