/*
 * Drives BitmapTexture against RecordingCanvas, which logs each GL call as text. A 100x50 bitmap
 * goes into a 128x64 texture and is uploaded at 0,0, followed by a 1x64 strip at x 100 and a 128x1
 * strip at y 50. A second texture of the same size reuses those strip bitmaps. A 64x32 bitmap
 * already fits and is uploaded with one init call.
 */
package com.android.gl.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapTextureTest {

	/** Records every call as text; keeps the bitmaps sent with texSubImage2D. */
	static class RecordingCanvas implements GLCanvas {
		final List<String> calls = new ArrayList<String>();
		final List<Bitmap> sent = new ArrayList<Bitmap>();
		/**
		 * Texture ids start at 7 and rise by one per allocation, so the second texture binds 8.
		 */
		int nextId = 7;

		public IdAllocator getIdAllocator() {
			return () -> nextId++;
		}

		public void bindTexture(Texture t) {
			calls.add("bind " + t.getGlId());
		}

		public void initializeTexture(Texture t, Bitmap b) {
			calls.add("init " + b.getWidth() + "x" + b.getHeight());
		}

		public void initializeTextureSize(Texture t, int format, int type) {
			calls.add("size " + t.getTextureWidth() + "x" + t.getTextureHeight());
		}

		public void texSubImage2D(Texture t, int x, int y, Bitmap b, int format, int type) {
			calls.add("sub " + x + "," + y + " " + b.getWidth() + "x" + b.getHeight());
			sent.add(b);
		}

		public void drawTexture(Texture t, int x, int y, int w, int h) {
			calls.add("draw " + x + "," + y + " " + w + "x" + h);
		}

		public void deleteTexture(Texture t) {
			calls.add("delete " + t.getGlId());
		}
	}

	static class Tex extends BitmapTexture {
		final int w, h;
		int recycled;

		Tex(int w, int h) {
			this.w = w;
			this.h = h;
		}

		protected Bitmap createBitmap() {
			return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}

		/**
		 * Counts instead of freeing, so the test can check that the bitmap is released once after
		 * upload.
		 */
		protected void recycle(Bitmap bitmap) {
			recycled++;
		}
	}

	@Test
	public void uploadPadsToPowerOfTwoFromCacheThenDrawsAndUnloads() {
		RecordingCanvas canvas = new RecordingCanvas();
		Tex tex = new Tex(100, 50);
		tex.uploadTo(canvas);

		assertEquals(List.of("bind 7", "size 128x64", "sub 0,0 100x50", "sub 100,0 1x64", "sub 0,50 128x1"),
				canvas.calls);
		assertTrue(tex.isReadyToDraw());
		assertEquals(1, tex.recycled);

		tex.drawTo(canvas, 5, 6, 100, 50);
		tex.unload();
		// Index 5 follows the five upload calls; the delete at index 6 shows that unload reaches
		// the canvas the texture was uploaded to.
		assertEquals("draw 5,6 100x50", canvas.calls.get(5));
		assertEquals("delete 7", canvas.calls.get(6));
		assertEquals(-1, tex.getGlId());
		assertFalse(tex.isReady());

		// A second texture of that size gets the cached strips.
		new Tex(100, 50).uploadTo(canvas);
		assertEquals("bind 8", canvas.calls.get(7));
		// sent holds the bitmap, the column strip and the row strip for each texture, so indices 1
		// and 4, and 2 and 5, are the matching strips.
		assertSame(canvas.sent.get(1), canvas.sent.get(4));
		assertSame(canvas.sent.get(2), canvas.sent.get(5));
	}

	@Test
	public void bitmapThatFillsTheTextureIsUploadedWhole() {
		RecordingCanvas canvas = new RecordingCanvas();
		new Tex(64, 32).uploadTo(canvas);
		assertEquals(List.of("bind 7", "init 64x32"), canvas.calls);
	}
}
