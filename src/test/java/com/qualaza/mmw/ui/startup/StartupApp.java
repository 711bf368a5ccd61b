package com.qualaza.mmw.ui.startup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.HostedGlobalState;

import org.robolectric.Robolectric;

/**
 * The app as a fresh process on a device starts it, for tests that start it more than once: the Prefs store is this
 * start's own (EasyPrefs keeps the first start's in a static, and Airship builds it only once per JVM), and the
 * services the app binds are created and bound as the platform does (Robolectric hands over no binder).
 */
public class StartupApp extends HostedGlobalState {

    @Override
    public void onCreate() {
        new Prefs.Builder().setContext(this).setMode(Context.MODE_PRIVATE).setPrefsName("MMW").build();
        super.onCreate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // As on a device: any thread may bind; the service is created and connected on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
                connection.onServiceConnected(intent.getComponent(), binder);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return true;
    }
}
