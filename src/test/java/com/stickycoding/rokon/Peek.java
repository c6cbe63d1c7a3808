package com.stickycoding.rokon;

/** Lets the tests see the engine stand-in's state. */
public class Peek {

	public static Scene scene(RokonActivity activity) {
		return activity.scene;
	}

	public static boolean visible(Sprite sprite) {
		return sprite.visible;
	}

	public static String file(Sprite sprite) {
		return sprite.texture.file;
	}
}
