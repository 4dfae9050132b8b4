/*
 * Returns the version string held by the RkKeyChain singleton to ActionScript as a string object.
 */
package com.adobe.example.android.helloANE.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.valtaren.keystore.RkKeyChain;

public class RkGetBundleVersion implements FREFunction
{

	@Override
    public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject freObject = null;
        
		String versionString = RkKeyChain.getInstance().getVersionString();
        
        try
        {
        	// Called off the runtime's thread, newObject throws FREWrongThreadException and null
        	// is returned instead.
        	freObject = FREObject.newObject(versionString);
        }
        catch (FREWrongThreadException e) 
        {
			e.printStackTrace();
		}

        return freObject;
	}

}
