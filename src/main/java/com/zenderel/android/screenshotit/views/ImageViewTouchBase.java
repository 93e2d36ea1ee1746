/*
 * Image view that places its bitmap with two matrices: supportMatrix fits the bitmap into the
 * view, centred and scaled by at most 4, and displayMatrix holds the pans made on top of it. The
 * matrix given to ImageView is always the support matrix followed by the display matrix. setBitmap
 * waits for a laid-out view by parking a task that onLayout runs, and onLayout refits the current
 * bitmap whenever the view gets a size.
 */
package com.zenderel.android.screenshotit.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.RotatableBitmap;

public abstract class ImageViewTouchBase extends ImageView {
  protected Matrix supportMatrix = new Matrix();
  protected Matrix displayMatrix = new Matrix();
  /**
   * Reused by getImageViewMatrix, so each call overwrites the previous result, which must not be
   * kept.
   */
  private final Matrix combinedMatrix = new Matrix();
  private final float[] matrixValues = new float[9];
  protected final RotatableBitmap bitmapDisplayed = new RotatableBitmap(null);
  /**
   * Size from the last onLayout; -1 until the first layout.
   */
  int viewWidth = -1;
  int viewHeight = -1;
  protected Handler handler = new Handler();
  private BitmapListener listener;
  /**
   * Holds at most one deferred setBitmap; a newer call before layout replaces the older one.
   */
  private Runnable pendingRunnable = null;
  private static int maxZoom = 1;
  float scale;

