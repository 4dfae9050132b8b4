/*
 * Checks the key chain singleton: hex string encoding with an explicit or stored key, the encode
 * key property, swapping red and blue in a bitmap or a pixel array, and asset sizes. Setup gives
 * it a runtime context built on a fresh activity, plus that activity's package name. The singleton
 * keeps keys set by one test, so the test that changes the encode key puts the default back.
 */
package com.valtaren.keystore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.adobe.example.android.helloANE.extensions.VibrationExtension;
import com.adobe.fre.RuntimeHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class RkKeyChainTest {
	private final RkKeyChain keyChain = RkKeyChain.getInstance();
	private Activity activity;

	@Before
	public void giveItTheApp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		keyChain.setContext(RuntimeHost.load(new VibrationExtension(), activity));
		keyChain.setPackageName(activity.getPackageName());
	}

	@Test
	public void encodeAndDecodeWithAKeyAndWithTheStoredKey() {
		// Non-ASCII characters check that multi-byte text survives the round trip.
		String text = "Grüße, 世界 ☃!";
		String cipher = keyChain.encode("k1", text);
		assertTrue(cipher, cipher.matches("[0-9a-f]+"));
		assertEquals(text, keyChain.decode("k1", cipher));
		// A wrong key gives other text rather than an exception.
		assertNotEquals(text, keyChain.decode("another key", cipher));

		keyChain.setKey("k2");
		// The one-argument forms use the key given to setKey.
		assertEquals(keyChain.encode("k2", text), keyChain.encode(text));
		assertEquals(text, keyChain.decode(keyChain.encode(text)));
	}

	@Test(expected = IllegalArgumentException.class)
	public void decodeRefusesTextThatWasNotEncoded() {
		// Text that is not all hex digits is refused with IllegalArgumentException.
		keyChain.decode("k1", "0x41 -42");
	}

	@Test
	public void setEncodeKeyIsWhatGetEncodeKeyGives() {
		assertEquals("ENCODE_KEY_PLACEHOLDER", keyChain.getEncodeKey());
		keyChain.setEncodeKey("another");
		assertEquals("another", keyChain.getEncodeKey());
		keyChain.setEncodeKey("ENCODE_KEY_PLACEHOLDER");
	}

	@Test
	public void convertBGR2RGBSwapsRedAndBlueOfABitmapInPlace() throws Exception {
		Bitmap bitmap;
		try (InputStream in = activity.getAssets().open("rgb.png")) {
			bitmap = BitmapFactory.decodeStream(in);
		}
		int[] before = new int[4];
		// Stride 2 stores the top-left 2x2 block row by row, so index i is pixel (i % 2, i / 2);
		// for example, i = 3 is (1, 1).
		bitmap.getPixels(before, 0, 2, 0, 0, 2, 2);
		keyChain.convertBGR2RGB(bitmap);
		for (int i = 0; i < 4; i++) {
			int after = bitmap.getPixel(i % 2, i / 2);
			assertEquals(Color.argb(Color.alpha(before[i]), Color.blue(before[i]), Color.green(before[i]),
					Color.red(before[i])), after);
		}
	}

	@Test
	public void swapBGR2RGBSwapsRedAndBlueOfEachPixel() {
		// 0xff112233 becomes 0xff332211: red 11 and blue 33 trade places while alpha ff and green
		// 22 stay, and the second pixel keeps its alpha 80.
		int[] pixels = {0xff112233, 0x80aabbcc};
		keyChain.swapBGR2RGB(pixels);
		assertArrayEquals(new int[] {0xff332211, 0x80ccbbaa}, pixels);
	}

	@Test
	public void getAssetsFileSizeGivesTheSizeOfAnAssetOrMinusOne() throws Exception {
		// a deflated entry, whose size in the apk is not its own
		try (InputStream in = activity.getAssets().open("dk_platform_settings.properties")) {
			assertEquals(in.readAllBytes().length, keyChain.getAssetsFileSize("dk_platform_settings.properties"));
		}
		// A missing asset gives -1 instead of throwing.
		assertEquals(-1, keyChain.getAssetsFileSize("missing.png"));
	}
}
