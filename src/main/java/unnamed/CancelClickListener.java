/*
 * Closes the colour and width dialog without calling its listeners, so choices made in the grid
 * and list are dropped.
 */
package unnamed;

import android.view.View;

// for the cancel button.
final class CancelClickListener implements View.OnClickListener {
	final ColorWidthDialog dialog;

	CancelClickListener(ColorWidthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
