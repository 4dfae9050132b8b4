/*
 * On the first call, stores the FRE context, the activity, its application context and a new
 * VideoPlayer in VideoExtension's static fields. Later calls do nothing.
 */
package com.welnoro.video.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.welnoro.video.VideoExtension;
import com.welnoro.video.VideoPlayer;

public class VideoInitFunc implements FREFunction {

	private String TAG = VideoInitFunc.class.getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// vp doubles as the initialized flag, so the stored context and activity stay those of the
		// first call.
		if (VideoExtension.vp == null) {
			VideoExtension.extensionContext = context;
			VideoExtension.appActivity = context.getActivity();
			VideoExtension.appContext = VideoExtension.appActivity.getApplicationContext();
			VideoExtension.vp = new VideoPlayer();
			Log.d(TAG, "Video init ok.");
		}
		return null;
	}
}
