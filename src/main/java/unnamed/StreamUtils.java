/*
 * Byte-stream helpers reached only through static methods, behind a private constructor.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

	private StreamUtils() {
	}

	/**
	 * Reads the stream to its end as UTF-8 text.
	 */
	public static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		// Copies 4096-byte chunks until read returns -1 and leaves the stream open. Decoding once
		// at the end keeps multi-byte characters that are split across chunks whole.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toString("UTF-8");
	}
}
