/*
 * Calls the SDK logout for the host activity, then registers a listener that reports each later
 * user logout to ActionScript as a "DKLogoutCode" status event with the value "1011".
 */
package com.valtaren.dksdk.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;

public class DKLogoutFunction implements FREFunction {

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {
        DkPlatform.getInstance().dkLogout(context.getActivity());
        DkPlatform.getInstance().dkSetOnUserLogoutListener(
                new DkProCallbackListener.OnUserLogoutLister() {

                    @Override
                    public void onUserLogout() {
                        context.dispatchStatusEventAsync("DKLogoutCode", "1011");
                    }
                });
        // Returns null, so the outcome reaches ActionScript only as an event.
        return null;
    }
}
