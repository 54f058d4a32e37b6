/*
 * Static, stateless helpers for Android screens: showing a short toast, testing a status code,
 * checking network connectivity, reading the full display size and choosing typefaces.
 */
package com.alreto.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class Utils {
    
    public static void showToast(Context aContext, String aMag) {
        Toast.makeText(aContext, aMag, Toast.LENGTH_SHORT).show();
    }

    public static boolean isStatusSuccess(int aStatusInt) {
        // Only 1 is success; 0 or any other code counts as failure.
        return aStatusInt == 1;
    }

    public static boolean isConnectingToInternet(Context aContext) {

       ConnectivityManager cm = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
       // Null when no network is active, which makes the method return false.
       NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
       return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static int getScreenWidth(Activity aActivity) {
        Point screenResolution = new Point();
        // getRealSize reports the whole display, including areas taken by system bars.
        aActivity.getWindowManager().getDefaultDisplay().getRealSize(screenResolution);
        return screenResolution.x;
    }

    public static int getScreenHeight(Activity aActivity) {
        Point screenResolution = new Point();
        aActivity.getWindowManager().getDefaultDisplay().getRealSize(screenResolution);
        return screenResolution.y;
    }

    public static Typeface getTypeFace(Context aContext){
        // The context is ignored; the platform default typeface is returned every time.
        return Typeface.DEFAULT;
    }

    // Loads a font file from the dm_font folder on external storage; null if it cannot be loaded
    public static Typeface getSDcardTypeFace(Context aContext,String fontnm){

        Typeface typeface = null;
        try {
            // For fontnm "a.ttf" the path is the external storage directory followed by
            // /dm_font/a.ttf; any exception is caught here.
            typeface = Typeface.createFromFile(new File(Environment.getExternalStorageDirectory() + "/dm_font/", fontnm));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeface;
    }
}
