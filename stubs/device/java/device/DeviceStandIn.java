// Stand-in for the phone's adbd "framebuffer:" service and capture agent, for tests (not a device).
package device;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the phone's capture services (not a device): plays adbd's "framebuffer:" service,
 * with adb's own messages, and the capture agent, which sends the same framebuffer plainly, on
 * loopback. Both serve /dev/graphics/fb0 as setup.sh wrote it. While they run, the `ps` and
 * `getprop` stand-ins in ../bin report them through the files of DEVICE_STANDIN_DIR.
 * Run by hand with `java device.DeviceStandIn` (both services until killed).
 */
public final class DeviceStandIn implements Closeable {
	static final int CNXN = 0x4e584e43, OPEN = 0x4e45504f, OKAY = 0x59414b4f, WRTE = 0x45545257, CLSE = 0x45534c43;
	static final int AGENT_PORT = 8700;
	private static final Path STATE = Paths.get(System.getenv().getOrDefault("DEVICE_STANDIN_DIR", "/tmp/device-standin"));

	private final ServerSocket adbd;
	private final ServerSocket agent;
	private Thread adbdThread;
	private Thread agentThread;

	private DeviceStandIn(ServerSocket adbd, ServerSocket agent) {
		this.adbd = adbd;
		this.agent = agent;
	}

	public static DeviceStandIn start(boolean adbd, boolean agent) throws IOException {
		Files.createDirectories(STATE);
		DeviceStandIn device = new DeviceStandIn(adbd ? listen(0) : null, agent ? listen(AGENT_PORT) : null);
		if (adbd) {
			device.adbdThread = serve(device.adbd, true);
			Files.write(STATE.resolve("adbd"), (device.adbd.getLocalPort() + "\n").getBytes(StandardCharsets.US_ASCII));
		}
		if (agent) {
			device.agentThread = serve(device.agent, false);
			Files.write(STATE.resolve("agent"), new byte[0]);
		}
		return device;
	}

	@Override
	public void close() throws IOException {
		Files.deleteIfExists(STATE.resolve("adbd"));
		Files.deleteIfExists(STATE.resolve("agent"));
		for (ServerSocket server : new ServerSocket[] {adbd, agent}) {
			if (server != null) {
				server.close();
			}
		}
		// the port is free again once the server's thread has left accept
		for (Thread thread : new Thread[] {adbdThread, agentThread}) {
			if (thread != null) {
				try {
					thread.join(5000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	private static ServerSocket listen(int port) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 5);
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(true, true);
		Thread.currentThread().join();
	}

	private static Thread serve(ServerSocket server, boolean adb) {
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					if (adb) {
						playAdbd(socket.getInputStream(), socket.getOutputStream());
					} else {
						socket.getOutputStream().write(framebuffer());
					}
				} catch (IOException e) {
					// the client went away, or close() ended the server
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/** The framebuffer service's answer: the header adb gives (version 1) and the pixels. */
	static byte[] framebuffer() throws IOException {
		String[] size = new String(Files.readAllBytes(Paths.get("/dev/graphics/fb0.size")), StandardCharsets.US_ASCII).trim().split(" ");
		int width = Integer.parseInt(size[0]), height = Integer.parseInt(size[1]), bpp = Integer.parseInt(size[2]);
		byte[] pixels = Files.readAllBytes(Paths.get("/dev/graphics/fb0"));
		// The colour offsets below are fixed at RGBA whatever bpp fb0.size gives, whereas adbd's
		// framebuffer service reports the offsets and lengths of the device's own pixel format.
		ByteBuffer out = ByteBuffer.allocate(13 * 4 + pixels.length).order(ByteOrder.LITTLE_ENDIAN);
		// version, bpp, size, width, height, red, blue, green, alpha (offset, length): RGBA bytes
		int[] header = {1, bpp, pixels.length, width, height, 0, 8, 16, 8, 8, 8, 24, 8};
		for (int value : header) {
			out.putInt(value);
		}
		return out.put(pixels).array();
	}

	private static void playAdbd(InputStream in, OutputStream out) throws IOException {
		DataInputStream data = new DataInputStream(in);
		int[] message = new int[6];
		read(data, message);
		if (message[0] != CNXN) {
			return;
		}
		// The banner is just "device::", unlike adbd, whose banner lists device properties and
		// features after the colons.
		send(out, CNXN, 0x01000000, 4096, "device::\0".getBytes(StandardCharsets.US_ASCII));
		String service = new String(read(data, message), StandardCharsets.US_ASCII);
		if (message[0] != OPEN || !service.startsWith("framebuffer:")) {
			send(out, CLSE, 0, message[1], new byte[0]);
			return;
		}
		// The local stream id is always 42, while adbd gives each stream it opens an id of its
		// own.
		int remote = message[1], local = 42;
		send(out, OKAY, local, remote, new byte[0]);
		byte[] fb = framebuffer();
		for (int at = 0; at < fb.length; at += 4096) {
			byte[] chunk = java.util.Arrays.copyOfRange(fb, at, Math.min(fb.length, at + 4096));
			send(out, WRTE, local, remote, chunk);
			read(data, message);
			if (message[0] != OKAY) {
				return;
			}
		}
		send(out, CLSE, local, remote, new byte[0]);
	}

	/** Reads one message's header into message and returns its data. */
	private static byte[] read(DataInputStream in, int[] message) throws IOException {
		byte[] head = new byte[24];
		in.readFully(head);
		ByteBuffer buffer = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < 6; i++) {
			message[i] = buffer.getInt();
		}
		if ((message[0] ^ 0xffffffff) != message[5]) {
			throw new IOException("bad magic");
		}
		byte[] payload = new byte[message[3]];
		in.readFully(payload);
		return payload;
	}

	private static void send(OutputStream out, int command, int arg0, int arg1, byte[] data) throws IOException {
		int check = 0;
		for (byte b : data) {
			check += b & 0xff;
		}
		ByteBuffer head = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
		head.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(check).putInt(command ^ 0xffffffff);
		out.write(head.array());
		out.write(data);
		out.flush();
	}
}
