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
		parent.getChildAt(dialog.selectedColorIndex).setBackgroundDrawable(gd);
		dialog.selectedColorIndex = position;
		gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFF8F00, 0xFFFF8F00});
		gd.setCornerRadius(4);
		parent.getChildAt(dialog.selectedColorIndex).setBackgroundDrawable(gd);
	}
}
