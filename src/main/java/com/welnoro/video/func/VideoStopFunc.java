/*
 * Stops playback on VideoExtension.vp, reading the first ActionScript argument as a boolean and
 * passing it through to stop, then logs the stop.
 */
package com.welnoro.video.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.welnoro.video.VideoExtension;

/**
 * 停止视频播放
 */
public class VideoStopFunc implements FREFunction {

	private static final String TAG = VideoStopFunc.class.getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// 参数
		try {
			boolean dispatchCompleteEvent = args[0].getAsBool();
			VideoExtension.vp.stop(dispatchCompleteEvent);
			Log.d(TAG, "Video stopped.");
		} catch (Exception e) {
			// 错误参数
			context.dispatchStatusEventAsync("stopError", "Invalid parameters.");
		}
		return null;
	}
}
