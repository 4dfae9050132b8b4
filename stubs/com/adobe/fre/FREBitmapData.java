// Stand-in for the runtime's Java API (com.adobe.fre), which no registry serves: just what this project calls.
// A BitmapData holds width x height pixels of 4 bytes, B,G,R,A, reachable between acquire and release:
// acquire lends them out once, release takes them back, and what is written after release is lost.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREBitmapData extends FREObject {
	private final byte[] data;
	private ByteBuffer bits;

	protected FREBitmapData(int width, int height) {
		super(null);
		data = new byte[width * height * 4];
	}

	/**
	 * Takes only width and height here; the runtime's newBitmapData also takes transparency and a
	 * fill color.
	 */
	public static FREBitmapData newBitmapData(int width, int height) throws FREWrongThreadException {
		return new FREBitmapData(width, height);
	}

	public void acquire() throws FREInvalidObjectException, FREWrongThreadException {
		if (bits != null) {
			throw new IllegalStateException("already acquired");
		}
		bits = ByteBuffer.wrap(data.clone());
	}

	public ByteBuffer getBits() throws FREInvalidObjectException, FREWrongThreadException {
		return bits;
	}

	public void release() throws FREInvalidObjectException, FREWrongThreadException {
		if (bits == null) {
			throw new IllegalStateException("release without acquire");
		}
		System.arraycopy(bits.array(), 0, data, 0, data.length);
		bits = null;
	}

	/** The host's view of the pixels. */
	public byte[] toByteArray() {
		return data.clone();
	}
}
