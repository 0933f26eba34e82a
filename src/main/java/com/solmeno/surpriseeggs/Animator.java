package com.solmeno.surpriseeggs;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * The game's animations: the revealed figure, an opened grid egg, the new big egg and the effect.
 */
public class Animator {

    public void ToyAnimation(Context context, ImageButton button) {
        button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.toy));
    }

    public void ToyShakeAnimation(Context context, ImageButton button) {
        button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
    }

    public void EggZoomOutAnimation(Context context, ImageButton button) {
        button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out));
    }

    /**
     * Turns the effect image without end, until EggClick cancels the animation.
     */
    public void StartAnimation(ImageView image, RotateAnimation anim) {
        anim.setDuration(4000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        image.startAnimation(anim);
    }
}
