package com.day.firstkiss.drawobject;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A bitmap and where to draw it: the part of the bitmap (srcRect) and the place on the canvas
 * (dstRect).
 */
public class DrawObject {
	public Bitmap bitmap;
	public Rect srcRect = new Rect();
	public Rect dstRect = new Rect();
}
