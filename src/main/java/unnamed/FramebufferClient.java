package unnamed;

// SKELETON: to be written (issue 4).
public final class FramebufferClient {
	public static int checksum(byte[] data) { return 0; }
}
