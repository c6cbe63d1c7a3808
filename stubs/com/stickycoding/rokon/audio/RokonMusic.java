// Stand-in for the com.stickycoding.rokon engine: background music with no sound device; no file is
// loaded or played, and the scenes set the volume on its MediaPlayer.
package com.stickycoding.rokon.audio;

import android.media.MediaPlayer;

public class RokonMusic {

	private static MediaPlayer mediaPlayer;

	public static void play(String file, boolean loop) {
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
	}

	public static void play() {
	}

	public static void stop() {
	}

	public static MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
}
