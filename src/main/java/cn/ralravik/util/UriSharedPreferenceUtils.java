package cn.ralravik.util;

import android.content.Context;

import cn.ralravik.App;

public class UriSharedPreferenceUtils {

    public static void setAppPairFinish(String finish) {
        App.getInstance().getSharedPreferences("uri_shared", Context.MODE_PRIVATE).edit().putString("appPairFinish", finish).apply();
    }
}
