package unnamed;

import java.nio.IntBuffer;

// SKELETON: to be written (issue 4).
public final class BmpWriter {
	public BmpWriter(String fileName, IntBuffer pixels, int width, int height) {}
	public final void save() {}
}
