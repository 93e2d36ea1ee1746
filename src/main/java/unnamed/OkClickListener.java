/*
 * Applies the dialog's choice: passes the selected colour to colorListener and the selected width
 * to widthListener, in that order, then closes the dialog.
 */
package unnamed;

import android.view.View;

// for the ok button.
final class OkClickListener implements View.OnClickListener {
	final ColorWidthDialog dialog;

	OkClickListener(ColorWidthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.colorListener.onSizeChanged(dialog.colors[dialog.selectedColorIndex]);
		dialog.widthListener.onPositionChanged(dialog.lineWidths[dialog.selectedLineIndex]);
		dialog.dismiss();
	}
}
