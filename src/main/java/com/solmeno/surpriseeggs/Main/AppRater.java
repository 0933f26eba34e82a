/*
 * Keeps a launch count and a never-again flag in a private preferences file, and decides from them
 * whether to show the rate dialog. app_launched is called once per launch and increments the count
 * before checking it. The third call therefore shows the dialog, and every later call does too,
 * until the rate or never button sets the flag. The dialog's width is supplied by the caller.
 */
package com.solmeno.surpriseeggs.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;

import com.solmeno.surpriseeggs.R;

/**
 * Counts launches and, from the third on, asks the player to rate the app until it is rated or
 * the player says never.
 */
public class AppRater {

    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void app_launched(Context context, int width) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.SharePrefAPPRATERBABYPHONE, Context.MODE_PRIVATE);
        // Once the flag is set, the count is no longer incremented either.
        if (prefs.getBoolean(Constants.DONTSHOWAGAIN, false)) {
            return;
        }
        // The first call reads 0 and writes 1, and the third writes 3, which reaches the
        // threshold. The later button stores nothing, so the fourth launch prompts again.
        long launchCount = prefs.getLong(Constants.LAUNCH_COUNT, 0) + 1;
        prefs.edit().putLong(Constants.LAUNCH_COUNT, launchCount).apply();
        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(context, prefs, width);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs, int width) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(Constants.APP_TITLE)
                .setMessage(context.getString(R.string.rate_message, Constants.APP_TITLE))
                .setPositiveButton(context.getString(R.string.rate, Constants.APP_TITLE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is applied before the store intent starts, so it holds even if
                        // starting the activity throws.
                        prefs.edit().putBoolean(Constants.DONTSHOWAGAIN, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.RATE_PLAY_GOOGLE_URL)));
                    }
                })
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(Constants.DONTSHOWAGAIN, true).apply();
                    }
                })
                .show();
        // Only the width is forced; the height still follows the message and buttons.
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
