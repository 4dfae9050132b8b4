// Stand-in for the runtime's Java API (com.adobe.fre), which no registry serves: just what this project calls.
// An object holds its value; reading it as another type throws ClassCastException.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	protected FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public String getAsString() {
		return (String) value;
	}

	public int getAsInt() {
		// The runtime's getAsInt throws FRETypeMismatchException for a value of another type, not
		// this cast's exception.
		return (Integer) value;
	}

	public boolean getAsBool() {
		return (Boolean) value;
	}
}
