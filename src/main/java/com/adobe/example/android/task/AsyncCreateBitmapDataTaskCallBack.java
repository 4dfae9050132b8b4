/*
 * Receives a finished task's result on the main thread, from
 * AsyncCreateBitmapDataTask.onPostExecute.
 */
package com.adobe.example.android.task;

public interface AsyncCreateBitmapDataTaskCallBack {
	/** resultCode is an OperationResult code; jsonResult is StreamUtils' JSON of it. */
	void DispatchRkEvent(int resultCode, String jsonResult);
}
