/*
 * Fetches one framebuffer image over a socket from one of two sources and parses it into a
 * RawImage. readFromAdbd speaks adb's message protocol: it connects, opens the "framebuffer:"
 * stream, gathers every WRTE payload in order until CLSE, then parses the gathered bytes.
 * readFromAgent parses the socket stream directly. Both get their socket from open, which sets the
 * AgentConfig read timeout, and both close it however they end.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the phone's framebuffer as a RawImage, from adbd's "framebuffer:" service (speaking adb's
 * own messages) or plainly from the capture agent process.
 */
public final class FramebufferClient {
	private static final int CNXN = 0x4e584e43;
	private static final int OPEN = 0x4e45504f;
	private static final int OKAY = 0x59414b4f;
	private static final int WRTE = 0x45545257;
	private static final int CLSE = 0x45534c43;
	private static final int LOCAL_ID = 1;

	private FramebufferClient() {
	}

	/**
	 * adb's data check: the sum of the unsigned bytes.
	 */
	public static int checksum(byte[] data) {
		// Each byte is masked to 0-255 first, so {0x01, 0xFF} sums to 256 rather than 0.
		int sum = 0;
		for (byte b : data) {
			sum += b & 0xff;
		}
		return sum;
	}

	/**
	 * The framebuffer from adbd listening on 127.0.0.1 at the given port.
	 */
	public static RawImage readFromAdbd(int port) throws IOException {
		Socket socket = open("127.0.0.1", port);
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			ByteArrayOutputStream received = new ByteArrayOutputStream();

			// The trailing NUL is sent as part of each payload, so "host::\0" counts as 7 bytes of
			// data.
			send(out, CNXN, 0x01000000, 4096, "host::\0".getBytes("US-ASCII"));
			send(out, OPEN, LOCAL_ID, 0, "framebuffer:\0".getBytes("US-ASCII"));
			while (true) {
				// Each reply is a 24-byte header of six little-endian ints. Only the command, the
				// sender's stream id and the payload length are used; the int skipped next is
				// arg1, and the last two are never read.
				ByteBuffer header = ByteBuffer.wrap(readFully(in, 24)).order(ByteOrder.LITTLE_ENDIAN);
				int command = header.getInt();
				int remoteId = header.getInt();
				header.getInt();
				byte[] data = readFully(in, header.getInt());

				if (command == WRTE) {
					received.write(data);
					// Each WRTE is answered with an OKAY naming both stream ids, which adb
					// requires before it sends the next write.
					send(out, OKAY, LOCAL_ID, remoteId, new byte[0]);
				} else if (command == CLSE) {
					break;
				}
			}
			return parse(new ByteArrayInputStream(received.toByteArray()));
		} finally {
			socket.close();
		}
	}

	/**
	 * The framebuffer from the capture agent at AgentConfig's host and primary port.
	 */
	public static RawImage readFromAgent() throws IOException {
		Socket socket = open(AgentConfig.getHost(), AgentConfig.getPrimaryPort());
		try {
			return parse(socket.getInputStream());
		} finally {
			socket.close();
		}
	}

	private static Socket open(String host, int port) throws IOException {
		Socket socket = new Socket(host, port);
		// The timeout bounds each blocking read, which then throws SocketTimeoutException instead
		// of waiting forever.
		socket.setSoTimeout(AgentConfig.getTimeout());
		return socket;
	}

	/**
	 * The header's little-endian ints in RawImage's order, then size pixel bytes.
	 */
	private static RawImage parse(InputStream stream) throws IOException {
		DataInputStream in = new DataInputStream(stream);
		// Thirteen ints make 52 bytes. The first is skipped, and the third gives the byte count of
		// the pixel data that follows.
		ByteBuffer header = ByteBuffer.wrap(readFully(in, 13 * 4)).order(ByteOrder.LITTLE_ENDIAN);
		RawImage image = new RawImage();

		header.getInt();
		image.bitsPerPixel = header.getInt();
		int size = header.getInt();
		image.width = header.getInt();
		image.height = header.getInt();
		image.redShift = header.getInt();
		image.redBits = header.getInt();
		image.blueShift = header.getInt();
		image.blueBits = header.getInt();
		image.greenShift = header.getInt();
		image.greenBits = header.getInt();
		image.alphaShift = header.getInt();
		image.alphaBits = header.getInt();
		image.pixelData = readFully(in, size);
		return image;
	}

	private static byte[] readFully(DataInputStream in, int length) throws IOException {
		byte[] data = new byte[length];
		in.readFully(data);
		return data;
	}

	private static void send(OutputStream out, int command, int arg0, int arg1, byte[] data) throws IOException {
		ByteBuffer header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
		// The last int is the command with every bit flipped; an empty payload has length 0 and
		// checksum 0.
		header.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(checksum(data)).putInt(command ^ 0xffffffff);
		out.write(header.array());
		out.write(data);
		out.flush();
	}
}
