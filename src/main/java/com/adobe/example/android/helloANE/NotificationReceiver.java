/*
 * An Android activity that, once created, shows the push_notification_result layout as its screen
 * and does nothing else.
 */
package com.adobe.example.android.helloANE;

import android.app.Activity;
import android.os.Bundle;

public class NotificationReceiver extends Activity
{
	
    @Override protected void onCreate( Bundle cSavedInstanceState )
    {   
        super.onCreate(cSavedInstanceState);
        setContentView(R.layout.push_notification_result);
        
    }
    
}
