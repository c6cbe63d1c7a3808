// Stand-in for the com.stickycoding.rokon engine: a texture knows its file and its image's size,
// read from assets/<graphics path><file>; no pixels are loaded.
package com.stickycoding.rokon;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapFactory;

public class Texture {

	final String file;
	private final int width, height;

	public Texture(String file) {
		this.file = file;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = RokonActivity.assets.open(RokonActivity.graphicsPath + file)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalStateException("texture " + file, e);
		}
		width = options.outWidth;
		height = options.outHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
