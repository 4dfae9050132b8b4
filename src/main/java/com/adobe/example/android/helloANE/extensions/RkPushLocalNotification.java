/*
 * Reads a title, a description and a count of seconds from the first three arguments and passes
 * them to RkKeyChain.pushLocalNotification.
 */
package com.adobe.example.android.helloANE.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valtaren.keystore.RkKeyChain;

public class RkPushLocalNotification implements FREFunction
{

	@Override
    public FREObject call(FREContext context, FREObject[] args) 
	{
		String messageTitle = null;	
		String messageDescr = null;
		int messageCountInSeconds = 1;
		// A failed read stops the rest, yet the push still runs: if args[1] fails, the title is
		// kept, the description stays null and the count stays 1.
		try
		{
			messageTitle = args[0].getAsString();
			messageDescr = args[1].getAsString();
			messageCountInSeconds = args[2].getAsInt();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		RkKeyChain.getInstance().pushLocalNotification(messageTitle, messageDescr, messageCountInSeconds);

		return null;
    }

}
