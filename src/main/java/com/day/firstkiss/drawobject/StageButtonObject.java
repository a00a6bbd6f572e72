package com.day.firstkiss.drawobject;

import android.graphics.Bitmap;

/**
 * One button of the stage map: its index, its images when not pressed and pressed, its labels,
 * whether it is pressed now, and its kind.
 */
public class StageButtonObject extends DrawObject {
	public enum BUTTON_TYPE {
		NORMAL, NORMAL_LOCK, SPECIAL
	}

	public int index;
	public Bitmap bitmapOff;
	public Bitmap bitmapOn;
	public String text;
	public String subText;
	public boolean isTouch;
	public BUTTON_TYPE buttonType = BUTTON_TYPE.NORMAL;
}
