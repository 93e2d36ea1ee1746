/*
 * Wraps a mutable bitmap and rotation. The display size and the transform are computed on each
 * call from the current values, so they follow setBitmap and setRotation at once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap shown turned by a rotation in degrees (0, 90, 180 or 270).
 */
public final class RotatableBitmap {
	private Bitmap bitmap;
	private int rotation;

	public RotatableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	// At 90 and 270 degrees the width and height swap.
	private boolean isSideways() {
		// This uses integer division: 270 gives 3, which is odd, so sideways; 180 gives 2, which
		// is even, so not sideways.
		return (rotation / 90) % 2 != 0;
	}

	public int getDisplayWidth() {
		return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public int getDisplayHeight() {
		return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	/**
	 * Turns the bitmap about its centre and moves the turned image back to the origin, so it spans
	 * (0, 0) to (getDisplayWidth(), getDisplayHeight()).
	 */
	public Matrix getTransform() {
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			matrix.postRotate(rotation);
			// For a 200x300 bitmap at 90, (0,0) goes to (-100,-150), turns to (150,-100), then
			// moves by (150,100) to (300,0), so its top-left corner ends top-right.
			matrix.postTranslate(getDisplayWidth() / 2f, getDisplayHeight() / 2f);
		}
		return matrix;
	}
}
