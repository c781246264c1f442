/*
 * Reports whether the active network is usable, through one shared instance.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {

	private static ConnectivityChecker instance = new ConnectivityChecker();
	static Context appContext;
	ConnectivityManager connectivityManager;

	/**
	 * Holds the last result. When the check throws, isOnline returns it unchanged, so a failure
	 * before any success reports false.
	 */
	boolean connected = false;
	
	public static ConnectivityChecker getInstance(Context ctx) {
		appContext = ctx;
		return instance;
	}
	
	public boolean isOnline(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// True only when an active network exists and is both available and connected.
			connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
			return connected;
		}
		catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;
	}
}
