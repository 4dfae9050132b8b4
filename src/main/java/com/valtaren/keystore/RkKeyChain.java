/*
 * Bridges an AIR native extension to a native library: one lazily created instance holds the
 * FREContext and a key. It forwards encoding and pixel-order work to native methods and uses the
 * context's Activity for package lookups and notifications. setContext must be called before
 * setPackageName, getVersionString, pushLocalNotification or cancelAllLocalNotification, because
 * each of them dereferences the context. setPackageName stores the package name in a static field
 * that getVersionString later reads, so it must run first for the version lookup to target that
 * package.
 */
package com.valtaren.keystore;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;

import com.adobe.example.android.helloANE.HelloANENativeActivity;
import com.adobe.example.android.helloANE.NotificationReceiver;
import com.adobe.example.android.helloANE.R;
import com.adobe.fre.FREContext;

public class RkKeyChain {
	private static RkKeyChain sharedRkKeyChain = null;
	private FREContext context = null;
    protected String key;
    
    static {
        // The native library loads once when the class is initialised, before any native method
        // can be called; if it cannot be found, an UnsatisfiedLinkError is thrown.
        System.loadLibrary("RkANENative");
    }

    /**
     * Instances come only from getInstance; construction already calls the native setEncodeKey,
     * which relies on the static block having loaded the library.
     */
    private RkKeyChain() {
        // protect default constructor to prevent instantiating
    	setKey("KEY_PLACEHOLDER");
    	setEncodeKey("ENCODE_KEY_PLACEHOLDER");
    }

    public FREContext getContext() {
		return context;
	}

	public void setContext(FREContext context) {
		this.context = context;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Creates the instance on the first call and returns the same object afterwards, so the
	 * context and key set by one caller are seen by every other caller.
	 */
	public static RkKeyChain getInstance() {
        if (sharedRkKeyChain == null) {
        	sharedRkKeyChain = new RkKeyChain();
        }
        return sharedRkKeyChain;
    }
    
    /**
     * Encodes plain text to cipher text. Placed here for your convenience.
     */
    public String encode(String clearText) {
        // Uses the key field as it is at call time, so a later setKey changes what later calls
        // use.
        return encode(this.key, clearText);
    }
    
    /**
     * Decodes cipher text to plain text. Placed here for your convenience.
     */
    public String decode(String cipherText) {
        return decode(this.key, cipherText);
    }
    
    public native String encode(String key, String clearText);
    public native String decode(String key, String cipherText);
    public native String getEncodeKey();
    public native void setEncodeKey(String key);
    
    public native void convertBGR2RGB(Bitmap bitmap);
    public native void swapBGR2RGB(int[] pixels);
    
    public void  setPackageName(String name)
    {
    	HelloANENativeActivity.packageName = name;
    	// Requires setContext to have been called, otherwise this dereference fails.
    	PackageManager mgr = context.getActivity().getPackageManager();
    	ApplicationInfo appInfo = null;
		try {
			appInfo = mgr.getApplicationInfo(name, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// The static package name was already assigned above, so it stays set even when this
			// lookup fails.
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
        // sourceDir is the installed APK's path, which the native side receives.
        String apkFilePath = appInfo.sourceDir;
    	nativeSetPaths(apkFilePath);
    }
    
    public native void nativeSetPaths(String apkFilePath);
    public native String getWriteablePath();
    public native void copyResourceToWriteablePath();
    public native int getAssetsFileSize(String filename);
    

    public String getVersionString(){    	
        try {
        	PackageManager pm = context.getActivity().getPackageManager();
        	// Looks up whatever package setPackageName last recorded in the static field.
        	PackageInfo pi = pm.getPackageInfo(HelloANENativeActivity.packageName, 0);
        	return pi.versionName;
        } catch (NameNotFoundException e) {
        	throw new RuntimeException(e);
        }
    }
    
    public void pushLocalNotification(String title, String info, int timesInSeconds) {
    	// The 1000L literal makes the multiplication long, so large second counts do not overflow
    	// int; 60 seconds gives 60000 ms.
    	long timesInMillSeconds = timesInSeconds * 1000L;
      NotificationManager mNotifyManager = (NotificationManager) context.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
      int icon = R.drawable.icon;
      String tickTxt = context.getActivity().getResources().getString(R.string.local_notification_ready);
      long now = System.currentTimeMillis();
      // The third argument is only the notification's timestamp, set that many milliseconds after
      // now; notify below posts it immediately.
      Notification mNotification = new Notification(icon, tickTxt, timesInMillSeconds + now);
      mNotification.flags |= Notification.FLAG_AUTO_CANCEL;//点击自动清除
      Activity app = context.getActivity();
      Intent intent = new Intent(app,NotificationReceiver.class);
      PendingIntent pendingIntent = PendingIntent.getActivity(context.getActivity(),0,intent,0);
      mNotification.setLatestEventInfo(context.getActivity(), title,info , pendingIntent);
      // A new Notification starts with number 0, so this sets it to 1.
      mNotification.number++;
      // The fixed id 0 makes each push replace the previous notification instead of adding
      // another.
      mNotifyManager.notify(0,mNotification);
	}
    
    public void cancelAllLocalNotification()
    {
        NotificationManager mNotifyManager = (NotificationManager) context.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, including the one from
        // pushLocalNotification.
        mNotifyManager.cancelAll();
    }
    
}
