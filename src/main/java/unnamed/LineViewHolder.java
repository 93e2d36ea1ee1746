/*
 * Caches a list row's bar view in the row's tag for reuse.
 */
package unnamed;

import android.view.View;

final class LineViewHolder {
	View view;
	final ColorWidthDialog dialog;

	LineViewHolder(ColorWidthDialog dialog) {
		this.dialog = dialog;
	}
}
