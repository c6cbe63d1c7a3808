// Stand-in for the com.stickycoding.rokon engine: hit tests in game units.
package com.stickycoding.rokon;

public class MathHelper {

	public static boolean pointInShape(float x, float y, Sprite sprite) {
		return x >= sprite.x && x <= sprite.x + sprite.width && y >= sprite.y && y <= sprite.y + sprite.height;
	}
}
