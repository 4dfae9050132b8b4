/*
 * Reads the current playback position from VideoExtension.vp and returns it to ActionScript as an
 * integer FREObject, logging it on the way. VideoInitFunc must have set vp first.
 */
package com.welnoro.video.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.welnoro.video.VideoExtension;

/**
 * 获取视频播放当前位置
 */
public class VideoGetCurrPosFunc implements FREFunction {

	private static final String TAG = VideoGetCurrPosFunc.class.getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		int currPos = VideoExtension.vp.getCurrPos();
		Log.d(TAG, "Video currPos=" + currPos);
		FREObject position = null;
		// If newObject throws FREWrongThreadException, the exception is dropped and null is
		// returned.
		try {
			position = FREObject.newObject(currPos);
		} catch (FREWrongThreadException e) {
		}
		return position;
	}
}
