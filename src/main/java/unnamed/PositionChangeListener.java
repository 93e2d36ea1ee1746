/*
 * Callback interface whose single method receives one int, named width.
 */
package unnamed;

public interface PositionChangeListener {
	void onPositionChanged(int width);
}
