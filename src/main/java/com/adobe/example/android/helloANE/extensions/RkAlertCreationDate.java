/*
 * Ignores its arguments, assigns the device Vibrator system service to the calling context's vb
 * field and returns null to ActionScript.
 */
package com.adobe.example.android.helloANE.extensions;

import android.content.Context;
import android.os.Vibrator;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class RkAlertCreationDate implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
    	
        // The cast throws ClassCastException if this function runs under any other context type.
        VibrationExtensionContext tempCtx = (VibrationExtensionContext)context;
        tempCtx.vb = (Vibrator)tempCtx.getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        return null;
    }
}
