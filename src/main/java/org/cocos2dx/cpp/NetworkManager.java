/*
 * Reports internet connectivity to the native side. As a broadcast receiver it calls
 * onNetworkChange with the current state whenever a broadcast arrives, and
 * currentInternetConnectionStatus answers the same question on demand. Both read the active
 * network from the ConnectivityManager of the Cocos2dx context.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public final class NetworkManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        // Broadcasts without extras are ignored, and nothing is reported until the Cocos2dx
        // context exists.
        if (extras != null) {
            if(Cocos2dxActivity.getContext() == null){
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network means there is no default network, which counts as offline.
            if (nwInfo != null && nwInfo.isConnected()) {
                JAVAToCppInterface.getInstance().onNetworkChange(true);
            } else {
                JAVAToCppInterface.getInstance().onNetworkChange(false);
            }
        }
    }

    public static boolean currentInternetConnectionStatus(){
        // Assumes the Cocos2dx context is already set, since it is used here without a null check.
        ConnectivityManager connectivityManager = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
        if (nwInfo != null && nwInfo.isConnected())
            return true;
        return false;
    }
}
