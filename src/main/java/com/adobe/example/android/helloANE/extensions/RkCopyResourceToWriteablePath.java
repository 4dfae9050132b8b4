/*
 * Makes sure the RkKeyChain singleton holds a context and package name, then asks it to copy
 * resources to its writeable path; returns null.
 */
package com.adobe.example.android.helloANE.extensions;

import android.app.Application;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valtaren.keystore.RkKeyChain;

public class RkCopyResourceToWriteablePath implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		// Only a call that finds no stored context sets one, so later calls keep the first
		// FREContext and its package name.
		if(RkKeyChain.getInstance().getContext() == null)
		{
			RkKeyChain.getInstance().setContext(context);
			Application application = context.getActivity().getApplication();
			String packageName = application.getPackageName();
			RkKeyChain.getInstance().setPackageName(packageName);
		}
		
		RkKeyChain.getInstance().copyResourceToWriteablePath();
		return null;
	}

}
