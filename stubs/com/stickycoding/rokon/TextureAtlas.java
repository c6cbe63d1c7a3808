// Stand-in for the com.stickycoding.rokon engine: with no renderer there is nothing to pack, so an
// atlas only takes its textures.
package com.stickycoding.rokon;

public class TextureAtlas {

	public void insert(Texture texture) {
	}

	public void complete() {
	}
}
