/*
 * The constructor runs on the caller's thread and takes the pixel buffer from the BitmapData
 * there; doInBackground works only on that ByteBuffer and plain Android objects. onPostExecute,
 * back on the main thread, gets the Integer result code that doInBackground returns. It releases
 * the BitmapData and only then tells the callback.
 */
package com.adobe.example.android.task;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.adobe.example.android.helloANE.extensions.OperationResult;
import com.adobe.example.android.helloANE.extensions.StreamUtils;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREWrongThreadException;
import com.valtaren.keystore.RkKeyChain;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Decodes filePath into the acquired bitmapData's bits in the background, as RkCreateBitmapFromFile
 * does, then releases bitmapData and reports an OperationResult code and StreamUtils' JSON to the
 * callback on the main thread.
 */
public class AsyncCreateBitmapDataTask extends AsyncTask<Void, Void, Integer> {
	private final FREBitmapData bitmapData;
	private final ByteBuffer bits;
	private final Activity activity;
	private final AsyncCreateBitmapDataTaskCallBack callBack;
	private final String filePath;

	public AsyncCreateBitmapDataTask(FREBitmapData bitmapData, Activity activity, FREContext context,
			AsyncCreateBitmapDataTaskCallBack callBack, String filePath)
			throws FREInvalidObjectException, FREWrongThreadException {
		this.bitmapData = bitmapData;
		// getBits is an FRE call and is declared to throw FREWrongThreadException, so it runs here
		// rather than in doInBackground, which writes only to this buffer.
		this.bits = bitmapData.getBits();
		this.activity = activity;
		this.callBack = callBack;
		this.filePath = filePath;
		// absolute paths give RkKeyChain its context, as in RkCreateBitmapFromFile
		if (filePath.charAt(0) == '/' && RkKeyChain.getInstance().getContext() == null) {
			// Only the first absolute path sets these; once getContext is non-null, later tasks
			// leave the context and package name alone. filePath must not be empty, since
			// charAt(0) is read.
			RkKeyChain.getInstance().setContext(context);
			Application application = activity.getApplication();
			RkKeyChain.getInstance().setPackageName(application.getPackageName());
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		InputStream pStream = null;
		Bitmap bitmap = null;
		try {
			// absolute paths are read from the file system, others from the assets
			if (filePath.charAt(0) == '/') {
				pStream = new FileInputStream(filePath);
			} else {
				pStream = activity.getResources().getAssets().open(filePath);
			}
		} catch (IOException e) {
			// Missing file or asset: this is returned before any decode, and pStream is still
			// null, so nothing needs closing.
			return OperationResult.RK_FILE_NOT_EXISTS;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// ARGB_8888 stores 4 bytes a pixel, so a 2x2 image fills 16 bytes of bits.
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeStream(pStream, null, opts);
			// Red and blue are swapped in the Bitmap itself before the copy, so bits receives the
			// swapped order.
			RkKeyChain.getInstance().convertBGR2RGB(bitmap);
			bitmap.copyPixelsToBuffer(bits);
			return OperationResult.RK_SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return OperationResult.RK_ACQUIRE_BITMAP_DATA_FAILED;
		} finally {
			StreamUtils.closeStream(pStream);
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	@Override
	protected void onPostExecute(Integer resultCode) {
		try {
			// Released whatever the result, so the BitmapData never stays acquired; a failed
			// release is only printed, and the callback still runs.
			bitmapData.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The JSON names filePath beside the code, so the results of several tasks can be told
		// apart.
		callBack.DispatchRkEvent(resultCode, StreamUtils.convertToJson(resultCode, filePath));
	}
}