  public ImageViewTouchBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // MATRIX scale type makes ImageView draw with the matrix set here instead of fitting the image
    // itself.
    setScaleType(ImageView.ScaleType.MATRIX);
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    setBitmapInternal(bitmap, 0);
  }

  private Matrix getImageViewMatrix() {
    combinedMatrix.set(supportMatrix);
    combinedMatrix.postConcat(displayMatrix);
    return combinedMatrix;
  }

  // set image position, resize image to fit view.
  private void computeFitMatrix(RotatableBitmap bitmap, Matrix output) {
    float viewWidth = getWidth();
    float viewHeight = getHeight();
    float displayWidth = bitmap.getDisplayWidth();
    float displayHeight = bitmap.getDisplayHeight();
    output.reset();
    // E.g. a 200x200 bitmap in a 1080x1920 view gives ratios 5.4 and 9.6, both capped to 4; the
    // smaller is used for both axes, and the 800x800 result is shifted by (140, 560) to centre it.
    float scaleX = viewWidth / displayWidth;
    float scaleY = viewHeight / displayHeight;
    scaleX = Math.min(scaleX, 4f);
    scaleY = Math.min(scaleY, 4f);
    scaleX = Math.min(scaleX, scaleY);
    scaleY = scaleX;
    // The bitmap's own transform is applied first, then the uniform scale, then the centring
    // shift.
    output.postConcat(bitmap.getTransform());
    output.postScale(scaleX, scaleY);
    output.postTranslate((viewWidth - displayWidth * scaleX) / 2f,
        (viewHeight - displayHeight * scaleY) / 2f);
  }

  private void setBitmapInternal(Bitmap bitmap, int rotation) {
    super.setImageBitmap(bitmap);
    Drawable drawable = getDrawable();
    if (drawable != null) {
      drawable.setDither(true);
    }
    bitmapDisplayed.setBitmap(bitmap);
    bitmapDisplayed.setRotation(rotation);
  }

  protected void translate(float deltaX, float deltaY) {
    displayMatrix.postTranslate(deltaX, deltaY);
  }

  public final void setBitmap(RotatableBitmap newBitmap, boolean resetSupport) {
    // Before layout the view has no size to fit to, so the call is parked and replayed by
    // onLayout.
    if (getWidth() <= 0) {
      // not laid out yet; apply once onLayout runs
      pendingRunnable = new PendingBitmapTask(this, newBitmap, resetSupport);
      return;
    }
    // Without a bitmap, both the fit and the image are cleared.
    if (newBitmap.getBitmap() != null) {
      computeFitMatrix(newBitmap, supportMatrix);
      setBitmapInternal(newBitmap.getBitmap(), newBitmap.getRotation());
    } else {
      supportMatrix.reset();
      setImageBitmap(null);
    }
    // Passing true also drops any pan; otherwise the earlier pan stays on top of the new fit.
    if (resetSupport) {
      displayMatrix.reset();
    }
    setImageMatrix(getImageViewMatrix());
    // scale is maxZoom times the larger ratio of bitmap size to view size, e.g. 2 for 2160x3840 in
    // a 1080x1920 view; with no bitmap it is 1.
    scale = bitmapDisplayed.getBitmap() == null ? 1f : (maxZoom * Math
        .max((float) bitmapDisplayed.getDisplayWidth() / viewWidth,
            (float) bitmapDisplayed.getDisplayHeight() / viewHeight));
  }

  public final void setBitmapResetBase(Bitmap bitmap) {
    setBitmap(new RotatableBitmap(bitmap), true);
  }

  protected final void panBy(float deltaX, float deltaY) {
    // Going through translate lets overrides such as the one in CropImageView move their overlays
    // too, before the new matrix is applied.
    translate(deltaX, deltaY);
    setImageMatrix(getImageViewMatrix());
  }

  public final void clear() {
    setBitmapResetBase(null);
  }

  /**
   * On each axis, an image smaller than the view is centred; a larger one is pulled back only if a
   * gap shows at the top or left, or else at the bottom or right. E.g. a 1000 px tall image in a
   * 1920 px view with its top at 100 moves by 460 - 100 = 360.
   */
  public final void centerImage() {
    if (bitmapDisplayed.getBitmap() != null) {
      Matrix topMatrix = getImageViewMatrix();
      RectF rectf = new RectF(0.0f, 0.0f, bitmapDisplayed.getBitmap()
          .getWidth(), bitmapDisplayed.getBitmap().getHeight());
      topMatrix.mapRect(rectf);
      float height = rectf.height();
      float width = rectf.width();
      float deltaTop = 0.0f;
      float deltaLeft = 0.0f;
      int viewHeight = this.getHeight();
      if (height < viewHeight) {
        deltaTop = (viewHeight - height) / 2f - rectf.top;
      } else if (rectf.top > 0.0f) {
        deltaTop = -rectf.top;
      } else if (rectf.bottom < viewHeight) {
        deltaTop = (this.getHeight() - rectf.bottom);
      }
      int viewWidth = this.getWidth();
      if (width < viewWidth) {
        deltaLeft = (viewWidth - width) / 2f - rectf.left;
      } else if (rectf.left > 0.0f) {
        deltaLeft = -rectf.left;
      } else if (rectf.right < viewWidth) {
        deltaLeft = viewWidth - rectf.right;
      }
      translate(deltaLeft, deltaTop);
      setImageMatrix(getImageViewMatrix());
    }
  }

  public final float getScale() {
    // Only the x scale of displayMatrix is read, so the fit in supportMatrix is left out and 1
    // means no extra zoom.
    displayMatrix.getValues(matrixValues);
    return matrixValues[Matrix.MSCALE_X];
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right,
      int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    viewWidth = right - left;
    viewHeight = bottom - top;
    // The pending task is cleared before it runs, so that if it defers itself again the new task
    // is kept.
    Runnable r = pendingRunnable;
    if (r != null) {
      pendingRunnable = null;
      r.run();
    }
    // Every layout recomputes the fit for the current size and keeps the pan held in
    // displayMatrix.
    if (bitmapDisplayed.getBitmap() != null) {
      computeFitMatrix(bitmapDisplayed, supportMatrix);
      setImageMatrix(getImageViewMatrix());
    }
  }
}
