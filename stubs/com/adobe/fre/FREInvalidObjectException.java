// Stand-in for the runtime's Java API (com.adobe.fre), which no registry serves: just what this project calls.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
	private static final long serialVersionUID = 1L;
}
