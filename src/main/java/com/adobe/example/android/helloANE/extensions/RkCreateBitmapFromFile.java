/*
 * Fills the ActionScript BitmapData in args[0] with an image named by args[1]. An absolute path is
 * read from the file system, with RkKeyChain set up on first use; any other path is opened from
 * the app's assets. The image is decoded as ARGB_8888, handed to RkKeyChain.convertBGR2RGB and
 * copied into the locked pixel buffer. The finally block then releases the lock, closes the stream
 * and recycles the bitmap. Nothing is returned.
 */
package com.adobe.example.android.helloANE.extensions;

import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valtaren.keystore.RkKeyChain;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class RkCreateBitmapFromFile implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
    	FREBitmapData freBitmapData = (FREBitmapData) args[0];
		Bitmap bitmap = null;
	
		InputStream pStream = null;
		
		try 
		{
			String filePath = args[1].getAsString();
			//B,G,R,A, with each component in the range of 0..255.
			freBitmapData.acquire();  //lock  
			ByteBuffer pByteBuffer = freBitmapData.getBits();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			// absolute paths are read from the file system, others from the assets
			if(filePath.charAt(0) == '/')
			{
				// Only the first call that finds no stored context sets it.
				if(RkKeyChain.getInstance().getContext() == null)
				{
					RkKeyChain.getInstance().setContext(context);
					Application application = context.getActivity().getApplication();
					String packageName = application.getPackageName();
					RkKeyChain.getInstance().setPackageName(packageName);
				}
				
				pStream = new FileInputStream(filePath);
			}
			else
			{
				AssetManager am = context.getActivity().getResources().getAssets();
				
				pStream = am.open(filePath);
			}
			// decodeStream returns null for data it cannot decode; copyPixelsToBuffer then throws
			// at the latest, and the catch leaves the pixels unchanged.
			bitmap = BitmapFactory.decodeStream(pStream, null, opts);
			// Runs before the copy, so whatever this call changes in the bitmap reaches the
			// BitmapData.
			RkKeyChain.getInstance().convertBGR2RGB(bitmap);
			bitmap.copyPixelsToBuffer(pByteBuffer);
		} 
		catch (Exception e)
		{
			Log.v("rkCreateBitmapFromFile 1", e.toString());
			e.printStackTrace();
		}
		finally
		{
			try 
			{
				// Release runs even if acquire failed; its exceptions are printed so closing and
				// recycling still happen.
				freBitmapData.release();   //unlock
			} catch (IllegalStateException e) 
			{
				e.printStackTrace();
			} catch (FREInvalidObjectException e) 
			{
				e.printStackTrace();
			} catch (FREWrongThreadException e) 
			{
				e.printStackTrace();
			}
			
			StreamUtils.closeStream(pStream);
			
			// bitmap stays null when reading or decoding failed; otherwise recycle frees its pixel
			// memory at once, since the pixels were already copied.
			if(bitmap != null)
			{
				bitmap.recycle();
			}
		}

        return null;
    }
}
