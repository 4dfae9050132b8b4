// Stand-in for the runtime's Java API (com.adobe.fre), which no registry serves: just what this project calls.
// A ByteArray grows or shrinks to its length property; its bytes are reachable between acquire and release.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FREByteArray extends FREObject {
	private byte[] data = new byte[0];
	private ByteBuffer bytes;

	protected FREByteArray() {
		super(null);
	}

	public static FREByteArray newByteArray() throws FREWrongThreadException {
		return new FREByteArray();
	}

	public void setProperty(String name, FREObject value) throws FREInvalidObjectException, FREWrongThreadException {
		if (bytes != null) {
			throw new IllegalStateException("a ByteArray can't be resized while acquired");
		}
		// Any name but length is ignored here, while the runtime sets the named ActionScript
		// property.
		if ("length".equals(name)) {
			data = Arrays.copyOf(data, value.getAsInt());
		}
	}

	public void acquire() throws FREInvalidObjectException, FREWrongThreadException {
		bytes = ByteBuffer.wrap(data);
	}

	public ByteBuffer getBytes() throws FREInvalidObjectException, FREWrongThreadException {
		return bytes;
	}

	public void release() throws FREInvalidObjectException, FREWrongThreadException {
		if (bytes == null) {
			throw new IllegalStateException("release without acquire");
		}
		bytes = null;
	}

	/** The host's view of the content. */
	public byte[] toByteArray() {
		return data.clone();
	}
}
