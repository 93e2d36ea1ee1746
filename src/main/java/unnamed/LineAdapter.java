/*
 * Builds the rows of the line-width list from the dialog's lineWidths. Each row is a white bar as
 * tall as its width value, inside a frame that is orange when selected and black otherwise.
 * Recycled rows are reused through the LineViewHolder kept in their tag.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.edwardkimd.android.screenshotitfull.R;

// line list adapter
final class LineAdapter extends ArrayAdapter {
	final ColorWidthDialog dialog;

	LineAdapter(ColorWidthDialog dialog, Activity activity) {
		super(activity, R.layout.line_elem, dialog.lineWidths);
		this.dialog = dialog;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		View lineView = null;
		LineViewHolder lineHolder = null;

		if(null != convertView) {
			layout = (LinearLayout)convertView;
			lineHolder = (LineViewHolder)layout.getTag();
			lineView = lineHolder.view;
		}
		else {
			layout = (LinearLayout)dialog.inflater.inflate(R.layout.line_elem, null);
			lineView = layout.getChildAt(0);
			lineHolder = new LineViewHolder(dialog);
			lineHolder.view = lineView;
			layout.setTag(lineHolder);
		}

		// Set color to the line panel
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0xFFFFFFFF});
		// The corner radius equals the bar height; width 6 gives a bar 6 pixels tall with radius
		// 6, so its ends come out rounded.
		gd.setCornerRadius(dialog.lineWidths[position]);
		lineView.setBackgroundDrawable(gd);

		// A recycled row keeps the height of the position it showed before, so the height is reset
		// on every call.
		ViewGroup.LayoutParams lp = lineView.getLayoutParams();
		lp.height = dialog.lineWidths[position];
		lineView.setLayoutParams(lp);

		// Emboss the selected one.
		if(dialog.selectedLineIndex == position) {
			gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFF8F00, 0xFFFF8F00});
			gd.setCornerRadius(dialog.lineWidths[position]);
			layout.setBackgroundDrawable(gd);
		}
		else {
			gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFF000000, 0xFF000000});
			// The frame radius also follows the width, so the corners of frame and bar match.
			gd.setCornerRadius(dialog.lineWidths[position]);
			layout.setBackgroundDrawable(gd);
		}

		return layout;
	}
}
