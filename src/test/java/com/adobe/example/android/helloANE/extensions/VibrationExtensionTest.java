/*
 * Drives the extension's functions through RuntimeHost under Robolectric, as the runtime would,
 * against a real activity and the test assets. Expected pixels are computed separately with
 * BitmapFactory and compared byte for byte with what the functions leave in a BitmapData or
 * ByteArray. Every test starts from a newly built activity and context with the key chain's
 * context reset, so results don't depend on test order.
 */
package com.adobe.example.android.helloANE.extensions;

import static com.adobe.fre.RuntimeHost.call;
import static com.adobe.fre.RuntimeHost.events;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.example.android.helloANE.NotificationReceiver;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.RuntimeHost;
import com.valtaren.keystore.RkKeyChain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VibrationExtensionTest {
	private Activity activity;
	private FREContext context;

	@Before
	public void load() {
		// setup moves the activity through create, start and resume before the extension is loaded
		// on it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = RuntimeHost.load(new VibrationExtension(), activity);
		// the key chain outlives a test; copying the assets and decoding a file
		// give it this test's context
		RkKeyChain.getInstance().setContext(null);
	}

	/**
	 * The raw bytes of an asset, used as the reference for files that the functions copy or read.
	 */
	private byte[] asset(String name) throws Exception {
		try (InputStream in = activity.getAssets().open(name)) {
			return in.readAllBytes();
		}
	}

	/** The asset's pixels as copyPixelsToBuffer writes them, red and blue swapped first or not. */
	private byte[] pixels(String name, boolean swapped) throws Exception {
		Bitmap bitmap = BitmapFactory.decodeByteArray(asset(name), 0, asset(name).length);
		if (swapped) {
			RkKeyChain.getInstance().convertBGR2RGB(bitmap);
		}
		// Sized by getByteCount, so copyPixelsToBuffer fills it exactly; 2x2 pixels at 4 bytes
		// each make 16 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(buffer);
		return buffer.array();
	}

	/**
	 * Several tests need this first: it writes the assets out and returns the writeable path,
	 * which ends in a slash so a file name can be appended directly.
	 */
	private String copyAssets() throws Exception {
		call(context, "rkCopyResourceToWriteablePath");
		return call(context, "rkGetWriteablePath").getAsString();
	}

	@Test
	public void copiesTheAssetsToTheWriteablePath() throws Exception {
		String path = copyAssets();
		// The package's data directory, with a trailing slash.
		assertEquals("/data/data/" + activity.getPackageName() + "/", path);
		// Each listed asset must arrive byte for byte.
		for (String name : new String[] {"rgb.png", "dk_platform_settings.properties"}) {
			assertArrayEquals(name, asset(name), Files.readAllBytes(Paths.get(path + name)));
		}
	}

	@Test
	public void createBitmapFromFileDecodesAnAssetOrAFileAsBGRA() throws Exception {
		FREBitmapData fromAsset = FREBitmapData.newBitmapData(2, 2);
		call(context, "rkCreateBitmapFromFile", fromAsset, "rgb.png");
		// A relative name is read from the assets, and the expected pixels have red and blue
		// swapped.
		assertArrayEquals(pixels("rgb.png", true), fromAsset.toByteArray());

		FREBitmapData fromFile = FREBitmapData.newBitmapData(2, 2);
		// An absolute path is read from the file system; the same image must give the same swapped
		// pixels.
		call(context, "rkCreateBitmapFromFile", fromFile, copyAssets() + "rgb.png");
		assertArrayEquals(pixels("rgb.png", true), fromFile.toByteArray());

		FREBitmapData missing = FREBitmapData.newBitmapData(2, 2);
		call(context, "rkCreateBitmapFromFile", missing, "missing.png");
		// A missing file leaves all 16 bytes (2x2 pixels, 4 bytes each) at zero.
		assertArrayEquals(new byte[16], missing.toByteArray());
	}

	@Test
	public void createBitmapFromAssetsDecodesAFileOfTheAppsData() throws Exception {
		// The function reads the copied file, so the copy must come first.
		copyAssets();
		FREBitmapData bitmapData = FREBitmapData.newBitmapData(2, 2);
		// a missing file leaves the BitmapData unlocked for the next call
		call(context, "rkCreateBitmapFromAssets", bitmapData, "missing.png");
		call(context, "rkCreateBitmapFromAssets", bitmapData, "rgb.png");
		// Unlike rkCreateBitmapFromFile, these pixels are expected unswapped.
		assertArrayEquals(pixels("rgb.png", false), bitmapData.toByteArray());
	}

	@Test
	public void asyncCreateBitmapDispatchesTheResultWhenDone() throws Exception {
		// the task decodes after the call has returned
		List<Runnable> background = new ArrayList<>();
		// Background Runnables are queued rather than run, so the call returns before any decode;
		// they are run by hand below.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		FREBitmapData bitmapData = FREBitmapData.newBitmapData(2, 2);
		call(context, "rkAsyncCreateBitmapFromFile", bitmapData, "rgb.png");
		background.forEach(Runnable::run);
		// onPostExecute is posted to the main looper; idling it releases the BitmapData and
		// dispatches the event.
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(pixels("rgb.png", true), bitmapData.toByteArray());
		// From here background work runs at once, so the second task finishes inside call, whose
		// idle delivers its result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		call(context, "rkAsyncCreateBitmapFromFile", FREBitmapData.newBitmapData(2, 2), "missing.png");
		// Events arrive in dispatch order: resultCode 0 for the decoded asset and 2 for the
		// missing one, each with its file path.
		assertEquals(Arrays.asList("BITMAP_DATA_READY_EVENT {\"resultCode\":0,\"result\":\"rgb.png\"}",
				"BITMAP_DATA_READY_EVENT {\"resultCode\":2,\"result\":\"missing.png\"}"), events(context));
	}

	@Test
	public void readAssetsFileFillsTheByteArrayToTheAssetsSize() throws Exception {
		FREByteArray bytes = FREByteArray.newByteArray();
		call(context, "rkReadAssetsFile", bytes, "dk_platform_settings.properties");
		// The ByteArray must hold exactly the asset's bytes, no more.
		assertArrayEquals(asset("dk_platform_settings.properties"), bytes.toByteArray());

		FREByteArray empty = FREByteArray.newByteArray();
		call(context, "rkReadAssetsFile", empty, "empty.dat");
		// An empty asset leaves the ByteArray empty rather than failing.
		assertEquals(0, empty.toByteArray().length);
	}

	@Test
	public void getBundleVersionAndGetMacAddrGiveTheVersionNameAndAndroidId() throws Exception {
		// Copying first gives the key chain this test's context before the functions run.
		copyAssets();
		assertEquals("1.0.3", call(context, "rkGetBundleVersion").getAsString());
		// rkGetMacAddr is expected to return the Android ID set here, not a hardware address.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		assertEquals("a1b2c3d4", call(context, "rkGetMacAddr").getAsString());
	}

	@Test
	public void pushLocalNotificationOpensNotificationReceiverAndCancelAllRemovesIt() throws Exception {
		copyAssets();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		call(context, "rkPushLocalNotification", "Title", "Text", 5);
		// The notification is expected under id 0.
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("Notification ready", notification.tickerText.toString());
		assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's PendingIntent must target NotificationReceiver.
		assertEquals(NotificationReceiver.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		call(context, "rkCancelAllLocalNotification");
		// Cancelling all must leave the manager with no notifications.
		assertEquals(0, shadowOf(manager).size());

		// wrong args: what was read before stays, the rest take their defaults
		call(context, "rkPushLocalNotification", "Only a title", 5);
		// Since everything was cancelled, this is again the only notification under id 0.
		notification = shadowOf(manager).getNotification(0);
		assertEquals("Only a title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertNull(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void notificationReceiverShowsItsLayout() {
		Activity receiver = Robolectric.buildActivity(NotificationReceiver.class).setup().get();
		// The first child of the content view is the receiver's layout, and its first child is the
		// text view.
		ViewGroup layout = (ViewGroup) ((ViewGroup) receiver.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Notification ready", ((TextView) layout.getChildAt(0)).getText().toString());
	}

	@Test
	public void vibratorFunctionsStoreTheVibratorAndReturnNull() throws Exception {
		for (String name : new String[] {"rkPurchaseCurrency", "rkRegisterRemoteNotification",
				"rkStartVolumeListener", "rkStopVolumeListener", "rkAlertCreationDate"}) {
			((VibrationExtensionContext) context).vb = null;
			assertNull(name, call(context, name));
			// Must be the activity's own vibrator service object, not just any Vibrator.
			assertSame(name, activity.getSystemService(Context.VIBRATOR_SERVICE), ((VibrationExtensionContext) context).vb);
		}
		// showAlert takes a title and a message and, like the others, returns null.
		assertNull(call(context, "showAlert", "title", "message"));
	}
}
