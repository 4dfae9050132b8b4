/*
 * Copies a whole asset file, named by args[1], into the ActionScript ByteArray in args[0]. The
 * file is read into a Java array first, and the stream is closed before the ByteArray is touched.
 * The ByteArray is then resized, locked and filled, and the lock is released. Nothing is returned.
 */
package com.adobe.example.android.helloANE.extensions;

import android.util.Log;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.io.DataInputStream;
import java.io.InputStream;

public class RkReadAssetsFile implements FREFunction
{
	/**
	* This method needs to be overwritten to extend a FREFunction.
	* This method is CALLED WHEN THE AS3 FUNCTION EXECUTES
	*/
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		InputStream pStream = null;
		FREByteArray argumentByteArray = (FREByteArray)args[0];
		int size = -1;
		byte[] buff = null;
		Log.v("RkReadAssetsFile", "FREFunction");
		try
		{
			pStream = context.getActivity().getResources().getAssets().open(args[1].getAsString());

			// size comes from available(); a missing asset or a size of 0 leaves buff null, so the
			// ByteArray is not changed.
			size = pStream.available();
			if(size>0)
			{
				buff = new byte[size];
				new DataInputStream(pStream).readFully(buff);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			StreamUtils.closeStream(pStream);
		}
		
		try 
		{
			if(buff != null)
			{
				// Setting length before acquire makes getBytes return a buffer of exactly size
				// bytes, for example 1200 for a 1200-byte asset, so put fills it completely.
				argumentByteArray.setProperty("length", FREObject.newObject(size));
				argumentByteArray.acquire();  //lock
				argumentByteArray.getBytes().put(buff);	
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try 
			{
				// Runs even when buff was null and nothing was acquired; any exception from
				// release is only printed.
				argumentByteArray.release();   //unlock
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
		}
		return null;
	}

}
