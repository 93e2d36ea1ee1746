/*
 * Moves the colour selection in the grid. The previously selected cell's frame is repainted black
 * if that cell is on screen, selectedColorIndex becomes the clicked position, and the clicked cell
 * gets the orange frame. Only the frames change here; the colour is handed on when OK is pressed.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

// For the color grid
final class ColorItemClickListener implements AdapterView.OnItemClickListener {
	final ColorWidthDialog dialog;

	ColorItemClickListener(ColorWidthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		Log.i("function", "onItemClick");
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF000000, 0xFF000000});
		gd.setCornerRadius(4);
		// Children are only the visible cells, counted from the first visible position; an old
		// selection scrolled off screen has none, and the adapter draws it plain when it returns.
		View old = parent.getChildAt(dialog.selectedColorIndex - parent.getFirstVisiblePosition());
		if (old != null) {
			old.setBackgroundDrawable(gd);
		}
		// ColorAdapter reads this index whenever it draws cells, so the mark survives scrolling.
		dialog.selectedColorIndex = position;
		gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFF8F00, 0xFFFF8F00});
		gd.setCornerRadius(4);
		v.setBackgroundDrawable(gd);
	}
}
