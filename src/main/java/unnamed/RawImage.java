/*
 * Holds a raw image: its size, its pixel depth, a bit shift and width for each channel, and the
 * pixel bytes. writeToFile converts the pixels to one ARGB int each and gives them, with the size,
 * to BmpWriter. Only 16- and 32-bit pixels are converted; any other depth yields a null buffer.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public final class RawImage {
    public int rawType;
    public int width;
    public int height;
    public int bitsPerPixel;
    public int stride;
    public byte[] pixelData;
    public int redShift;
    public int redBits;
    public int blueShift;
    public int blueBits;
    public int greenShift;
    public int greenBits;
    public int alphaShift;
    public int alphaBits;

    private IntBuffer toIntBuffer() {
	// One int per pixel, filled by absolute index, so the buffer's position stays 0.
	IntBuffer intBuffer = IntBuffer.allocate(width * height);
	// Read with relative gets from the start, so pixelData must hold width*height pixels at this
	// depth. The buffer reads big-endian by default, so reverseBytes below yields each pixel's
	// little-endian value.
	ByteBuffer rawBuffer = ByteBuffer.wrap(pixelData);
	
	// 16 bits per pixel image, with arbitrary bit masks for colors / alpha channels
	if(bitsPerPixel == 16) {
	    int redMask, totalRedRShift, blueMask, totalBlueRShift, greenMask, totalGreenRShift, alphaMask, totalAlphaRShift;
	    
	    // Example for 565 with red at shift 11, 5 bits: the mask is 0x1F<<11 = 0xF800 and the
	    // total shift is 11+5-8 = 8, so red comes out in 0..248. Green at shift 5, 6 bits shifts
	    // right by 3 (0..252); blue at shift 0, 5 bits gets -3, so it is shifted left by 3.
	    redMask = ((int) Math.pow(2, redBits) - 1) << redShift;
	    totalRedRShift = redShift + redBits - 8;
	    blueMask = ((int) Math.pow(2, blueBits) - 1) << blueShift;
	    totalBlueRShift = blueShift + blueBits - 8;
	    greenMask = ((int) Math.pow(2, greenBits) - 1) << greenShift;
	    totalGreenRShift = greenShift + greenBits - 8;
	    alphaMask = ((int) Math.pow(2, alphaBits) - 1) << alphaShift;
	    totalAlphaRShift = alphaShift + alphaBits - 8;
	    
	    // Flip vertically
	    for(int y = 0; y < height; y++) {
		// Row y of the input is written to row height-1-y of the output, so the first stored row
		// ends up at the bottom.
		int flippedY = (height - 1 - y) * width;
		for(int x = 0; x < width; x++) {
		    // The short is sign-extended to int, but masks within the low 16 bits drop the extra
		    // high bits.
		    int endianSwappedRawInt = Short.reverseBytes(rawBuffer.getShort());
		    // A channel of fewer than 8 bits at a low offset (565 blue, or red in BGR 565) is shifted left.
		    int red = totalRedRShift < 0 ? (endianSwappedRawInt & redMask) << -totalRedRShift : (endianSwappedRawInt & redMask) >> totalRedRShift;
		    int blue = totalBlueRShift < 0 ? (endianSwappedRawInt & blueMask) << -totalBlueRShift : (endianSwappedRawInt & blueMask) >> totalBlueRShift;
		    int green = totalGreenRShift < 0 ? (endianSwappedRawInt & greenMask) << -totalGreenRShift : (endianSwappedRawInt & greenMask) >> totalGreenRShift;
		    int alpha;
		    // With no alpha bits the pixel is fully opaque.
		    if(alphaBits == 0) {
			alpha = 255;
		    }
		    else {
			alpha = totalAlphaRShift < 0 ? (endianSwappedRawInt & alphaMask) << -totalAlphaRShift : (endianSwappedRawInt & alphaMask) >> totalAlphaRShift;
		    }
		    // Packed as ARGB: alpha in the top byte, blue in the bottom byte.
		    int rgba = (alpha << 24) | (red << 16) | (green << 8) | (blue);
		    intBuffer.put(flippedY + x, rgba);
		}
	    }

	    return intBuffer;	    
	}
	// 32 bits per pixel image, with arbitrary bit masks for colors / alpha channels
	else if(bitsPerPixel == 32) {
	    int redMask, totalRedRShift, blueMask, totalBlueRShift, greenMask, totalGreenRShift, alphaMask, totalAlphaRShift;
	    
	    // For 8-bit channels the total shift is just the offset: red at shift 16 gives mask
	    // 0xFF0000, and shifting right by 16 leaves 0..255.
	    redMask = ((int) Math.pow(2, redBits) - 1) << redShift;
	    totalRedRShift = redShift + redBits - 8;
	    blueMask = ((int) Math.pow(2, blueBits) - 1) << blueShift;
	    totalBlueRShift = blueShift + blueBits - 8;
	    greenMask = ((int) Math.pow(2, greenBits) - 1) << greenShift;
	    totalGreenRShift = greenShift + greenBits - 8;
	    alphaMask = ((int) Math.pow(2, alphaBits) - 1) << alphaShift;
	    totalAlphaRShift = alphaShift + alphaBits - 8;
	    
	    // Flip vertically
	    for(int y = 0; y < height; y++) {
		int flippedY = (height - 1 - y) * width;
		for(int x = 0; x < width; x++) {
		    int endianSwappedRawInt = Integer.reverseBytes(rawBuffer.getInt());
		    int red = (endianSwappedRawInt & redMask) >> totalRedRShift;
		    int blue = (endianSwappedRawInt & blueMask) >> totalBlueRShift;
		    int green = (endianSwappedRawInt & greenMask) >> totalGreenRShift;
		    int alpha;
		    if(alphaBits == 0) {
			alpha = 255;
		    }
		    else {
			// For alpha at shift 24 the arithmetic shift sign-extends, but alpha << 24 below drops
			// those upper bits.
			alpha = (endianSwappedRawInt & alphaMask) >> totalAlphaRShift;
		    }
		    int rgba = (alpha << 24) | (red << 16) | (green << 8) | (blue);
		    intBuffer.put(flippedY + x, rgba);
		}
	    }

	    return intBuffer;	    
	}
	else {
	    // Other depths return null, which writeToFile passes on to BmpWriter.
	    return null;
	}
    }

    public final void writeToFile(String fileName) {
	// Converted anew on each call; pixelData itself is left unchanged.
	IntBuffer intBuffer = this.toIntBuffer();
	BmpWriter bmpWriter = new BmpWriter(fileName, intBuffer, width, height);
	bmpWriter.save();
    }
}
