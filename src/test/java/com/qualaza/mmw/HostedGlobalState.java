package com.qualaza.mmw;

import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pixplicity.easyprefs.library.Prefs;

import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The app as Robolectric hosts it, as a fresh process on a device starts it. A device's platform installs the content
 * providers of the merged manifest (Firebase, WorkManager, Airship, ...) before the application starts; Robolectric
 * does not, so this does it first, in their init order, and then starts the app's own GlobalState. The Prefs store is
 * this start's own (EasyPrefs keeps the first start's in a static, and Airship builds it only once per JVM), and the
 * services the app binds are created and bound as the platform does (Robolectric hands over no binder).
 */
public class HostedGlobalState extends GlobalState {

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // Sorts highest initOrder first, as the platform starts providers. For example, orders
            // 0, 100 and 50 attach as 100, 50, 0.
            Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
            for (ProviderInfo info : providers) {
                // Each provider needs a no-argument constructor. A class or constructor that
                // cannot be found ends the start with IllegalStateException.
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                // attachInfo runs the provider's onCreate, so every provider is ready before the
                // app's own start below.
                provider.attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Built before super.onCreate, so the app's start already reads this start's store.
        new Prefs.Builder().setContext(this).setMode(Context.MODE_PRIVATE).setPrefsName("MMW").build();
        // Runs only after the providers and the store exist, which is the order a device gives.
        super.onCreate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // As on a device: any thread may bind; the service is created and connected on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // Builds and creates a new service instance on every bind. Nothing here destroys
                // it.
                IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
                connection.onServiceConnected(intent.getComponent(), binder);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        // Reports success before any connection arrives. The caller sees the binder only once the
        // main looper runs the posted work.
        return true;
    }
}
