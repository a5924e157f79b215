// Stand-in for the game-center sign-in service: login answers not signed in, exit asks to quit.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.function.IntConsumer;

import gamecenter.GameCenterCallback;
import response.SdkResponse;

public class OooO00o_2 {
    public static final String TAG = "GameCenter";
    private static final OooO00o_2 instance = new OooO00o_2();

    public static OooO00o_2 Oooo000() { return instance; }

    public void OooooOo(Context context) { Log.d(TAG, "init"); }

    public void OoooOoO(Activity activity, GameCenterCallback callback) {
        Log.d(TAG, "login");
        callback.onResult(-1, new SdkResponse());
    }

    public void OoooOOo(Activity activity, IntConsumer callback) {
        new AlertDialog.Builder(activity).setMessage("Quit the game?")
                .setPositiveButton("Quit", (d, which) -> callback.accept(10001))
                .setNegativeButton("Cancel", (d, which) -> callback.accept(-1)).show();
    }
}
