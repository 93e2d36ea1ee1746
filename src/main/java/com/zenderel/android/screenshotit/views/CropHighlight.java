/*
 * Keeps a crop rectangle in image pixels, draws it in view pixels and turns touches into moves or
 * resizes. cropRect is the source of truth, and recomputeRect maps it through matrix into
 * screenRect, which draw, getHit and contains all read, so it must run after every change to
 * cropRect. A caller gets a hit code from getHit and passes it to handleMotion with each drag
 * delta; setMode and setState only change the outline colour and trigger a redraw.
 */
package com.zenderel.android.screenshotit.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * A crop rectangle over the image. cropRect is in image pixels; matrix maps them to the view,
 * where screenRect shows them. Its edges grow it and its inside moves it.
 */
public class CropHighlight {
	/** How near an edge, in view pixels, a touch grabs it. */
	private static final float EDGE_SLOP = 20f;

	/**
	 * Filled from a copy in the constructor, so later changes to the caller's matrix do not reach
	 * it.
	 */
	Matrix matrix = new Matrix();
	/**
	 * The rounded view-pixel bounds of cropRect, refreshed only by recomputeRect.
	 */
	Rect screenRect = new Rect();
	boolean focused;
	private final View view;
	private final RectF imageRect;
	private final RectF cropRect;
	private HighlightMode mode = HighlightMode.None;
	/**
	 * Only the value 1 has a meaning here: it turns the outline orange.
	 */
	private int state;
	private final Paint outline = new Paint();

	public CropHighlight(View view, Matrix matrix, Rect imageRect, RectF cropRect) {
		this.view = view;
		this.matrix.set(matrix);
		this.imageRect = new RectF(imageRect);
		this.cropRect = new RectF(cropRect);
		focused = true;
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeWidth(3);
		recomputeRect();
	}

	/** The crop rectangle in image pixels. */
	public Rect getCropRect() {
		return new Rect(Math.round(cropRect.left), Math.round(cropRect.top),
				Math.round(cropRect.right), Math.round(cropRect.bottom));
	}

	void recomputeRect() {
		RectF r = new RectF();
		matrix.mapRect(r, cropRect);
		r.round(screenRect);
	}

	void draw(Canvas canvas) {
		if (focused) {
			// Dims the image outside the rectangle.
			canvas.save();
			// The save and restore keep this DIFFERENCE clip from also hiding the outline drawn
			// next.
			canvas.clipRect(screenRect, Region.Op.DIFFERENCE);
			canvas.drawColor(0x88000000);
			canvas.restore();
		}
		// Orange while pressed or dragged, white otherwise.
		outline.setColor(state == 1 || mode != HighlightMode.None ? 0xFFFF8F00 : Color.WHITE);
		canvas.drawRect(screenRect, outline);
	}

	/** 1 for none, 2/4/8/16 for the left/right/top/bottom edges or'ed with it, 32 inside. */
	int getHit(float x, float y) {
		Rect r = screenRect;
		boolean vertical = y >= r.top - EDGE_SLOP && y < r.bottom + EDGE_SLOP;
		boolean horizontal = x >= r.left - EDGE_SLOP && x < r.right + EDGE_SLOP;
		// Bit 1 stays set under the edge bits, so the left edge alone gives 3 and the top-left
		// corner gives 1|2|8 = 11.
		int hit = 1;
		if (vertical && Math.abs(r.left - x) < EDGE_SLOP) {
			hit |= 2;
		}
		if (vertical && Math.abs(r.right - x) < EDGE_SLOP) {
			hit |= 4;
		}
		if (horizontal && Math.abs(r.top - y) < EDGE_SLOP) {
			hit |= 8;
		}
		if (horizontal && Math.abs(r.bottom - y) < EDGE_SLOP) {
			hit |= 16;
		}
		// A touch counts as inside only when it is near no edge, so within EDGE_SLOP an edge wins
		// over the interior.
		if (hit == 1 && contains(x, y)) {
			hit = 32;
		}
		return hit;
	}

	void setMode(HighlightMode mode) {
		this.mode = mode;
		view.invalidate();
	}

	boolean contains(float x, float y) {
		return screenRect.contains((int) x, (int) y);
	}

	void setState(int state) {
		this.state = state;
		view.invalidate();
	}

	/**
	 * Moves (edge 32) or grows the rectangle by a drag of (dx, dy) view pixels, kept inside the
	 * image.
	 */
	void handleMotion(int edge, float dx, float dy) {
		if (edge == 1) {
			return;
		}
		RectF r = new RectF();
		matrix.mapRect(r, cropRect);
		if (edge == 32) {
			r.offset(dx, dy);
		} else {
			if ((edge & 2) != 0) {
				r.left += dx;
			}
			if ((edge & 4) != 0) {
				r.right += dx;
			}
			if ((edge & 8) != 0) {
				r.top += dy;
			}
			if ((edge & 16) != 0) {
				r.bottom += dy;
			}
		}
		// Back to image pixels; mapRect also sorts an edge dragged past the opposite one.
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		inverse.mapRect(r);
		if (edge == 32) {
			// A move keeps the size: the first offset pushes the rectangle right or down onto the
			// image, and the second pulls it back left or up. For example, with an image 0-200
			// wide, left = -60 gives an offset of +60.
			r.offset(Math.max(0, imageRect.left - r.left), Math.max(0, imageRect.top - r.top));
			r.offset(Math.min(0, imageRect.right - r.right), Math.min(0, imageRect.bottom - r.bottom));
		} else if (!r.intersect(imageRect)) {
			return;
		}
		// A change that would leave less than one image pixel of width or height is dropped, and
		// the old rectangle stays.
		if (r.width() >= 1 && r.height() >= 1) {
			cropRect.set(r);
			recomputeRect();
			view.invalidate();
		}
	}
}
