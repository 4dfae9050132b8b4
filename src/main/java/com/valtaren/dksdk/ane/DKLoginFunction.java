/*
 * Starts the SDK login for the host activity and forwards each login result code to ActionScript
 * as a "LoginCode" status event. On code 1021 it also registers a logout listener that sends
 * "DKLogoutCode" with "1011".
 */
package com.valtaren.dksdk.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;

public class DKLoginFunction implements FREFunction {

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {
        DkPlatform.getInstance().dkLogin(context.getActivity(), new DkProCallbackListener.OnLoginProcessListener() {
            @Override
            public void onLoginProcess(int code) {
                context.dispatchStatusEventAsync("LoginCode", String.valueOf(code));
                // The logout listener is registered only after a result of 1021. Any other code is
                // forwarded but registers nothing.
                if (code == 1021) {
                    DkPlatform.getInstance().dkSetOnUserLogoutListener(
                            new DkProCallbackListener.OnUserLogoutLister() {

                                @Override
                                public void onUserLogout() {
                                    context.dispatchStatusEventAsync("DKLogoutCode", "1011");
                                }
                            });
                }
            }
        });
        // Returns null at once, because login results arrive later through the listener.
        // ActionScript must listen for status events rather than read a return value.
        return null;
    }
}
