package com.beltanor.videoeditor;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context and a handler on the main looper, for code that runs off any
 * activity (such as the picker's worker thread).
 */
public class ApplicationOwnGallery extends Application {

    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(Looper.getMainLooper());
    }
}
