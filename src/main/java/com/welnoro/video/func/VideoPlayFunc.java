/*
 * Starts playback by passing the URL, width, height and start position from the ActionScript
 * arguments, in that order, to VideoExtension.vp.play.
 */
package com.welnoro.video.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.welnoro.video.VideoExtension;

/**
 * 播放视频
 */
public class VideoPlayFunc implements FREFunction {

	private static final String TAG = VideoPlayFunc.class.getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// 参数
		try {
			String videoUrl = args[0].getAsString();
			int width = args[1].getAsInt();
			int height = args[2].getAsInt();
			int currPos = args[3].getAsInt();
			VideoExtension.vp.play(videoUrl, width, height, currPos);
			Log.d(TAG, "Start play.");
		} catch (Exception e) {
			// 错误参数
			context.dispatchStatusEventAsync("playError", "Invalid parameters.");
		}
		return null;
	}
}
