/*
 * Callback interface whose single method receives one int, named color.
 */
package unnamed;

public interface SizeChangeListener {
	void onSizeChanged(int color);
}
