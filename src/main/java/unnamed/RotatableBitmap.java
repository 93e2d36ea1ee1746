package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

// SKELETON: to be written (issue 5).
public final class RotatableBitmap {
	private Bitmap bitmap;
	private int rotation;

	public RotatableBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
	public Bitmap getBitmap() { return bitmap; }
	public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
	public int getRotation() { return rotation; }
	public void setRotation(int rotation) { this.rotation = rotation; }
	public int getDisplayWidth() { return 0; }
	public int getDisplayHeight() { return 0; }
	public Matrix getTransform() { return new Matrix(); }
}
