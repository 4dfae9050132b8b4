/*
 * Fills the ActionScript BitmapData in args[0] with pixels decoded from a file under the app's
 * data directory, named relatively by args[1]. The BitmapData is locked, the file is decoded as
 * ARGB_8888 and its pixels are copied straight into the locked buffer, then the lock and stream
 * are released. Nothing is returned.
 */
package com.adobe.example.android.helloANE.extensions;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.adobe.example.android.helloANE.HelloANENativeActivity;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valtaren.keystore.RkKeyChain;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class RkCreateBitmapFromAssets implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
    	FREBitmapData freBitmapData = (FREBitmapData) args[0];
		Bitmap bitmap = null;
		InputStream pStream = null;
		StringBuilder pFilePathBuilder = new StringBuilder();
		// This sets up RkKeyChain on first use only; the path below is built from
		// HelloANENativeActivity.packageName instead.
		if(RkKeyChain.getInstance().getContext() == null)
		{
			RkKeyChain.getInstance().setContext(context);
			Application application = context.getActivity().getApplication();
			String packageName = application.getPackageName();
			RkKeyChain.getInstance().setPackageName(packageName);
		}
		try 
		{
			// For packageName pkg and args[1] img/a.png, the path becomes
			// /data/data/pkg/img/a.png.
			pFilePathBuilder.append("/data/data/");
			pFilePathBuilder.append(HelloANENativeActivity.packageName);
			pFilePathBuilder.append('/');
			pFilePathBuilder.append(args[1].getAsString());
			//B,G,R,A, with each component in the range of 0..255.
			freBitmapData.acquire();  //lock
			ByteBuffer pByteBuffer = freBitmapData.getBits();
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			pStream = new FileInputStream(pFilePathBuilder.toString());
			bitmap = BitmapFactory.decodeStream(pStream, null, opts);
			// If decodeStream returns null for undecodable data, or the buffer is too small for
			// the image, this throws and the catch below prints it, leaving the pixels unchanged.
			bitmap.copyPixelsToBuffer(pByteBuffer);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try 
			{
				// Runs even when acquire failed; any exception that release then throws is
				// printed, so the stream still gets closed.
				freBitmapData.release();   //unlock
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			StreamUtils.closeStream(pStream);
		}

        return null;
    }
}
