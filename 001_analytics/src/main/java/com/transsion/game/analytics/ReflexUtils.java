package com.transsion.game.analytics;

import android.util.Log;

import java.lang.reflect.Field;

public class ReflexUtils {
    private static final String TAG = "GAD_Analytics";

    // Reads the "isPure" flag of the game ad SDK, if that SDK is present.
    public static boolean isPure(){
        try{
            Class clz = Class.forName("com.transsion.gamead.PublicConfigs");
            Field field = clz.getField("isPure");
            // Static field, so the object passed to get is ignored; a missing class, missing field
            // or non-boolean value all reach the catch and yield false.
            return (boolean) field.get(clz);
        }catch (Exception ex){
            if(LogConfig.enabled) {
                Log.e(TAG, "Can not find game ad version.");
            }
            return false;
        }
    }
}
