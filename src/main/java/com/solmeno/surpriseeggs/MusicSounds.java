package com.solmeno.surpriseeggs;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the game's sounds from res/raw, each on a player of its own that is released when it ends.
 */
public class MusicSounds {

    public void setUnwrapTone(Context context, MediaPlayer mp, String soundName) {
        play(context, mp, context.getResources().getIdentifier(soundName, "raw", context.getPackageName()));
    }

    public void setToyTone(Context context, MediaPlayer mp) {
        play(context, mp, R.raw.toy);
    }

    public void setToyShakeBeptone(Context context, MediaPlayer mp) {
        play(context, mp, R.raw.beep);
    }

    private void play(Context context, MediaPlayer mp, int soundId) {
        mp = MediaPlayer.create(context, soundId);
        if (mp == null) {
            return;
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }
}
