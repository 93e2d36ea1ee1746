/*
 * A mutable value holder with public fields, all set by its one constructor.
 */
package unnamed;

/**
 * A text label placed on the image.
 */
public final class TextOverlay {
	public float x;
	public float y;
	public int color;
	public float fontSize;
	public String text;

	public TextOverlay(float x, float y, int color, float fontSize, String text) {
		this.x = x;
		this.y = y;
		this.color = color;
		this.fontSize = fontSize;
		this.text = text;
	}
}
