/*
 * Checks the video extension's functions by name through the runtime host: setup loads the
 * extension on a Robolectric activity and calls "init", and teardown disposes it. The player and
 * host activity sit in static fields, so the teardown dispose is what keeps one test's player out
 * of the next. Each test finds the shown VideoView by searching the content view, and reads
 * dispatched events as "code level" strings.
 */
package com.welnoro.video;

import static com.adobe.fre.RuntimeHost.call;
import static com.adobe.fre.RuntimeHost.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.adobe.fre.FREContext;
import com.adobe.fre.RuntimeHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoExtensionTest {
	/**
	 * Robolectric's VideoView shadow only records the path, so no file has to exist.
	 */
	private static final String URL = "/sdcard/intro.mp4";
	private final VideoExtension extension = new VideoExtension();
	private Activity activity;
	private FREContext context;

	@Before
	public void loadAndInit() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = RuntimeHost.load(extension, activity);
		call(context, "init");
	}

	@After
	public void dispose() {
		extension.dispose();
	}

	private VideoView shownVideo() {
		// android.R.id.content holds the activity's views; null from here means no video is shown.
		return find(activity.findViewById(android.R.id.content));
	}

	private static VideoView find(View view) {
		if (view instanceof VideoView) {
			return (VideoView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				VideoView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void initCreatesThePlayerOnceOnTheHostActivity() throws Exception {
		VideoPlayer player = VideoExtension.vp;
		assertNotNull(player);
		assertSame(activity, VideoExtension.appActivity);
		// A second init keeps the same player.
		call(context, "init");
		assertSame(player, VideoExtension.vp);
	}

	@Test
	public void playShowsAVideoOfThatSizeFromPos() throws Exception {
		// Arguments are path, width, height and start position in milliseconds. The video gets a
		// 320 by 240 layout and seeks to 1500 before starting, yet getCurrPos reads 0 while it
		// plays.
		call(context, "play", URL, 320, 240, 1500);
		VideoView video = shownVideo();
		assertEquals(URL, shadowOf(video).getVideoPath());
		assertEquals(320, video.getLayoutParams().width);
		assertEquals(240, video.getLayoutParams().height);
		assertEquals(1500, video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals(0, call(context, "getCurrPos").getAsInt());
	}

	@Test
	public void playWithBadArgsDispatchesPlayError() throws Exception {
		// A string where the width belongs makes the call dispatch playError and show no video;
		// the stub FREObject throws ClassCastException on that read.
		call(context, "play", URL, "wide", 240, 0);
		assertEquals(Arrays.asList("playError Invalid parameters."), events(context));
		assertNull(shownVideo());
	}

	@Test
	public void pauseKeepsThePositionAndStopForgetsIt() throws Exception {
		call(context, "play", URL, 320, 240, 1500);
		VideoView video = shownVideo();
		call(context, "pause");
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
		// The paused position, 1500, is what getCurrPos now reports.
		assertEquals(1500, call(context, "getCurrPos").getAsInt());

		// stop with false removes the video, resets getCurrPos to -1 and dispatches nothing.
		call(context, "stop", false);
		assertNull(shownVideo());
		assertEquals(-1, call(context, "getCurrPos").getAsInt());
		assertTrue(events(context).isEmpty());
	}

	@Test
	public void resumeStopsAPausedVideoAndReportsItComplete() throws Exception {
		call(context, "play", URL, 320, 240, 0);
		call(context, "pause");
		// Resume after a pause removes the video and reports playComplete with level 0.
		call(context, "resume");
		assertNull(shownVideo());
		assertEquals(Arrays.asList("playComplete 0"), events(context));
	}

	@Test
	public void stopWithTrueReportsCompleteAndABadArgStopError() throws Exception {
		call(context, "play", URL, 320, 240, 0);
		call(context, "stop", true);
		assertNull(shownVideo());
		// A non-boolean argument dispatches stopError and nothing else.
		call(context, "stop", "yes");
		assertEquals(Arrays.asList("playComplete 0", "stopError Invalid parameters."), events(context));
	}

	@Test
	public void setPaddingPadsTheVideosLayoutAndBadArgsReportAnError() throws Exception {
		call(context, "play", URL, 320, 240, 0);
		// Padding goes left, top, right, bottom onto the video's parent layout; a call with only
		// two values dispatches setPaddingError.
		call(context, "setPadding", 1, 2, 3, 4);
		View layout = (View) shownVideo().getParent();
		assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(layout.getPaddingLeft(), layout.getPaddingTop(),
				layout.getPaddingRight(), layout.getPaddingBottom()));
		call(context, "setPadding", 1, 2);
		assertEquals(Arrays.asList("setPaddingError Invalid parameters."), events(context));
	}

	@Test
	public void playerCompletionAndErrorAreDispatched() throws Exception {
		call(context, "play", URL, 320, 240, 0);
		// Completion removes the video and reports playComplete 0. The test passes a null player,
		// so the listener must not need one.
		shadowOf(shownVideo()).getOnCompletionListener().onCompletion(null);
		assertNull(shownVideo());
		call(context, "play", URL, 320, 240, 0);
		// The error's what code, 1, becomes the level of playError.
		shadowOf(shownVideo()).getOnErrorListener().onError(null, 1, 0);
		assertNull(shownVideo());
		assertEquals(Arrays.asList("playComplete 0", "playError 1"), events(context));
	}

	@Test
	public void appFinishFinishesTheActivity() throws Exception {
		assertNull(call(context, "appFinish"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void disposeDisposesThePlayer() throws Exception {
		call(context, "play", URL, 320, 240, 0);
		// Dispose clears the static player and removes the video.
		extension.dispose();
		assertNull(VideoExtension.vp);
		assertNull(shownVideo());
	}
}
