/*
 * Builds the cells of the dialog's colour grid from its colors array. Recycled cells are reused
 * through a ColorViewHolder kept in the layout tag. Each cell is a colour swatch inside a frame
 * whose background marks selection: orange for selectedColorIndex, black for the rest.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.edwardkimd.android.screenshotitfull.R;

// color grid adapter
final class ColorAdapter extends ArrayAdapter {
	final ColorWidthDialog dialog;

	ColorAdapter(ColorWidthDialog dialog, Activity activity) {
		// The backing array is the dialog's colors, so the grid has colors.length cells.
		super(activity,
				R.layout.color_elem,
				dialog.colors);
		this.dialog = dialog;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		View colorView = null;
		ColorViewHolder colorHolder = null;

		// A recycled cell already carries its holder in the tag, so no inflation or child lookup
		// is needed.
		if(null != convertView) {
			layout = (LinearLayout)convertView;
			colorHolder = (ColorViewHolder)layout.getTag();
			colorView = colorHolder.view;
		}
		else {
			layout = (LinearLayout) dialog.inflater.inflate(R.layout.color_elem, null);
			// The swatch is the layout's first child.
			colorView = layout.getChildAt(0);
			colorHolder = new ColorViewHolder(dialog);
			colorHolder.view = colorView;
			layout.setTag(colorHolder);
		}

		// Set color to the color panel
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {dialog.colors[position], dialog.colors[position]});
		// The same colour at both ends gives a flat fill with rounded corners.
		gd.setCornerRadius(4);
		colorView.setBackgroundDrawable(gd);

		// Emboss the selected one.
		if(dialog.selectedColorIndex == position) {
			gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFF8F00, 0xFFFF8F00});
			gd.setCornerRadius(4);
			layout.setBackgroundDrawable(gd);
		}
		else {
			gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF000000, 0xFF000000});
			gd.setCornerRadius(4);
			layout.setBackgroundDrawable(gd);
		}

		return layout;
	}
}
