/*
 * Plays a video file in a VideoView inside a LinearLayout, which is added over the host activity's
 * content while playing and removed when stopped. The activity and the status-event context come
 * from static fields of VideoExtension, and these must be set before construction and before any
 * callback fires. The isStopped flag guards every transition. play always stops first, so at most
 * one layout is attached. Completion, errors and a resume after interruption all end playback and
 * report to ActionScript through playComplete or playError status events.
 */
package com.welnoro.video;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

public class VideoPlayer {
	public static final String TAG = "VideoPlayer";

	private VideoView videoView = null;
	private LinearLayout layout = null;
	private android.view.ViewGroup.LayoutParams layoutParams = null;
	/**
	 * -1 while stopped, 0 right after play, and the position in milliseconds saved by the last
	 * pause; it is not updated during playback.
	 */
	private int currPos = -1;
	/**
	 * True until play runs and again after stop; pause, resume and stop do nothing while it is
	 * true.
	 */
	private boolean isStopped = true;

	public VideoPlayer() {
		init();
	}

	private void init() {
		// set videoView
		videoView = new VideoView(VideoExtension.appActivity);
	
		// ----- keep screen on if video is playing -----
		videoView.setKeepScreenOn(true);
		
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.d(TAG, "play complete.");
				stop(false);
				VideoExtension.extensionContext.dispatchStatusEventAsync("playComplete", "0");
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener(){
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.e(TAG, "play error.");
				stop(false);
				VideoExtension.extensionContext.dispatchStatusEventAsync("playError", "1");
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener and only playError is sent.
				return true;
			}
			
		});
		videoView.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		    	Log.d(TAG, "onKey " + keyCode);
		    	// Returns true for every key, so the focused video view consumes all key events it
		    	// receives.
		    	return true;
		    }
		});
		
		// set layout for videoView
		layout = new LinearLayout(VideoExtension.appActivity);  
		layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);  
	}

	public void setPadding(int left, int top, int right, int bottom) {
		layout.setPadding(left, top, right, bottom);
	}
	
	public void play(String path, int width, int height, int pos) {
		Log.d(TAG, "play video state: isStopped=" + isStopped + " | isPlaying=" + videoView.isPlaying());
		
		stop(false);
		
		// The view gets the given width and height inside the full-size layout, whose padding
		// comes from setPadding.
		layout.addView(videoView, width, height);
		videoView.setVideoPath(path);
		videoView.setZOrderOnTop(true);  
		
		// The layout is added to the activity on every play; stop removes it from its parent,
		// which is why play calls stop first.
		VideoExtension.appActivity.addContentView(layout, layoutParams);
		videoView.requestFocus();
		
		// Seeks to the requested start, e.g. pos 5000 starts five seconds in, yet currPos is then
		// reset to 0 rather than pos.
		videoView.seekTo(pos);
		videoView.start();
		isStopped = false;
		currPos = 0;
	}

	public void pause() {
		Log.d(TAG, "pause Activity Window is " + VideoExtension.appActivity.getWindow());
		Log.d(TAG, "pause video state: isStopped=" + isStopped + " | isPlaying=" + videoView.isPlaying());
		
		if(!isStopped){
			if(videoView.isPlaying()){
				// Saves the position so that getCurrPos can report it while paused.
				currPos = videoView.getCurrentPosition();
				videoView.pause();
			} else {
				Log.e(TAG, "pause error: is not playing.");
			}
		}
	}

	public void resume() {
		Log.d(TAG, "resume Activity Window is " + VideoExtension.appActivity.getWindow());
		Log.d(TAG, "resume video state: isStopped=" + isStopped + " | isPlaying=" + videoView.isPlaying());
		
		if(!isStopped){
			if(!videoView.isPlaying()){
				// Resume does not restart the video: if it is not playing, it stops, removes the
				// view and dispatches playComplete, so a paused video ends on resume.
				stop(true);
			} else {
				Log.e(TAG, "resume error: is already playing.");
			}
		}
	}

	public void stop(boolean dispatchCompleteEvent) {
		Log.d(TAG, "stop video state: isStopped=" + isStopped + " | isPlaying=" + videoView.isPlaying());
		
		if(!isStopped){
			if(videoView.isPlaying()){
				videoView.stopPlayback();
			}
			
			layout.removeAllViews();
			// The parent is the one addContentView attached the layout to during play; isStopped
			// being false means that attach happened.
			ViewGroup vg = (ViewGroup) layout.getParent();
			vg.removeView(layout);
			isStopped = true;
			currPos = -1;
			
			if(dispatchCompleteEvent){
				VideoExtension.extensionContext.dispatchStatusEventAsync("playComplete", "0");
			}
		}
	}
	
	public int getCurrPos(){
		return currPos;
	}
	
	public void dispose() {
		Log.d(TAG, "dispose video state: " + isStopped + "|" + videoView.isPlaying());
		// Stops without an event, then drops the views; the player can't be used afterwards, since
		// every method reads videoView.
		stop(false);

		layout = null;
		layoutParams = null;
		videoView = null;
	}
}
