/*
 * Returns the writeable path reported by the RkKeyChain singleton to ActionScript as a string
 * object.
 */
package com.adobe.example.android.helloANE.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valtaren.keystore.RkKeyChain;

public class RkGetWriteablePath implements FREFunction 
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject freObject = null;
		String writeablePath = RkKeyChain.getInstance().getWriteablePath();		
        
        // Any exception from newObject is only printed, and ActionScript then receives null.
        try
        {
        	freObject = FREObject.newObject(writeablePath);
        }
        catch (Exception e)
		{
			e.printStackTrace();
		}
        
        return freObject;
	}
}
