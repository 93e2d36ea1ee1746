/*
 * Checks, under Robolectric, that RawImage writes 16-bit 565 and 32-bit pixels to a file that
 * BitmapFactory decodes back into the expected colours, and that FramebufferClient.checksum adds
 * bytes as unsigned values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RawImageTest {

	/** A 2x2 image: the top row red then blue, the bottom row green then white. */
	private static Bitmap written(int bpp, boolean bgr, byte[] pixels) throws Exception {
		RawImage image = new RawImage();
		image.width = 2;
		image.height = 2;
		image.bitsPerPixel = bpp;
		image.pixelData = pixels;
		if (bpp == 16) {
			// For BGR the red and blue shifts swap, so the five bits at 0 hold red and the five at
			// 11 hold blue, while green stays at 5.
			image.redShift = bgr ? 0 : 11;
			image.blueShift = bgr ? 11 : 0;
			image.redBits = 5;
			image.greenShift = 5;
			image.greenBits = 6;
			image.blueBits = 5;
		} else {
			// Each channel is one byte, with green at bit 8, blue at 16 and alpha at 24, so a
			// pixel's four bytes read little-endian are red, green, blue, alpha; the red shift is
			// left as the new RawImage has it.
			image.redBits = image.greenBits = image.blueBits = image.alphaBits = 8;
			image.greenShift = 8;
			image.blueShift = 16;
			image.alphaShift = 24;
		}
		File file = File.createTempFile("raw", ".bmp");
		image.writeToFile(file.getPath());
		return BitmapFactory.decodeFile(file.getPath());
	}

	@Test
	public void sixteenBitPixelsKeepEveryChannel() throws Exception {
		// 565, little-endian: red 0xf800, blue 0x001f, green 0x07e0, white 0xffff
		byte[] pixels = {0, (byte) 0xf8, 0x1f, 0, (byte) 0xe0, 0x07, (byte) 0xff, (byte) 0xff};
		Bitmap bitmap = written(16, false, pixels);
		// A 5-bit 0x1f shifted up three bits gives 0xf8, and a 6-bit 0x3f shifted up two gives
		// 0xfc, so even white 0xffff decodes to (0xf8, 0xfc, 0xf8), with the low bits zero.
		assertEquals(Color.rgb(0xf8, 0, 0), bitmap.getPixel(0, 0));
		assertEquals(Color.rgb(0, 0, 0xf8), bitmap.getPixel(1, 0));
		assertEquals(Color.rgb(0, 0xfc, 0), bitmap.getPixel(0, 1));
		assertEquals(Color.rgb(0xf8, 0xfc, 0xf8), bitmap.getPixel(1, 1));
		// BGR 565: red at the low bits keeps its value too
		bitmap = written(16, true, pixels);
		// The same bytes 0xf800 now fall in the blue field, so the first pixel decodes blue and
		// the second, 0x001f, decodes red.
		assertEquals(Color.rgb(0, 0, 0xf8), bitmap.getPixel(0, 0));
		assertEquals(Color.rgb(0xf8, 0, 0), bitmap.getPixel(1, 0));
	}

	@Test
	public void thirtyTwoBitPixelsAreRgbaBytes() throws Exception {
		byte f = (byte) 0xff;
		// The groups ff 00 00 ff, 00 00 ff ff, 00 ff 00 ff and ff ff ff ff are opaque red, blue,
		// green and white.
		Bitmap bitmap = written(32, false, new byte[] {f, 0, 0, f, 0, 0, f, f, 0, f, 0, f, f, f, f, f});
		assertEquals(Color.RED, bitmap.getPixel(0, 0));
		assertEquals(Color.BLUE, bitmap.getPixel(1, 0));
		assertEquals(Color.GREEN, bitmap.getPixel(0, 1));
		assertEquals(Color.WHITE, bitmap.getPixel(1, 1));
	}

	@Test
	public void checksumAddsUnsignedBytes() {
		// Unsigned, 0xff + 0xff + 1 = 0x1ff (511); adding the signed bytes would give -1 + -1 + 1
		// = -1.
		assertEquals(0x1ff, FramebufferClient.checksum(new byte[] {(byte) 0xff, (byte) 0xff, 1}));
	}
}
