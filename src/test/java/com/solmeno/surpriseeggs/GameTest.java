/*
 * Plays the game by clicking MainActivity's views and reads the result back as the resource names
 * of their drawables, so assertions compare names such as a type's _egg or a figure's _box. The
 * create listener collects every MediaPlayer, and played() drains that list while checking each
 * one was started, so tests clear it after taps they ignore. Each sound is given a 200 ms length
 * so that idling the looper reaches its end. Figure lists and egg types are private, and tests
 * read them by reflection as <type>Figures and arrayOfEggType.
 */
package com.solmeno.surpriseeggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * The board, the unwrapping, the figures and the levels, through MainActivity's own handlers, as
 * a player taps.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity activity;
    private ImageButton bigEgg;

    @Before
    public void start() {
        // MediaInfo(200, 0) is a 200 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bigEgg = activity.findViewById(R.id.eggButton);
    }

    /**
     * Grid eggs are views egg1 to egg24 found by name; any other n gives id 0 and a null view.
     */
    private ImageButton egg(int n) {
        return activity.findViewById(activity.getResources().getIdentifier("egg" + n, "id", activity.getPackageName()));
    }

    /**
     * Works only for drawables set from a resource id, since it reads the id they were created
     * from.
     */
    private String shown(ImageView view) {
        return activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** The sounds started since the last call, by name. */
    private List<String> played() {
        List<String> names = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            // A player that was created but never started fails the test here.
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
            names.add(activity.getResources().getResourceEntryName(player.getSourceResId()));
        }
        players.clear();
        return names;
    }

    private void tap(ImageView view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
    }

    /**
     * Each egg takes seven taps: the grid tap makes it the big egg, then four taps show frames 2
     * to 5, the fifth shows the box and the sixth takes the figure out.
     */
    private void open(int from, int to) {
        for (int n = from; n <= to; n++) {
            egg(n).performClick();
            tap(bigEgg, 6);
        }
        players.clear();
    }

    /**
     * Tallies all 24 grid eggs by drawable name; level one is 6 each of four types.
     */
    private Map<String, Integer> board() {
        Map<String, Integer> types = new TreeMap<>();
        for (int n = 1; n <= 24; n++) {
            types.merge(shown(egg(n)), 1, Integer::sum);
        }
        return types;
    }

    /**
     * The type is given in lower case, so kinder reads the field kinderFigures.
     */
    private String[] figures(String type) throws Exception {
        Field field = MainActivity.class.getDeclaredField(type + "Figures");
        field.setAccessible(true);
        return (String[]) field.get(activity);
    }

    private Button popupButton() {
        // Asserts the popup is showing before handing back its start button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.btnStartAgain);
    }

    @Test
    public void startShowsTheLevelOneBoardWithEggOneAsTheBigEgg() {
        assertEquals(Map.of("barbie_egg", 6, "frozen_egg", 6, "kinder_egg", 6, "spider_egg", 6), board());
        // The big egg starts on frame 1 of egg 1's type, so a grid kinder_egg gives kinder_egg_1.
        assertEquals(shown(egg(1)) + "_1", shown(bigEgg));
    }

    @Test
    public void unwrappingShowsEachFrameThenABoxOfTheEggsType() throws Exception {
        // The type is the grid drawable name without _egg.
        String type = shown(egg(1)).replace("_egg", "");
        for (int frame = 2; frame <= 5; frame++) {
            bigEgg.performClick();
            assertEquals(type + "_egg_" + frame, shown(bigEgg));
        }
        assertEquals(List.of("unwrap_1", "unwrap_2", "unwrap_3", "unwrap_4"), played());

        bigEgg.performClick();
        String box = shown(bigEgg);
        // The box must end in _box, and its stem must be one of that type's figures.
        assertTrue(box, box.endsWith("_box") && Arrays.asList(figures(type)).contains(box.replace("_box", "")));
        // Copied before played() clears the list, so the open_egg player can still be checked
        // after the wait.
        List<ShadowMediaPlayer> started = new ArrayList<>(players);
        assertEquals(List.of("open_egg"), played());
        ImageView effect = activity.findViewById(R.id.imgEffect);
        assertSame(activity.anim, effect.getAnimation());

        // One second passes the 200 ms length, so completion fires and the release moves the
        // player to END.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ShadowMediaPlayer.State.END, started.get(0).getState());
    }

    @Test
    public void takingTheFigureOutPutsItOnTheGridEggAndOpensIt() {
        // Five taps reach the box; the sixth, below, takes the figure out.
        tap(bigEgg, 5);
        String figure = shown(bigEgg).replace("_box", "");
        players.clear();
        bigEgg.performClick();
        assertEquals(figure, shown(bigEgg));
        assertEquals(figure + "_small", shown(egg(1)));
        // The array is zero-based, so index 0 is egg1.
        assertTrue(activity.eggButtonOpenedClosed[0]);
        assertEquals(List.of("toy"), played());
    }

    @Test
    public void twoToyTapsAnimateItAndTheThirdLoadsAnUnopenedEgg() {
        tap(bigEgg, 6);
        players.clear();
        for (int i = 0; i < 2; i++) {
            // Cleared first, so a non-null animation proves this tap started a new one.
            bigEgg.clearAnimation();
            bigEgg.performClick();
            assertNotNull(bigEgg.getAnimation());
        }
        assertEquals(List.of("toy", "toy"), played());
        String figure = shown(bigEgg);

        // The third tap loads an unopened egg; opening it makes two opened eggs, egg 1 and this
        // one.
        bigEgg.performClick();
        String next = shown(bigEgg);
        assertNotEquals(figure, next);
        assertTrue(next, next.endsWith("_egg_1"));
        tap(bigEgg, 6);
        int opened = 0;
        for (boolean eggOpened : activity.eggButtonOpenedClosed) {
            opened += eggOpened ? 1 : 0;
        }
        assertEquals(2, opened);
    }

    @Test
    public void anOpenedGridEggShakesAndAnUnopenedOneBecomesTheBigEgg() {
        tap(bigEgg, 6);
        String figure = shown(bigEgg);
        players.clear();
        // Tapping the opened egg 1 shakes it and beeps, but the big egg keeps its figure.
        egg(1).performClick();
        assertNotNull(egg(1).getAnimation());
        assertEquals(List.of("beep"), played());
        assertEquals(figure, shown(bigEgg));

        ImageView effect = activity.findViewById(R.id.imgEffect);
        // An unopened egg becomes the big egg with a zoom, and the rotating effect is stopped; egg
        // 2, index 1, is not opened yet.
        egg(2).performClick();
        assertEquals(shown(egg(2)) + "_1", shown(bigEgg));
        assertNotNull(bigEgg.getAnimation());
        assertNull(effect.getAnimation());
        assertFalse(activity.eggButtonOpenedClosed[1]);

        // One tap here and five after add up to the six that open egg 2, with the opened egg 1
        // tapped in between, so shaking an opened egg does not reset the unwrapping in progress.
        bigEgg.performClick();
        egg(1).performClick();
        tap(bigEgg, 5);
        assertTrue(activity.eggButtonOpenedClosed[1]);
    }

    @Test
    public void aBoxDrawnAfterTheRetriesAreSpentHoldsItsOwnFigure() throws Exception {
        // Marking all of egg 1's figures as collected leaves none unseen; the figure taken out
        // must still be the one on the drawn box.
        activity.eggOpenCollection.addAll(Arrays.asList(figures(shown(egg(1)).replace("_egg", ""))));
        tap(bigEgg, 5);
        String box = shown(bigEgg);
        bigEgg.performClick();
        assertEquals(box.replace("_box", ""), shown(bigEgg));
    }

    @Test
    public void eachFinishedLevelOffersTheNextWithTheInterstitialAndLevelTenStartsOverAtOne() {
        // Thirteen opened eggs request no interstitial; the fourteenth does, and leaves it loaded.
        open(1, 13);
        assertNull(activity.interstitialAd);
        open(14, 14);
        assertEquals("loaded", activity.interstitialAd.state);
        for (int level = 2; level <= 10; level++) {
            // The first pass finishes level one with eggs 15 to 24; later passes open the whole
            // new board.
            open(level == 2 ? 15 : 1, 24);
            Button start = popupButton();
            assertEquals("Start level " + level, start.getText().toString());
            start.performClick();
            assertEquals(level, activity.level);
            // Each start button shows the interstitial loaded during that level.
            assertEquals("shown", activity.interstitialAd.state);
            if (level == 2) {
                // Level two brings six eggs of a new type, shown by their first frame, taken from
                // the four level one types: 6 + 4 + 5 + 5 + 4 = 24.
                assertEquals(Map.of("animal_egg_1", 6, "barbie_egg", 4, "frozen_egg", 5, "kinder_egg", 5, "spider_egg", 4), board());
            }
        }
        // Finishing level ten offers the completed text instead of a next level, and its button
        // returns to the level one board.
        open(1, 24);
        Button again = popupButton();
        assertEquals(activity.getString(R.string.completed), again.getText().toString());
        again.performClick();
        assertEquals(1, activity.level);
        assertEquals(Map.of("barbie_egg", 6, "frozen_egg", 6, "kinder_egg", 6, "spider_egg", 6), board());
    }

    @Test
    public void everyImageTheGameAsksForExists() throws Exception {
        Field types = MainActivity.class.getDeclaredField("arrayOfEggType");
        types.setAccessible(true);
        // Each type is written into slot 1 of the array, so tapping egg 2 loads that type; every
        // frame and each figure's three images must then exist.
        for (MainActivity.EggType type : MainActivity.EggType.values()) {
            ((MainActivity.EggType[]) types.get(activity))[1] = type;
            egg(2).performClick();
            for (int frame = 1; frame <= 6; frame++) {
                assertNotNull(type + " frame " + frame, bigEgg.getDrawable());
                // Six taps step the egg through its frames, box and figure, and each must have a
                // drawable.
                bigEgg.performClick();
            }
            for (String toy : figures(type.name().toLowerCase())) {
                for (String name : List.of(toy, toy + "_box", toy + "_small")) {
                    assertNotEquals(name, 0, activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
                }
            }
        }
    }
}
