/*
 * Builds the whole BMP file in memory, 54 header bytes plus 4 bytes per pixel, and writes it out
 * in one call. A failed open or write is printed and swallowed, so save returns normally either
 * way.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Writes ARGB pixels as a 32-bit BMP file. The rows are written in buffer order, which a BMP reads
 * from the bottom up, so the buffer must hold the bottom row first (RawImage flips them so).
 */
public final class BmpWriter {
	private final String fileName;
	private final IntBuffer pixels;
	private final int width;
	private final int height;

	public BmpWriter(String fileName, IntBuffer pixels, int width, int height) {
		this.fileName = fileName;
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}

	public final void save() {
		// 54 is the 14-byte file header plus the 40-byte info header; a 2x3 image gives 24 pixel
		// bytes and a 78-byte file.
		int imageSize = width * height * 4;
		ByteBuffer bmp = ByteBuffer.allocate(54 + imageSize).order(ByteOrder.LITTLE_ENDIAN);

		// file header
		bmp.put((byte) 'B').put((byte) 'M').putInt(54 + imageSize).putInt(0).putInt(54);
		// info header: 32 bits a pixel, no compression
		bmp.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 32).putInt(0)
				.putInt(imageSize).putInt(2835).putInt(2835).putInt(0).putInt(0);
		// Four bytes a pixel keeps every row a multiple of four bytes, so BMP row padding is never
		// needed.
		for (int i = 0; i < width * height; i++) {
			// B, G, R, A in little-endian order
			bmp.putInt(pixels.get(i));
		}
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			try {
				out.write(bmp.array());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
