// Stand-in for the com.stickycoding.rokon engine: a background that shows one texture.
package com.stickycoding.rokon.background;

import com.stickycoding.rokon.Texture;

public class FixedBackground {

	public final Texture texture;

	public FixedBackground(Texture texture) {
		this.texture = texture;
	}
}
