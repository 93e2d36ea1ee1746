/*
 * A plain mutable point record. The four-argument constructor always marks a stroke start; the
 * three-argument one leaves color and width at 0, since a continuing point takes them from its
 * stroke's start.
 */
package unnamed;

/**
 * One point of a freehand stroke. A selected marker starts a stroke and carries its colour and
 * width; the markers after it continue the line.
 */
public final class Marker {
	public float x;
	public float y;
	public int color;
	public float width;
	public boolean selected;

	public Marker(float x, float y, int color, float width) {
		this.x = x;
		this.y = y;
		this.color = color;
		this.width = width;
		this.selected = true;
	}

	public Marker(float x, float y, boolean selected) {
		this.x = x;
		this.y = y;
		this.selected = selected;
	}
}
