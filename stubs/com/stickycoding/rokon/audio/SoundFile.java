// Stand-in for the com.stickycoding.rokon engine: a sound effect with no sound device; it plays nothing.
package com.stickycoding.rokon.audio;

public class SoundFile {

	public void play() {
	}

	public void unload() {
	}
}
