/*
 * Reports connectivity changes to AppManager, turning each broadcast it receives into the
 * connected or disconnected status index.
 */
package com.alreto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (isConnected(context)) {
            MyLog.printMain("Internet connected");
            AppManager.getAppManager().updateStatus(Constant.STATUS_CONNECTED_INDEX);
        } else {
            MyLog.printMain("No internet connection");
            AppManager.getAppManager().updateStatus(Constant.STATUS_DISCONNECTED_INDEX);
        }
    }

    public boolean isConnected(Context aContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
