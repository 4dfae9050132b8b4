package com.adobe.example.android.helloANE.extensions;

import com.adobe.example.android.task.AsyncCreateBitmapDataTask;
import com.adobe.example.android.task.AsyncCreateBitmapDataTaskCallBack;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.InputStream;

/**
 * Hands the acquired BitmapData and the file path to AsyncCreateBitmapDataTask, which writes the
 * pixels, releases the BitmapData and reports back through DispatchRkEvent.
 */
public class RkAsyncCreateBitmapFromFile implements FREFunction, AsyncCreateBitmapDataTaskCallBack
{
	FREContext mContext = null;
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		// Kept so that the task's callback can dispatch on the same context.
		mContext = context;
		
		FREBitmapData freBitmapData = (FREBitmapData) args[0];
		
		InputStream pStream = null;
		try 
		{
			String filePath = args[1].getAsString();
			//B,G,R,A, with each component in the range of 0..255.
			freBitmapData.acquire();  //lock  
			AsyncCreateBitmapDataTask task = new AsyncCreateBitmapDataTask(freBitmapData, context.getActivity(), context, this, filePath);
        	task.execute();
		} 
		catch (Exception e) 
		{
			StreamUtils.closeStream(pStream);
			e.printStackTrace();
		}

        return null;
	}

	@Override
	public void DispatchRkEvent(int resultCode, String jsonResult) 
	{
		// jsonResult travels as the status event's level string. resultCode itself is not sent.
		mContext.dispatchStatusEventAsync("BITMAP_DATA_READY_EVENT", jsonResult);
	}
}
