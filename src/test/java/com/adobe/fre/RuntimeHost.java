/*
 * load, call and events are helpers that VibrationExtensionTest also uses; run chains them into a
 * command-line session. A call converts plain Java values to FREObjects and invokes the function
 * from a fresh getFunctions map. It then idles the main looper, so posted work, such as an async
 * task's result, is done by the time call returns. Status events build up on the context, and run
 * prints only those that are new since the previous call.
 */
package com.adobe.fre;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the runtime's part, under Robolectric, for one extension: it loads the initializer class,
 * calls the functions named on the command line and prints each result and each status event.
 * Not named as a test, so the default test run skips it; the README gives the command:
 * mvn -q test -Dtest=RuntimeHost -Dhost.args="INITIALIZER CALL ..."
 * where a CALL is name or name:arg,arg,... and an arg is s=text, i=number, b=true|false,
 * bmp=WIDTHxHEIGHT (a BitmapData) or bytes (an empty ByteArray).
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeHost {

	@Test
	public void run() throws Exception {
		// With the property unset, this gives one empty word, which Class.forName then rejects.
		String[] words = System.getProperty("host.args", "").trim().split("\\s+");
		// the task's background work runs at once; its result still arrives through the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The first word names the FREExtension class, which needs a no-argument constructor
		// reachable from here.
		FREExtension extension = (FREExtension) Class.forName(words[0]).getDeclaredConstructor().newInstance();
		FREContext context = load(extension, activity);
		// Index of the first event not yet printed; it carries across calls so each event is
		// printed once.
		int printed = 0;
		for (String word : Arrays.copyOfRange(words, 1, words.length)) {
			// Only the first colon splits: "rkReadAssetsFile:bytes,s=empty.dat" gives the name and
			// "bytes,s=empty.dat".
			String[] call = word.split(":", 2);
			FREObject[] args = call.length > 1 ? arguments(call[1]) : new FREObject[0];
			// The Object[] cast passes args as the varargs array itself, so the FREObjects go
			// through unchanged.
			System.out.println(call[0] + " -> " + show(call(context, call[0], (Object[]) args)));
			// BitmapData and ByteArray arguments carry the function's output, so their contents
			// are dumped after the call.
			for (FREObject arg : args) {
				if (arg instanceof FREBitmapData) {
					System.out.println("  BitmapData " + hex(((FREBitmapData) arg).toByteArray()));
				} else if (arg instanceof FREByteArray) {
					System.out.println("  ByteArray " + hex(((FREByteArray) arg).toByteArray()));
				}
			}
			List<String> events = events(context);
			for (; printed < events.size(); printed++) {
				System.out.println("  event " + events.get(printed));
			}
		}
		// The context is disposed before the extension, the reverse of load.
		context.dispose();
		extension.dispose();
	}

	/** Loads an extension as the runtime does, its context on the given activity. */
	public static FREContext load(FREExtension extension, Activity activity) {
		// The extension is initialized before its context is made, and the activity is set before
		// any function can run; the context type passed is empty.
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		return context;
	}

	/**
	 * Calls a function by its name, then lets the main thread run what the call posted. Strings,
	 * ints and booleans are passed as FREObjects of their type, FREObjects as they are.
	 */
	public static FREObject call(FREContext context, String name, Object... values) throws FREWrongThreadException {
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			Object value = values[i];
			// Anything that isn't an FREObject, String or Integer is cast to Boolean, so a Long,
			// for example, throws ClassCastException.
			args[i] = value instanceof FREObject ? (FREObject) value
					: value instanceof String ? FREObject.newObject((String) value)
					: value instanceof Integer ? FREObject.newObject((Integer) value)
					: FREObject.newObject((Boolean) value);
		}
		// An unknown name gives null from get, and the call then throws NullPointerException.
		FREObject result = context.getFunctions().get(name).call(context, args);
		// Idling runs everything posted to the main looper, such as dkLogout's listener or an
		// async task's onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** The status events dispatched on a context so far, each as "code level". */
	public static List<String> events(FREContext context) {
		List<String> events = new ArrayList<String>();
		for (String[] event : context.getStatusEvents()) {
			// Code and level are joined by a space, as in VibrationExtensionTest's
			// BITMAP_DATA_READY_EVENT lines.
			events.add(event[0] + " " + event[1]);
		}
		return events;
	}

	private static FREObject[] arguments(String text) throws Exception {
		List<FREObject> args = new ArrayList<FREObject>();
		for (String arg : text.split(",")) {
			// Only the first '=' splits, so "s=a=b" passes the text a=b; commas always split, so a
			// text can't contain one.
			String[] typed = arg.split("=", 2);
			if (typed[0].equals("s")) {
				args.add(FREObject.newObject(typed[1]));
			} else if (typed[0].equals("i")) {
				args.add(FREObject.newObject(Integer.parseInt(typed[1])));
			} else if (typed[0].equals("b")) {
				args.add(FREObject.newObject(Boolean.parseBoolean(typed[1])));
			} else if (typed[0].equals("bmp")) {
				// Width comes first: bmp=2x2 makes a 2 by 2 BitmapData.
				String[] size = typed[1].split("x");
				args.add(FREBitmapData.newBitmapData(Integer.parseInt(size[0]), Integer.parseInt(size[1])));
			} else if (typed[0].equals("bytes")) {
				args.add(FREByteArray.newByteArray());
			} else {
				// One unknown argument type stops the whole run.
				throw new IllegalArgumentException("unknown argument " + arg);
			}
		}
		return args.toArray(new FREObject[0]);
	}

	/**
	 * Tries string, then int, then boolean, moving on when a getter throws ClassCastException;
	 * strings are quoted so "1" and 1 look different.
	 */
	private static String show(FREObject result) {
		if (result == null) {
			return "null";
		}
		try {
			return "\"" + result.getAsString() + "\"";
		} catch (ClassCastException notText) {
			try {
				return String.valueOf(result.getAsInt());
			} catch (ClassCastException notInt) {
				return String.valueOf(result.getAsBool());
			}
		}
	}

	private static String hex(byte[] bytes) {
		// Starts with the count, e.g. "2 bytes: 0a ff".
		StringBuilder text = new StringBuilder(bytes.length + " bytes:");
		for (byte b : bytes) {
			// For a Byte, %x prints the low 8 bits of a negative value, so -1 gives ff.
			text.append(String.format(" %02x", b));
		}
		return text.toString();
	}
}
