/*
 * An ANE function that ignores its arguments and always returns null to ActionScript.
 */
package com.adobe.example.android.helloANE.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowAlertFunction implements FREFunction {

    @Override
    public FREObject call(FREContext pContext, FREObject[] pArgs) {
        return null;
    }
}
