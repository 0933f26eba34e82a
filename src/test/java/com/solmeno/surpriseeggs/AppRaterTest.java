/*
 * Drives MainActivity under Robolectric and treats each pause and resume as one launch, with
 * setup() in @Before counting as the first. The counts of shown dialogs are running totals: the
 * first prompt makes 1 and a repeated one makes 2. Clicking a button and then idling the main
 * looper lets the listener and the preference write finish before the next launch. Robolectric
 * gives each test fresh preferences and an empty dialog list.
 */
package com.solmeno.surpriseeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.solmeno.surpriseeggs.Main.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rate prompt, counted on each of MainActivity's resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void firstLaunch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void launch() {
        // Pausing first is what lets resume run again, and each resume is one launch.
        controller.pause().resume();
    }

    /**
     * setup() was launch one, so these two make the third, where the count reaches the threshold.
     */
    private AlertDialog thirdLaunch() {
        launch();
        launch();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The click's handling is queued on the main looper; idling runs it before the test
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePromptComesOnTheThirdLaunchAsWideAsGiven() {
        launch();
        // After setup and one launch the count is 2, still below three.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        AlertDialog prompt = thirdLaunch();
        assertTrue(prompt.isShowing());
        int width = controller.get().dm.widthPixels;
        // The activity passes four fifths of the screen width with integer division: 1080 px gives
        // 1080 - 216 = 864.
        assertEquals(width - width / 5, prompt.getWindow().getAttributes().width);
    }

    @Test
    public void rateOpensTheStoreAndStopsAsking() {
        thirdLaunch();
        click(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Constants.RATE_PLAY_GOOGLE_URL, store.getDataString());
        // With the flag set, the fourth launch returns early, so the total stays at the one
        // prompt.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void laterAsksAgainOnTheNextLaunch() {
        thirdLaunch();
        click(AlertDialog.BUTTON_NEUTRAL);
        launch();
        // Later stores nothing, so launch four reaches a count of 4, prompts again, and the total
        // is 2.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void neverStopsAsking() {
        thirdLaunch();
        click(AlertDialog.BUTTON_NEGATIVE);
        launch();
        launch();
        // Two launches after never still leave the single prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
