/*
 * Touch image view for marking up a screenshot, drawing crop highlights, freehand strokes and text
 * labels over the image. While any highlight exists, touches grab, move or resize highlights and
 * pan the image to keep the active one in view; with none, a press adds a stroke point in draw
 * mode 0 or a new text label in mode 1. onDraw paints the highlights, an optional device-info
 * block, the strokes and then the labels, and the owning Crop activity is told about releases on a
 * highlight.
 */
package com.zenderel.android.screenshotit.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenderel.android.screenshotit.activities.Crop;

import java.util.ArrayList;

import unnamed.CompatUtils;
import unnamed.Marker;
import unnamed.TextOverlay;

public class CropImageView extends ImageViewTouchBase {
  /**
   * Highlights move with the image, since translate and onLayout update each one's matrix.
   */
  public ArrayList cropHighlights = new ArrayList();
  /**
   * Highlight under the current drag, set on ACTION_DOWN and cleared on ACTION_UP.
   */
  private CropHighlight activeHighlight = null;
  private Crop cropActivity;
  private InputMethodManager inputMethod;
  /**
   * Hit code from the highlight's getHit, passed back to handleMotion on each move.
   */
  private int dragHandle;
  /**
   * Last touch position in view coordinates; each MOVE passes the change since this point, not
   * since the press.
   */
  private float lastTouchX;
  private float lastTouchY;
  private Paint paint;
  /**
   * Marker points in draw order, which onDraw turns into one or more connected strokes.
   */
  private ArrayList strokes;
  private boolean showDeviceInfo;
  /**
   * Set when the press lands inside a highlight; only then does a release inside a highlight
   * notify the activity.
   */
  private boolean handleTouched;
  private EditText textInput;

