/*
 * AIR extension entry point that creates a VideoContext for each context request. It holds static
 * state shared with VideoPlayer: the context for status events, the activity hosting the video
 * view, and the single player.
 */
package com.welnoro.video;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class VideoExtension implements FREExtension {
	public static final String   TAG              = "VideoExtension";
	
	static public FREContext     extensionContext = null;
	static public Context        appContext       = null; 
	static public Activity       appActivity      = null; 
	static public VideoPlayer    vp               = null;
	
    // constructor
    public VideoExtension () {
    }

	@Override
	public FREContext createContext(String contextType) {
		Log.d(TAG, "Extension create context.");
		return new VideoContext();
	}

	@Override
	public void initialize() {
		Log.d(TAG, "Extension initialized.");
	}

	@Override
	public void dispose() {
		Log.d(TAG, "Extension disposing ...");
		
		// Clears the shared references, then disposes any player through stop(false), which sends
		// no event and so never reads the cleared context.
		extensionContext = null;
		appContext       = null;
		appActivity      = null;
		
		if(vp != null){
			vp.dispose();
			vp = null;
		}
		
		Log.d(TAG, "Extension disposed.");
	}
}
