/*
 * Passes four integer padding values, in left, top, right, bottom order, from the ActionScript
 * arguments to VideoExtension.vp.setPadding and logs them.
 */
package com.welnoro.video.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.welnoro.video.VideoExtension;

/**
 * 设置视频边距
 */
public class VideoSetPaddingFunc implements FREFunction {
	public static final String TAG = VideoSetPaddingFunc.class.getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// 参数
		try {
			int left = args[0].getAsInt();
			int top = args[1].getAsInt();
			int right = args[2].getAsInt();
			int bottom = args[3].getAsInt();
			VideoExtension.vp.setPadding(left, top, right, bottom);
			Log.d(TAG, "Set padding to " + left + ", " + top + ", " + right + ", " + bottom);
		} catch (Exception e) {
			// 错误参数
			context.dispatchStatusEventAsync("setPaddingError", "Invalid parameters.");
		}
		return null;
	}
}
