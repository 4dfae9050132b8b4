// Stand-in for the runtime's Java API (com.adobe.fre), which no registry serves: just what this project calls.
// The host gives a context its activity, and every status event dispatched on it is kept, in order.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private Activity activity;
	private final List<String[]> statusEvents = Collections.synchronizedList(new ArrayList<String[]>());

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** Called by the host when it creates the context. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		// This only records the event, while the runtime delivers it to ActionScript as a
		// StatusEvent.
		statusEvents.add(new String[] {code, level});
	}

	/** The host's view of the events dispatched so far: each is {code, level}. */
	public List<String[]> getStatusEvents() {
		return new ArrayList<String[]>(statusEvents);
	}
}
