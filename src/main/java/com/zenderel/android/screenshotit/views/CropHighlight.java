package com.zenderel.android.screenshotit.views;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

// SKELETON: to be written (issue 5).
public class CropHighlight {
	Matrix matrix = new Matrix();
	Rect screenRect = new Rect();
	boolean focused;

	void recomputeRect() {}
	void draw(Canvas canvas) {}
	int getHit(float x, float y) { return 1; }
	void setMode(HighlightMode mode) {}
	boolean contains(float x, float y) { return false; }
	void setState(int state) {}
	void handleMotion(int edge, float dx, float dy) {}
}
