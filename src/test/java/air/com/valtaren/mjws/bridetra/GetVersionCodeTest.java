/*
 * Checks under Robolectric that GetVersionCode.main prints the app's version name and one line
 * separator to standard output, and nothing else. It also checks the package name. System.out is
 * swapped for a buffer only for the call and restored in finally, so a failing main doesn't leave
 * output captured.
 */
package air.com.valtaren.mjws.bridetra;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class GetVersionCodeTest {
	@Test
	public void printsTheAppsVersionName() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GetVersionCode.main(new String[] {"ignored"});
		} finally {
			System.setOut(out);
		}
		assertEquals("air.com.valtaren.mjws.bridetra", app.getPackageName());
		assertEquals(versionName + System.lineSeparator(), printed.toString());
	}
}
