/*
 * Registers the native functions that the ActionScript side of an AIR extension can call, mapping
 * each name to a function object in the video package.
 */
package com.welnoro.video;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.welnoro.video.func.AppFinishFunc;
import com.welnoro.video.func.VideoGetCurrPosFunc;
import com.welnoro.video.func.VideoInitFunc;
import com.welnoro.video.func.VideoPauseFunc;
import com.welnoro.video.func.VideoPlayFunc;
import com.welnoro.video.func.VideoResumeFunc;
import com.welnoro.video.func.VideoSetPaddingFunc;
import com.welnoro.video.func.VideoStopFunc;

import java.util.HashMap;
import java.util.Map;

public class VideoContext extends FREContext {
	public static final String TAG = "VideoContext";

	public VideoContext() {}

	@Override
	public void dispose() {
		Log.d(TAG, "Context disposed.");
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		Log.d(TAG, "Context getFunctions.");

		// A new map with new function instances is built on every call; the keys are the exact
		// names the ActionScript side passes, so renaming one breaks that caller.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("init", new VideoInitFunc());
		functions.put("setPadding", new VideoSetPaddingFunc());
		functions.put("pause",  new VideoPauseFunc ());
		functions.put("resume", new VideoResumeFunc ());
		functions.put("play",  new VideoPlayFunc ());
		functions.put("stop",  new VideoStopFunc ());
		functions.put("getCurrPos",  new VideoGetCurrPosFunc ());
		functions.put("appFinish",  new AppFinishFunc());
		return functions;
	}

}