  /**
   * TextOverlay labels in placement order; the text watcher edits only the last one.
   */
  ArrayList texts;
  /**
   * 0 draws freehand strokes and 1 places text labels; other values add nothing on touch.
   */
  int drawMode;

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The context must be the Crop activity, which receives highlight releases; any other context
    // fails this cast.
    cropActivity = (Crop) context;
    inputMethod = (InputMethodManager) cropActivity
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    drawMode = 0;
    showDeviceInfo = false;
    handleTouched = false;

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.RED);
    paint.setStrokeWidth(10);
    // 60 is six times the stroke width of 10, the same ratio that setStrokeSize keeps.
    paint.setTextSize(60);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    strokes = new ArrayList();
    texts = new ArrayList();
  }

  @Override
  protected final void translate(float deltaX, float deltaY) {
    // Each highlight moves by the same delta as the image and recomputes its screen rectangle, so
    // it stays over the same image area while panning.
    super.translate(deltaX, deltaY);
    for (int i = 0; i < cropHighlights.size(); i++) {
      CropHighlight highlight = (CropHighlight) cropHighlights.get(i);
      highlight.matrix.postTranslate(deltaX, deltaY);
      highlight.recomputeRect();
    }
  }

  public final void setPaintColor(int color) {
    paint.setColor(color);
  }

  public final void setTextInput(EditText editText) {
    this.textInput = editText;
    // While in text mode, the watcher copies the field's text into the last text label.
    this.textInput.addTextChangedListener(new CropTextWatcher(this));
  }

  public final void addHighlight(CropHighlight highlight) {
    cropHighlights.add(highlight);
    invalidate();
  }

  public final void setShowDeviceInfo(boolean b) {
    this.showDeviceInfo = b;
  }

  public final void clearStrokes() {
    this.strokes.clear();
  }

  public final void setStrokeSize(int size) {
    paint.setStrokeWidth(size);
    paint.setTextSize(size * 6);
  }

  /**
   * Returns the live list that onDraw reads, so changes made by the caller show on the next
   * redraw.
   */
  public final ArrayList getStrokes() {
    return strokes;
  }

  public final ArrayList getTexts() {
    return texts;
  }

  public final void setTool(int userTool) {
    drawMode = userTool;
  }

  public final void clearTexts() {
    this.texts.clear();
  }

  public final int getPaintColor() {
    return paint.getColor();
  }

  public final float getStrokeWidth() {
    return paint.getStrokeWidth();
  }

  public final int getTool() {
    return drawMode;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (int i = 0; i < cropHighlights.size(); i++) {
      ((CropHighlight) cropHighlights.get(i)).draw(canvas);
    }
    if (showDeviceInfo) {
      final Paint textPaint = new Paint();
      textPaint.setAntiAlias(true);
      textPaint.setTextSize(42);
      textPaint.setColor(Color.WHITE);
      textPaint.setStyle(Paint.Style.FILL);

      final Paint border = new Paint();
      border.setAntiAlias(true);
      border.setTextSize(42);
      border.setColor(Color.BLACK);
      border.setStyle(Paint.Style.STROKE);
      border.setStrokeWidth(1f);

      final String DEVICE_INFO[] = {
          "Device: " + Build.DEVICE,
          "Model: " + Build.MODEL,
          "Product: " + Build.PRODUCT,
          "Manufacturer: " + CompatUtils.getManufacturer(),
          "Firmware: " + Build.VERSION.RELEASE,
          "Kernel: "
              + (System.getProperty("os.version") == null ? "Unknown"
                  : System.getProperty("os.version")) };

      for (int i = 0; i < DEVICE_INFO.length; i += 1) {
        // Row i's baseline is at (i + 1) × 42 in image space, e.g. (20, 84) for the model row, and
        // supportMatrix maps it onto the fitted image so the block scales with it.
        final float point[] = { 20f, (i + 1) * textPaint.getTextSize() };
        supportMatrix.mapPoints(point);
        final float x = point[0], y = point[1];
        // A white fill followed by a 1 px black outline keeps the text readable on both light and
        // dark areas.
        canvas.drawText(DEVICE_INFO[i], x, y, textPaint);
        canvas.drawText(DEVICE_INFO[i], x, y, border);
      }
    }

    Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    float startX = 0;
    float startY = 0;
    float diameter = 0;
    // A selected Marker starts a stroke and sets its colour and width. Each following Marker draws
    // a line from the previous point. Circles at each point round the joins; the stroke width is
    // halved for their radius.
    for (int i = 0; i < strokes.size(); i++) {
      Marker m = (Marker) strokes.get(i);
      if (m.selected) {
        strokePaint.setColor(m.color);
        // Width 0 before each circle keeps its radius at exactly half the stroke width; the width
        // is restored afterwards for the next line.
        strokePaint.setStrokeWidth(0);
        canvas.drawCircle(m.x, m.y, m.width / 2, strokePaint);
        diameter = m.width;
        strokePaint.setStrokeWidth(diameter);
      } else {
        canvas.drawLine(startX, startY, m.x, m.y, strokePaint);
        strokePaint.setStrokeWidth(0);
        canvas.drawCircle(m.x, m.y, diameter / 2, strokePaint);
        strokePaint.setStrokeWidth(diameter);
      }
      startX = m.x;
      startY = m.y;
    }
    // Labels are drawn with stroke width 0 so that FILL_AND_STROKE does not thicken the glyphs.
    strokePaint.setStrokeWidth(0);
    for (int i = 0; i < texts.size(); i++) {
      TextOverlay label = (TextOverlay) texts.get(i);
      // Each label keeps the colour and size that were current when it was placed, not the paint's
      // present ones.
      strokePaint.setColor(label.color);
      strokePaint.setTextSize(label.fontSize);
      canvas.drawText(label.text, label.x, label.y, strokePaint);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right,
      int bottom) {
    // super runs first because it refits the image; each highlight then copies the new image
    // matrix.
    super.onLayout(changed, left, top, right, bottom);
    if (bitmapDisplayed.getBitmap() != null) {
      for (CropHighlight highlight : (ArrayList<CropHighlight>) cropHighlights) {
        highlight.matrix.set(getImageMatrix());
        highlight.recomputeRect();
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      for (int i = 0; i < cropHighlights.size(); i++) {
        CropHighlight highlight = (CropHighlight) cropHighlights.get(i);
        int edge = highlight.getHit(event.getX(), event.getY());
        // Any result other than 1 grabs this highlight, with 32 moving it and every other code
        // resizing it; a later highlight that is also hit replaces an earlier one.
        if (edge != 1) {
          this.dragHandle = edge;
          this.activeHighlight = highlight;
          this.lastTouchX = event.getX();
          this.lastTouchY = event.getY();
          this.activeHighlight
              .setMode(edge == 32 ? HighlightMode.Move : HighlightMode.Grow);
        }
        // Apart from grabbing, a press inside a highlight marks it pressed and arms the release
        // check.
        if (highlight.contains(event.getX(), event.getY())) {
          highlight.setState(1);
          this.handleTouched = true;
        }
      }
      // The drawing tools work only when no highlight exists.
      if (cropHighlights.size() == 0) {
        if (drawMode == 0) {
          // A press starts a new stroke at the touch point with the current colour and width.
          strokes.add(new Marker(event.getX(), event.getY(),
              paint.getColor(), paint.getStrokeWidth()));
        } else if (drawMode == 1) {
          // A new label starts empty with the current colour and text size; clearing the field and
          // showing the keyboard lets typing fill it through the text watcher.
          texts.add(new TextOverlay(event.getX(), event.getY(),
              paint.getColor(), paint.getTextSize(), ""));
          textInput.setText("");
          inputMethod.showSoftInput(this.textInput,
              InputMethodManager.SHOW_IMPLICIT);
        }
        invalidate();
      }
      break;
    case MotionEvent.ACTION_MOVE:
      if (this.activeHighlight != null) {
        // Only the change since the previous event is applied, so lastTouchX and lastTouchY must
        // be updated right after.
        this.activeHighlight.handleMotion(
            this.dragHandle, event.getX() - this.lastTouchX, event.getY()
                - this.lastTouchY);
        this.lastTouchX = event.getX();
        this.lastTouchY = event.getY();
        Rect rectangle = this.activeHighlight.screenRect;
        // If the moved highlight sticks out of the view, the image is panned by the overhang, and
        // the override of translate carries the highlight back inside. The left and top sides win
        // over right and bottom; e.g. screenRect.left = -30 with getLeft() 0 gives deltaX 30, a 30
        // px pan to the right.
        int deltaX = Math.max(0, this.getLeft() - rectangle.left);
        int deltaX2 = Math.min(0, this.getRight() - rectangle.right);
        int deltaY = Math.max(0, this.getTop() - rectangle.top);
        int deltaY2 = Math.min(0, this.getBottom() - rectangle.bottom);
        if (deltaX == 0) {
          deltaX = deltaX2;
        }
        if (deltaY == 0) {
          deltaY = deltaY2;
        }
        if (deltaX != 0 || deltaY != 0) {
          this.panBy(deltaX, deltaY);
        }
      }
      if (cropHighlights.size() == 0) {
        if (drawMode == 0) {
          // Each move adds a point to the current stroke.
          strokes.add(new Marker(event.getX(), event.getY(), false));
        }
        invalidate();
      }
      break;
    case MotionEvent.ACTION_UP:
      if (this.activeHighlight != null) {
        this.activeHighlight.setMode(HighlightMode.None);
      }
      this.activeHighlight = null;
      for (int i = 0; i < cropHighlights.size(); i++) {
        CropHighlight highlight = (CropHighlight) cropHighlights.get(i);
        highlight.setState(0);
        // The activity is told once for each highlight under the release point, and only if the
        // press also landed inside one.
        if (this.handleTouched && highlight.contains(event.getX(), event.getY())) {
          cropActivity.onHighlightReleased();
        }
      }
      this.handleTouched = false;
      break;
    }
    // The image is re-centred after every release, but during a move only when displayMatrix is
    // unscaled, so at normal zoom it cannot be dragged off-centre.
    switch (event.getAction()) {
    case MotionEvent.ACTION_UP:
      this.centerImage();
      break;
    case MotionEvent.ACTION_MOVE:
      if (this.getScale() == 1f) {
        this.centerImage();
      }
      break;
    }
    // Every event is consumed, so this view keeps getting the MOVE and UP events of the gesture.
    return true;
  }
}
