package com.dalvodex.screen.full;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

import com.ads.exit.AdsApplication;

/**
 * The application. It keeps its context for the call receiver, which shows and hides the
 * incoming call screen as a full-screen window over other apps.
 */
public class App extends AdsApplication {

    static Context context;
    static IncomingCallView callView;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    // Adds one IncomingCallView; while one is shown, another call to this does nothing.
    @SuppressWarnings("deprecation")
    public static void showCallScreen() {
        if (callView != null) {
            return;
        }
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        callView = new IncomingCallView(context);
        windowManager.addView(callView, params);
    }

    public static void hideCallScreen() {
        if (callView == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(callView);
        callView = null;
    }
}
