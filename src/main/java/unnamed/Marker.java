package unnamed;

/**
 * One point of a freehand stroke. A selected marker starts a stroke and carries its colour
 * (index) and width (radius); the markers after it continue the line.
 */
public final class Marker {
	public float x;
	public float y;
	public int index;
	public float radius;
	public boolean selected;

	public Marker(float x, float y, int color, float width) {
		this.x = x;
		this.y = y;
		this.index = color;
		this.radius = width;
		this.selected = true;
	}

	public Marker(float x, float y, boolean selected) {
		this.x = x;
		this.y = y;
		this.selected = selected;
	}
}
