/*
 * Static helper that tells whether the device currently has a connected active network.
 */
package com.telvonia.telvonia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpUtil {
	public static boolean isHaveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, so it counts as offline.
		return info != null && info.isConnected();
	}
}
