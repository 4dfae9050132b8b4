/*
 * Resumes playback on VideoExtension.vp and logs it. It takes no arguments and returns null, and
 * VideoInitFunc must have set vp before it is called.
 */
package com.welnoro.video.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.welnoro.video.VideoExtension;

/**
 * 视频继续播放
 */
public class VideoResumeFunc implements FREFunction {

	private static final String TAG = VideoResumeFunc.class.getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		VideoExtension.vp.resume();
		Log.d(TAG, "Video resumed.");
		return null;
	}
}
