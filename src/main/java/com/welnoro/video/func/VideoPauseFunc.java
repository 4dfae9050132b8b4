/*
 * Pauses playback on VideoExtension.vp and logs it. It reads no arguments and returns null, and
 * VideoInitFunc must have set vp first.
 */
package com.welnoro.video.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.welnoro.video.VideoExtension;

/**
 * 视频暂停
 */
public class VideoPauseFunc implements FREFunction {

	private static final String TAG = VideoPauseFunc.class.getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		VideoExtension.vp.pause();
		Log.d(TAG, "Video paused.");
		return null;
	}
}
