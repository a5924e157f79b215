/*
 * Full-screen placeholder screen showing "Ad" on a blue background. It closes itself after three
 * seconds or when tapped. launch adds FLAG_ACTIVITY_NEW_TASK so it can be started from a
 * non-activity Context such as the application.
 */
package com.ht.adsdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import launcher.ExemptActivity;

public class HTSplashActivity extends ExemptActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HTSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView for the window to use
        // it.
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 90, 160));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> finish());
        setContentView(view);
        // The 3000 ms timer runs on the view's handler, starting from onCreate.
        view.postDelayed(this::finish, 3000);
    }
}
