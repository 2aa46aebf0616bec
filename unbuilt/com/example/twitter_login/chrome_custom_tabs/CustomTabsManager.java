/*
 * Binds to a Custom Tabs browser service, keeps the connected client, creates one browser session
 * on demand and tells an optional listener when the connection comes or goes. bindService starts
 * the connection, while onServiceConnected and onServiceDisconnected update the shared client and
 * session fields. getSession and mayLaunchUrl depend on a connected client, and unbindService
 * clears the client, session and connection.
 */
package com.example.twitter_login.chrome_custom_tabs;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import com.walletconnect.ListenerServiceConnection;
import com.walletconnect.TabsPackageHelper;
import com.walletconnect.TabsServiceListener;

import java.util.List;

public class CustomTabsManager implements TabsServiceListener {
    public ConnectionListener listener;
    public CustomTabsClient client;
    public CustomTabsSession session;
    public CustomTabsServiceConnection serviceConnection;
    public CustomTabsCallback callback;

    public static boolean isAvailable(Activity activity) {
        // Returns true when TabsPackageHelper finds a package to use, which is the same check
        // bindService relies on.
        return TabsPackageHelper.getPackageNameToUse(activity) != null;
    }

    public static void launchIntentForResult(Activity activity, CustomTabsIntent tabsIntent, Uri uri, int requestCode) {
        tabsIntent.intent.setData(uri);
        activity.startActivityForResult(tabsIntent.intent, requestCode);
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        this.client = client;
        // warmup with flags 0 asks the browser to start its process ahead of first use.
        this.client.warmup(0L);
        if (this.listener != null) {
            this.listener.onConnected();
        }
    }

    @Override
    public void onServiceDisconnected() {
        this.client = null;
        this.session = null;
        if (this.listener != null) {
            this.listener.onDisconnected();
        }
    }

    public void bindService(Activity activity) {
        // Binding is skipped while a client is already held or when no package is available;
        // otherwise the client arrives later through onServiceConnected.
        if (this.client != null) {
            return;
        }
        String packageName = TabsPackageHelper.getPackageNameToUse(activity);
        if (packageName == null) {
            return;
        }
        this.serviceConnection = new ListenerServiceConnection(this);
        CustomTabsClient.bindCustomTabsService(activity, packageName, this.serviceConnection);
    }

    public CustomTabsSession getSession() {
        if (this.client == null) {
            // Without a client the cached session is dropped. With a client, the session is
            // created once, using the callback field as it stands at that moment, and is then
            // reused.
            this.session = null;
        } else if (this.session == null) {
            this.session = this.client.newSession(this.callback);
        }
        return this.session;
    }

    public boolean mayLaunchUrl(Uri uri, Bundle bundle, List<Bundle> list) {
        if (this.client == null) {
            return false;
        }
        CustomTabsSession currentSession = getSession();
        return currentSession != null && currentSession.mayLaunchUrl(uri, bundle, list);
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void unbindService(Activity activity) {
        if (this.serviceConnection == null) {
            return;
        }
        // Clears the client and session directly; the listener's onDisconnected is not called on
        // this path.
        activity.unbindService(this.serviceConnection);
        this.client = null;
        this.session = null;
        this.serviceConnection = null;
    }

    public interface ConnectionListener {
        void onDisconnected();

        void onConnected();
    }
}
