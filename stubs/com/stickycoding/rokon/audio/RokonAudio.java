// Stand-in for the com.stickycoding.rokon engine: there is no sound device here, so sound files are
// not loaded and play nothing.
package com.stickycoding.rokon.audio;

public class RokonAudio {

	float masterVolume = 1;

	public SoundFile createSoundFile(String file) {
		return new SoundFile();
	}

	public void setMasterVolume(float volume) {
		masterVolume = volume;
	}
}
