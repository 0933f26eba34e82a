/*
 * Turns a raw resource name or id into fire-and-forget playback. Each call creates its own
 * MediaPlayer, starts it and releases it when it completes, so overlapping calls play together and
 * nothing has to stop them.
 */
package com.solmeno.surpriseeggs;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the game's sounds from res/raw, each on a player of its own that is released when it ends.
 */
public class MusicSounds {

    public void setUnwrapTone(Context context, MediaPlayer mp, String soundName) {
        // The name is resolved at run time, so a sound missing from res/raw shows up only when
        // played; getIdentifier gives 0 for it.
        play(context, context.getResources().getIdentifier(soundName, "raw", context.getPackageName()));
    }

    public void setToyTone(Context context, MediaPlayer mp) {
        play(context, R.raw.toy);
    }

    public void setToyShakeBeepTone(Context context, MediaPlayer mp) {
        play(context, R.raw.beep);
    }

    private void play(Context context, int soundId) {
        MediaPlayer mp = MediaPlayer.create(context, soundId);
        // create returns null when the player cannot be prepared; the sound is then silently
        // skipped.
        if (mp == null) {
            return;
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Only this local player refers to the instance, so releasing it here is what
                // frees it once the sound ends.
                player.release();
            }
        });
        mp.start();
    }
}
