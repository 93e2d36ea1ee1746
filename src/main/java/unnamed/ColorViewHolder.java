/*
 * Caches a grid cell's swatch view in the cell's tag for reuse.
 */
package unnamed;

import android.view.View;

final class ColorViewHolder {
	View view;
	final ColorWidthDialog dialog;

	ColorViewHolder(ColorWidthDialog dialog) {
		this.dialog = dialog;
	}
}
