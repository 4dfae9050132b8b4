/*
 * Reads Settings.Secure.ANDROID_ID through the activity's content resolver and returns it to
 * ActionScript as a string object.
 */
package com.adobe.example.android.helloANE.extensions;

import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class RkGetMacAddr implements FREFunction 
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject freObject = null;
		String macAddr = null;
		
        macAddr = Settings.Secure.getString(context.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        try
        {
        	// If newObject throws FREWrongThreadException, freObject stays null and ActionScript
        	// receives null.
        	freObject = FREObject.newObject(macAddr);
        }
        catch (FREWrongThreadException e) 
        {
			e.printStackTrace();
		}
		return freObject;
	}

}
