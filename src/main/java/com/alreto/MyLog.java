/*
 * Groups static logging helpers by category, each printing only when its static final flag is
 * true, so changing one flag switches that category off or on everywhere. Every helper writes at
 * error level under a tag that starts with "MyLogs: " followed by a category name. Several append
 * " at: " and the current GMT date from DateUtils. Others, such as printService, printFireBase and
 * the testing, debug and notification helpers, use arrow markers and add no time.
 */
package com.alreto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.alreto.utility.DateUtils;

public class MyLog {

    /*
        Here declare logcat parameters that you want to show/hide depends on your need...
     */
    public static final boolean SHOW_NO_ACTION_TIMER_MSG = false;

    public static final boolean SHOW_SERVICE_MSG = true;
    public static final boolean SHOW_MAIN_ACTIVITY_MSG = true;
    public static final boolean SHOW_POLL_HIT_LOG_MSG = true;
    public static final boolean SHOW_DOWNLOAD_LOG_MSG = true;
    public static final boolean SHOW_DEVICE_LOG_MSG = true;
    public static final boolean SHOW_ALRAM_MSG = true;

    public static final boolean SHOW_FIRE_BASE_MSG = true;
    public static final boolean SHOW_IN_BACKGROUND_MSG = true;
    public static final boolean SHOW_SPECIAL_MSG = true;
    public static void printService(String aMsg) {
        if (SHOW_SERVICE_MSG) {
            Log.e("MyLogs: " + "Services : ", "------>" + aMsg);
        }
    }

    public static void printMain(String aMsg) {
        if (SHOW_MAIN_ACTIVITY_MSG) {
            Log.e("MyLogs: " + "Main : ", "------>" + aMsg);
        }
    }
    /**
     * LongLogTag suppresses Android lint's warning about tags longer than its limit.
     */
    @SuppressLint("LongLogTag")
    public static void printNoInteractionTimer(String aMsg) {
        // SHOW_NO_ACTION_TIMER_MSG is false, so this helper prints nothing until that flag
        // changes; every other category flag here is true.
        if (SHOW_NO_ACTION_TIMER_MSG) {
            Log.e("MyLogs: " + "NoActionTimer: ", aMsg + " at: "+ DateUtils.getGMTDate());
        }
    }


    public static void printSpecialMsg(String aMsg) {
        if (SHOW_SPECIAL_MSG) {
            Log.e("MyLogs: " + "SpecialMsg : ", aMsg + " at: " + DateUtils.getGMTDate());
        }
    }
    @SuppressLint("LongLogTag")
    public static void printDownloadLogs(String aMsg) {
        if(SHOW_DOWNLOAD_LOG_MSG) {
            Log.e("MyLogs: " + "Downloads Logs: ", aMsg + " at: "+DateUtils.getGMTDate());
        }
    }
    public static void printPollHitLogs(String aMsg){

        if(SHOW_POLL_HIT_LOG_MSG) {
            Log.e("MyLogs: " + "Poll Hit Logs: ", aMsg + " at: "+DateUtils.getGMTDate());
        }
    }
    public static void printDeviceLogs(String aMsg) {
        if(SHOW_DEVICE_LOG_MSG) {
            Log.e("MyLogs: " + "Device Logs: ", aMsg + " at: "+DateUtils.getGMTDate());
        }
    }
    /**
     * aContext is not used; only the string and the timestamp are logged.
     */
    public static void printAlarmDetails(Context aContext,String aString){
        if(SHOW_ALRAM_MSG) {
            Log.e("MyLogs: " + "Alarm: ", aString + " at: "+DateUtils.getGMTDate());
        }
    }

    public static void printFireBase(String aMsg){
        if(SHOW_FIRE_BASE_MSG) {
            Log.e("MyLogs: " + "Fire Base : ", "--> " + aMsg);
        }
    }

    @SuppressLint("LongLogTag")
    public static void printIsBackground(String aMsg){
        if(SHOW_IN_BACKGROUND_MSG) {
            Log.e("MyLogs: " + "App Background : ", aMsg + " at: "+DateUtils.getGMTDate());
        }
    }


    //create a testing log function where all user defined testing logs will come in this function
    public static final boolean SHOW_TESTINGLOG_PARAMETERS = true;
    /**
     * Logs the caller name, an arrow, then the message, all under the SECTION_API category.
     */
    public static void printTestinglogs(String callingfrom,String aMsg) {
        if(SHOW_TESTINGLOG_PARAMETERS) {
            Log.e("MyLogs: " + "SECTION_API: ", callingfrom + " --->"+aMsg);
        }
    }


    //create a debug logs
    public static final boolean SHOW_DEBEGLOG_PARAMETERS = true;
    public static void printdebuglogs(String callingfrom,String aMsg) {
        if(SHOW_DEBEGLOG_PARAMETERS) {
            Log.e("MyLogs: " + "Debug Logs : ", callingfrom + " --->"+aMsg);
        }
    }

    //create a notification logs
    public static final boolean SHOW_NOTIFICATION_LOG_PARAMETERS = true;
    @SuppressLint("LongLogTag")
    public static void printnotificationlogs(String callingfrom,String aMsg) {
        if(SHOW_NOTIFICATION_LOG_PARAMETERS) {
            // The literal "callingfrom" is joined to the caller text with no separator: caller
            // "Main" with message "x" prints "callingfromMain --->x".
            Log.e("MyLogs: " + "Notification Logs :", "callingfrom"+callingfrom + " --->"+aMsg);
        }
    }


}
