/*
 * Ignores its arguments and asks the RkKeyChain singleton to cancel all local notifications,
 * returning null to ActionScript.
 */
package com.adobe.example.android.helloANE.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valtaren.keystore.RkKeyChain;

public class RkCancelAllLocalNotification implements FREFunction 
{
	@Override
    public FREObject call(FREContext context, FREObject[] args) 
	{
		
		RkKeyChain.getInstance().cancelAllLocalNotification();
		
		return null;
    }
}
