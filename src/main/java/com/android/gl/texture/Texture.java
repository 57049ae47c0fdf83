/*
 * Base for GL textures, holding the GL id, the logical size, the texture storage size, the canvas
 * it was loaded on and a state (1 means ready). Each instance registers in a static weak map, so
 * invalidateAll can reach every live texture while the garbage collector can still drop unused
 * ones. unload deletes the texture through its canvas and resets the state, and finalize runs
 * unload with a thread-local marker set around it.
 */
package com.android.gl.texture;

import java.util.Iterator;
import java.util.WeakHashMap;

public abstract class Texture implements GLDrawable {
	private static WeakHashMap liveTextures = new WeakHashMap();
    private static ThreadLocal finalizingClass = new ThreadLocal();
	protected int textureWidth;
	protected int textureHeight;
    private boolean loaded;
	protected int glId = -1;
    protected int width = -1;
    protected int height = -1;
	protected GLCanvas canvas = null;
    protected int state;
    
    protected Texture() {
    	this.canvas = null;
		// The constructor replaces the -1 initializer with 0, so unload treats a fresh texture
		// with a canvas as holding an id to delete.
		glId = 0;
    	state = 0;
    	synchronized (liveTextures) {
    		liveTextures.put(this, null);
    	}
    }
    
    protected final void setCanvas(GLCanvas canvas) {
		this.canvas = canvas;
    }
    
	public final void setSize(int width, int height) {
    	this.width = width;
    	this.height = height;
    	// Storage size comes from SizeUtils.nextTextureSize; a zero or negative logical size gives
    	// 0.
    	textureWidth = (width > 0 ? com.android.gl.common.SizeUtils.nextTextureSize(width) : 0);
    	textureHeight = (height > 0 ? com.android.gl.common.SizeUtils.nextTextureSize(height) : 0);
    	if ((textureWidth > 4096) || (textureHeight > 4096)) {
    		String.format("texture is too large: %d x %d", Integer.valueOf(textureWidth), Integer.valueOf(textureHeight));
    		new Exception();
    	}
    }

	public boolean isOpaque() {
		return false;
    }
    
    public final int getGlId() {
    	return glId;
    }
    
    public int getWidth() {
    	return width;
    }
    
    public int getHeight() {
    	return height;
    }
    
    public int getTextureWidth() {
    	return textureWidth;
    }
    
    public int getTextureHeight() {
    	return textureHeight;
    }
    
    public final boolean isLoaded() {
		return loaded;
    }
    
    protected abstract boolean load(GLCanvas canvas);

    protected abstract int getTarget();
    
	public final void drawTo(GLCanvas canvas, int x, int y, int w, int h) {
		canvas.drawTexture(this, x, y, w, h);
    }
	
    public final boolean isReady() {
    	return state == 1;
    }
    
    public void unload() {
    	GLCanvas current = canvas;
    	if ((current != null) && (glId != -1)) {
    		current.deleteTexture(this);
    		glId = -1;
    	}
    	state = 0;
    	canvas = null;
    }
    
    @Override
    protected void finalize() {
		finalizingClass.set(Texture.class);
		unload();
		finalizingClass.set(null);
    }

	/**
	 * Resets every live texture to not-ready without calling deleteTexture, so each one's next
	 * load takes the first-upload path and allocates a new id. The lock matches the constructor's
	 * insert.
	 */
	public static void invalidateAll() {
		synchronized (liveTextures) {
			Iterator iterator = liveTextures.keySet().iterator();
			while (iterator.hasNext()) {
				Texture tex = (Texture) iterator.next();
				tex.state = 0;
				tex.canvas = null;
			}
		}
    }
}
