package com.talvinex.boost.base;

import android.app.Application;

/**
 * The application; UserConfig and the other static helpers reach the context through
 * getInstance().
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }
}
