/*
 * Static getters and setters that store mission progress as int counters and one boolean flag in
 * SharedPreferences opened in private mode. Values are spread over four files: "DAILY", the file
 * named by prefName, "Publish" and "setUnlockOwll". Each setter writes the same file and key that
 * its getter reads. Missing counters read as 0, and the flag reads as defaultUnlock. Every setter
 * writes with commit(), so it blocks the calling thread until the value is stored.
 */
package com.app.support;

import android.content.Context;
import android.content.SharedPreferences;

public class MissionPrefs {


    /**
     * Public and mutable. Changing it moves the city, birds and owl values to another file, and
     * values stored under the old name are no longer read.
     */
    public static String prefName="NewMission";

    /**
     * The value getOwlUnlocked returns when its key is absent; like prefName, it can be reassigned
     * at run time.
     */
    public static boolean defaultUnlock= false;

    /**
     * Reads the "DAILY" file, the same one setDailyMissionCompleted writes.
     */
    public static Integer getDailyMissionCompleted(Context context) {
        SharedPreferences settings = context.getSharedPreferences("DAILY",
                Context.MODE_PRIVATE);
        Integer completed = settings.getInt("completeDailyMission", 0);
        return completed;
    }

    /**
     * The Integer is unboxed for putInt, so passing null throws NullPointerException; the same
     * holds for every setter here.
     */
    public static void setEarlyCityCompleted(Context context,Integer completed) {
        SharedPreferences settings = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("completeEarlyCityyy",completed);
        editor.commit();
    }

    public static void setEarlyBirdsCompleted(Context context,Integer completed) {
        SharedPreferences settings = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("completeEarlyBirds",completed);
        editor.commit();

    }
    public static void setOwlCompleted(Context context,Integer completed) {
        SharedPreferences settings = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("completeOwl",completed);
        editor.commit();

    }
    public static Integer getOwlCompleted(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        Integer completed = settings.getInt("completeOwl", 0);
        return completed;
    }
    /**
     * Uses its own "Publish" file rather than prefName.
     */
    public static Integer getEarlyPublishCompleted(Context context) {
        SharedPreferences settings = context.getSharedPreferences("Publish",
                Context.MODE_PRIVATE);
        Integer completed = settings.getInt("completeEarlyPublish", 0);
        return completed;
    }
    public static void setDailyMissionCompleted(Context context,Integer completed) {
        SharedPreferences settings = context.getSharedPreferences("DAILY",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("completeDailyMission",completed);
        editor.commit();
    }

    public static void setEarlyPublishCompleted(Context context,Integer completed) {
        SharedPreferences settings = context.getSharedPreferences("Publish",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("completeEarlyPublish",completed);
        editor.commit();
    }

    /**
     * The flag lives in its own file "setUnlockOwll" under the key "setUnlockOwl", and this class
     * only reads it.
     */
    public static Boolean getOwlUnlocked(Context context){
        SharedPreferences settings = context.getSharedPreferences("setUnlockOwll",
                Context.MODE_PRIVATE);
        Boolean unlock = settings.getBoolean("setUnlockOwl", defaultUnlock);
        return unlock;
    }

    /**
     * Key "completeEarlyCityyy" must match the one used by setEarlyCityCompleted exactly.
     */
    public static Integer getEarlyCityCompleted(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        Integer completed = settings.getInt("completeEarlyCityyy", 0);
        return completed;
    }


    public static Integer getEarlyBirdsCompleted(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        Integer completed = settings.getInt("completeEarlyBirds", 0);
        return completed;
    }
}
