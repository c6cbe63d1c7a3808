package com.stickycoding.rokon.audio;

/** Lets the tests see the audio stand-in's effect volume. */
public class PeekAudio {

	public static float masterVolume(RokonAudio audio) {
		return audio.masterVolume;
	}
}
