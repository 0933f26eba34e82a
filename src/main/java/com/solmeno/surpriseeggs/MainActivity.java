/*
 * Runs a surprise-egg game board with 24 small egg buttons and one big egg. Each small egg gets an
 * egg type under per-level quotas, and the player taps the big egg through unwrap frames to a
 * boxed figure and then the figure itself. All progress lives in instance fields: currentEgg picks
 * the board slot, arrayOfEggType gives its type, and currentToyImageName names the big egg's
 * frame, which decides what the next tap in onImageClick does. LoadEggs builds a board for the
 * current level and EggClick shows the chosen egg's first frame. onImageClick advances frames and
 * marks eggs opened; when all 24 are open it raises the level and shows a popup whose button calls
 * LoadEggs again. Drawables are looked up by name at run time, so every name string built here
 * must match a drawable resource.
 */
package com.solmeno.surpriseeggs;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solmeno.surpriseeggs.Main.AppRater;
import com.solmeno.surpriseeggs.Main.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Uses members it does not declare, so they come from IdeaMkMainActivity: rand, dm, tabletSize,
 * mAdView, adViewFacebook, interstitialAd, requestInterstitial and showInterstitial.
 */
public class MainActivity extends IdeaMkMainActivity {

    /**
     * Drawable for the big egg; each branch of onImageClick recomputes it, and the end of that
     * method applies it.
     */
    private int eggImageResource = R.drawable.kinder_egg_1;
    /**
     * Base name of the last figure drawn by GetRandomFigureResourceId, without the _box suffix.
     */
    private String toyImageName = "toy1";
    /**
     * State key for onImageClick: "<prefix>_egg_N" while unwrapping, "toyN_box" once a figure is
     * revealed, and "toyN" once it is out of its box.
     */
    private String currentToyImageName = "kinder_egg_1";
    private String eggName = "";
    private Animator oMyAnimator;

    /**
     * getRandomEggType maps its draws 1 to 13 onto these constants in declaration order, so Kinder
     * is 1 and Sport is 13; reordering them changes which quota each draw checks.
     */
    public enum EggType {
        Kinder, Frozen, Barbie, Spider, Animal,
        Cars, Kittens, Birds, Dwarfs, Kinder2,
        Animal2, Girls, Sport
    }

    /**
     * Type of each board slot; index i holds egg number i+1, the same numbering used by
     * currentEgg, eggButtonIdCollection and the view tags read in onEggClick.
     */
    private EggType[] arrayOfEggType = new EggType[24];
    private Boolean[] EggOpened = new Boolean[24];
    /**
     * 1-based slot of the egg shown big; every array access subtracts 1.
     */
    private int currentEgg = 1;
    /**
     * Number of unwrap frames: a tap on frames 1 to 4 loads the next frame, and a tap on frame 5
     * reveals a figure.
     */
    private int maxEggsOpeningImages = 5;
    /**
     * Redraws spent avoiding duplicate figures; shared by all GetRandomFigureResourceId calls
     * until it reaches 15 or ResetCounters clears it.
     */
    private int randomFigureCounter = 0;
    /**
     * Current level, from 1 to numberOfLevels; it selects quotas, background and level popup, and
     * wraps to 1 after the last level.
     */
    int level = 1;
    Animation rotation;
    private MusicSounds oMusicSounds;
    private MediaPlayer mp_open;
    AnimationDrawable animationDrawable;
    int randNum, num;
    ImageButton eggButton;
    /**
     * Set at the first figure reveal; EggClick checks it for null because no reveal may have
     * happened yet.
     */
    ImageView imgEffect;
    RotateAnimation anim;
    RelativeLayout relativeLayout;
    private Tracker tracker;

    /**
     * Taps on the unboxed figure; taps at counts 0 and 1 play ToyAnimation and the third tap jumps
     * to another unopened egg. EggClick sets it back to 0.
     */
    private int countToyTap = 0;

    //set count per egg type
    private int kinderCount = 0;
    private int frozenCount = 0;
    private int barbieCount = 0;
    private int spiderCount = 0;
    private int animalCount = 0;
    private int carsCount = 0;
    private int kittensCount = 0;
    private int birdsCount = 0;
    private int dwarfsCount = 0;
    private int kinder2Count = 0;
    private int animal2Count = 0;
    private int girlsCount = 0;
    private int sportCount = 0;

    /**
     * The *Count fields are per-level quotas and the *Counter fields are how many eggs of that
     * type the board already holds. getRandomEggType stops choosing a type once its counter
     * equals its quota.
     */
    private int kinderCounter = 0;
    private int frozenCounter = 0;
    private int barbieCounter = 0;
    private int spiderCounter = 0;
    private int animalCounter = 0;
    private int carsCounter = 0;
    private int kittensCounter = 0;
    private int birdsCounter = 0;
    private int dwarfsCounter = 0;
    private int kinder2Counter = 0;
    private int animal2Counter = 0;
    private int girlsCounter = 0;
    private int sportCounter = 0;

    /**
     * Kinder eggs figures names
     */
    private String[] kinderFigures = {"toy5", "toy7", "toy10", "toy17", "toy44", "toy38", "toy57", "toy58", "toy109", "toy111"};
    /**
     * Like kinderFigures, each name here and in the arrays below is a base name: onImageClick
     * needs drawables named "<name>_box", "<name>" and "<name>_small" for it.
     */
    private String[] frozenFigures = {"toy36", "toy33", "toy49", "toy27", "toy13", "toy4", "toy32", "toy106", "toy107", "toy110"};
    private String[] barbieFigures = {"toy29", "toy26", "toy50", "toy12", "toy83", "toy96", "toy97", "toy98", "toy99", "toy114"};
    private String[] spiderFigures = {"toy34", "toy35", "toy30", "toy59", "toy9", "toy18", "toy43", "toy45"};
    private String[] animalFigures = {"toy69", "toy70", "toy48", "toy3", "toy23", "toy24"};
    private String[] carsFigures = {"toy16", "toy19", "toy37", "toy46", "toy47", "toy55",
            "toy94", "toy100", "toy102", "toy104", "toy105", "toy113", "toy116"};
    private String[] kittensFigures = {"toy71", "toy72", "toy73", "toy74", "toy76", "toy86", "toy87", "toy112"};
    private String[] birdsFigures = {"toy1", "toy6", "toy8", "toy25", "toy31", "toy52"};
    private String[] dwarfsFigures = {"toy11", "toy14", "toy15", "toy20", "toy21", "toy22"};
    private String[] kinder2Figures = {"toy42", "toy53", "toy54", "toy85", "toy88", "toy90", "toy101",
            "toy103", "toy117", "toy118"};
    private String[] animal2Figures = {"toy40", "toy2", "toy75", "toy77", "toy80",
            "toy93", "toy95", "toy108", "toy115"};
    private String[] girlsFigures = {"toy56", "toy81", "toy82", "toy89", "toy91", "toy92"};
    private String[] sportFigures = {"toy119", "toy120", "toy121", "toy122", "toy123", "toy124", "toy125", "toy126"};

    /**
     * List to save open eggs figures names
     */
    List<String> eggOpenCollection = new ArrayList<String>();

    /**
     * After this level the completed popup is shown and play restarts at level 1.
     */
    private int numberOfLevels = 10;
    /**
     * Small egg button ids in board order; entry i is egg i+1, and each button's tag must hold
     * that number as text for onEggClick.
     */
    private int[] eggButtonIdCollection = new int[]{R.id.egg1, R.id.egg2, R.id.egg3, R.id.egg4, R.id.egg5, R.id.egg6, R.id.egg7,
            R.id.egg8, R.id.egg9, R.id.egg10, R.id.egg11, R.id.egg12, R.id.egg13, R.id.egg14, R.id.egg15, R.id.egg16, R.id.egg17,
            R.id.egg18, R.id.egg19, R.id.egg20, R.id.egg21, R.id.egg22, R.id.egg23, R.id.egg24};

    /**
     * true once a slot's figure has been taken out of its box; CheckAllEggsOpened,
     * numberOfRemainingEggs and OpenRandomEgg read it, and LoadEggs clears it.
     */
    boolean[] eggButtonOpenedClosed = new boolean[24];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved bundle is not handed on, so a recreated activity, whose fields start from
        // their initializers, begins a new board at level 1.
        super.onCreate(null);
        oMyAnimator = new Animator();
        oMusicSounds = new MusicSounds();
        // Full turn about the view's centre; started on imgEffect at each reveal and cancelled by
        // EggClick.
        anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Must run before the big egg is set: it creates rand and fills arrayOfEggType, which
        // GetEggResourceIdForEggNum reads through GetEggType.
        LoadEggs();

        //load the first egg
        ImageButton bigEggBtn = findViewById(R.id.eggButton);
        eggImageResource = GetEggResourceIdForEggNum(1);

        // ClearImage dereferences the button's current drawable, so the layout must give eggButton
        // an image before this point.
        ClearImage(bigEggBtn);

        bigEggBtn.setImageResource(eggImageResource);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        dm = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Passes 80% of the screen width, e.g. 1080 - 1080/5 = 864 pixels on a 1080-pixel-wide
        // screen.
        AppRater.app_launched(this, dm.widthPixels - (dm.widthPixels / 5));

        tracker = ((MyApplication) getApplication()).getDefaultTracker();
        tracker.setScreenName("MainScreen");
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        // onStart runs before onResume, so on the first start the tracker has not been fetched
        // yet.
        if (tracker == null) {
            tracker = ((MyApplication) getApplication()).getDefaultTracker();
        }
        tracker.setScreenName("MainScreen");
        // Campaign data comes from the launching intent's "referrer" extra; the screen view is
        // sent with it on every start.
        String content = getIntent().getStringExtra("referrer");
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(content)
                .build());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Advances the big egg one step per tap. The loop tries i = 0 to 5 and stops at the first
     * matching branch, so branch order matters: "box" is tested before "toy" because a boxed name
     * also contains "toy". For "kinder_egg_2", at i = 0 neither "_egg_1" nor "_egg_5" matches; at
     * i = 1 "_egg_2" matches and frame 3 loads. For "kinder_egg_5" the last branch already matches
     * at i = 0, and a figure is revealed.
     */
    public void onImageClick(View view) {
        ImageButton bigEggBtn = findViewById(R.id.eggButton);
        for (int i = 0; i < maxEggsOpeningImages + 1; i++) {
            if (currentToyImageName.contains("box")) {
                oMusicSounds.setToyTone(this, mp_open);
                // The figure leaves its box: the board slot shows the "_small" drawable, the slot
                // is marked opened, and the big egg shows the bare figure name.
                ImageButton eggButton = findViewById(eggButtonIdCollection[currentEgg - 1]);
                eggImageResource = GetDrawableId(currentToyImageName.replace("_box", ""));
                eggButton.setImageResource(GetDrawableId(currentToyImageName.replace("_box", "_small")));
                eggButtonOpenedClosed[currentEgg - 1] = true;
                if (tabletSize) {
                    eggButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    eggButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                currentToyImageName = currentToyImageName.replace("_box", "");
                // Recorded so GetRandomFigureResourceId avoids handing out this figure again on
                // the same board.
                eggOpenCollection.add(currentToyImageName);

                //request ad
                if (numberOfRemainingEggs() == 10) {
                    // The opened count grows by exactly one per box tap, so this fires once per
                    // board, on the tap that opens the 14th of 24 eggs.
                    requestInterstitial();
                }
                //open level complete popup.
                if (CheckAllEggsOpened()) {
                    // The board is not rebuilt here; the popup's button calls LoadEggs, which
                    // resets counters and quotas for the new level. Past numberOfLevels the level
                    // wraps to 1 and the completed popup is shown instead.
                    level++;
                    if (level > 1 && level <= numberOfLevels) {
                        setLevelEggTypeCount();
                        showStartLevelPopupDialog(level);
                    } else {
                        level = 1;
                        showCompletedPopupDialog();
                    }
                }
                break;
            } else if (currentToyImageName.contains("toy")) {
                oMusicSounds.setToyTone(this, mp_open);
                // With countToyTap at 0 or 1 the toy animates and the count rises; at 2 the third
                // tap moves to another egg.
                if (countToyTap < 2) {
                    countToyTap++;
                    // The field eggButton is the big egg button, looked up once; the box branch
                    // above uses a local of the same name for a board slot.
                    if (eggButton == null) {
                        eggButton = findViewById(R.id.eggButton);
                    }
                    oMyAnimator.ToyAnimation(this, eggButton);
                } else {
                    OpenRandomEgg();
                }
                break;
            } else if (currentToyImageName.contains("_egg_" + String.valueOf(i + 1)) && i < maxEggsOpeningImages) {
                // GetEggResourceIdForEggNum also rewrites currentToyImageName, so frame i+1 moves
                // to frame i+2 while the sound for frame i+1 plays.
                eggImageResource = GetEggResourceIdForEggNum(i + 2);
                oMusicSounds.setUnwrapTone(this, mp_open, "unwrap_" + String.valueOf(i + 1));
                break;
            } else if (currentToyImageName.contains("_egg_" + String.valueOf(maxEggsOpeningImages))) {
                // GetRandomFigureResourceId sets currentToyImageName to "toyN_box", so the next
                // tap goes to the first branch.
                eggImageResource = GetRandomFigureResourceId(arrayOfEggType[currentEgg - 1]);
                oMusicSounds.setUnwrapTone(this, mp_open, "open_egg");
                imgEffect = findViewById(R.id.imgEffect);
                oMyAnimator.StartAnimation(imgEffect, anim);
                break;
            }
        }
        // The branches only set eggImageResource, and the image is applied once here; if no branch
        // matched, the previous image is applied again.
        ClearImage(bigEggBtn);
        bigEggBtn.setImageResource(eggImageResource);
        bigEggBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);

    }

    /**
     * Picks another unopened egg by random draws and shows it at frame 1. Retries draw from all 24
     * slots. If every slot is open, as while a level popup waits for its button, it gives up after
     * more than 1000 retries and returns, leaving currentEgg on an opened slot and the big egg
     * unchanged.
     */
    private void OpenRandomEgg() {
        currentEgg = rand.nextInt(eggButtonOpenedClosed.length - 1) + 1;
        int counter = 0;
        while (eggButtonOpenedClosed[currentEgg - 1]) {
            currentEgg = rand.nextInt(eggButtonOpenedClosed.length) + 1;
            counter++;
            if (counter > 1000) {
                return;
            }
        }
        EggClick(true);
    }

    private void LoadAddMob() {


    }


    /**
     * Builds a fresh board for the current level: background, counters, quotas, one drawn type per
     * slot with every slot closed, then slot 1 on the big egg.
     */
    private void LoadEggs() {
        RelativeLayout mainLayout = findViewById(R.id.activity_main);

        // Levels 2 to 10 each get their own branch; level 1 and any value outside that range fall
        // through to bg2.
        if(level==2)
        {
            mainLayout.setBackgroundResource(R.drawable.lvl2bg);
            mainLayout.invalidate();
        }else if(level==3)
        {
            mainLayout.setBackgroundResource(R.drawable.lvl3bg);
            mainLayout.invalidate();
        }  else if(level==4)
        {
            mainLayout.setBackgroundResource(R.drawable.lvl4bg);
            mainLayout.invalidate();
        }  else if(level==5)
        {
            mainLayout.setBackgroundResource(R.drawable.lvl5bg);
            mainLayout.invalidate();
        }  else if(level==6)
        {
            mainLayout.setBackgroundResource(R.drawable.lvl6bg);
            mainLayout.invalidate();
        }  else if(level==7)
        {
            mainLayout.setBackgroundResource(R.drawable.lvl7bg);
            mainLayout.invalidate();
        }  else if(level==8)
        {
            mainLayout.setBackgroundResource(R.drawable.lvl8bg);
            mainLayout.invalidate();
        }  else if(level==9)
        {
            mainLayout.setBackgroundResource(R.drawable.lvl9bg);
            mainLayout.invalidate();
        }  else if(level==10)
        {
            mainLayout.setBackgroundResource(R.drawable.lvl5bg);
            mainLayout.invalidate();
        }
        else{
            mainLayout.setBackgroundResource(R.drawable.bg2);
            mainLayout.invalidate();
        }
        // rand is created here, and getRandomEggType, OpenRandomEgg and GetRandomFigureResourceId
        // use it afterwards.
        rand = new Random();
        // ResetCounters must come before setLevelEggTypeCount: level 10 assigns only eight quotas
        // and relies on the other five being zero, so that its total stays at 24.
        ResetCounters();
        setLevelEggTypeCount();

        //Set random eggs.
        for (int i = 0; i < 24; i++) {
            arrayOfEggType[i] = getRandomEggType();
            setEggImage(i, arrayOfEggType[i]);
            eggButtonOpenedClosed[i] = false;
        }

        /* Prept for load the first egg */
        currentEgg = 1;
        // EggClick reads currentEgg, so it must be set first; this also clears countToyTap and any
        // reveal effect left from the last board.
        EggClick(false);
    }

    /**
     * Zeroes quotas, per-type counters and the duplicate-figure retry budget, and empties
     * eggOpenCollection, so figures from the previous board may appear again.
     */
    private void ResetCounters() {
        randomFigureCounter = 0;
        kinderCount = 0;
        frozenCount = 0;
        barbieCount = 0;
        spiderCount = 0;

        //reset count per egg type
        kinderCount = 0;
        animalCount = 0;
        carsCount = 0;
        kittensCount = 0;
        birdsCount = 0;
        dwarfsCount = 0;
        kinder2Count = 0;
        animal2Count = 0;
        girlsCount = 0;
        sportCount = 0;

        eggOpenCollection.clear();
        //reset counters per egg type

        kinderCounter = 0;
        frozenCounter = 0;
        barbieCounter = 0;
        spiderCounter = 0;
        animalCounter = 0;
        carsCounter = 0;
        kittensCounter = 0;
        birdsCounter = 0;
        dwarfsCounter = 0;
        kinder2Counter = 0;
        animal2Counter = 0;
        girlsCounter = 0;
        sportCounter = 0;
    }

    /**
     * The quotas of every level add up to 24, e.g. level 2 is 5+5+4+4+6. getRandomEggType depends
     * on this. With a total below 24 it has no type left to pick and recurses until the stack
     * overflows.
     */
    private void setLevelEggTypeCount() {

        // Each of levels 2 to 10 adds one new type with the largest quota, e.g. Cars gets 6 on
        // level 3 and Sport gets 8 on level 10.
        if (level == 2) {
            kinderCount = 5;
            frozenCount = 5;
            barbieCount = 4;
            spiderCount = 4;
            animalCount = 6;
        } else if (level == 3) {
            kinderCount = 4;
            frozenCount = 3;
            barbieCount = 3;
            spiderCount = 3;
            animalCount = 5;
            carsCount = 6;
        } else if (level == 4) {
            kinderCount = 3;
            frozenCount = 2;
            barbieCount = 2;
            spiderCount = 2;
            animalCount = 5;
            carsCount = 4;
            kittensCount = 6;
        } else if (level == 5) {
            kinderCount = 2;
            frozenCount = 3;
            barbieCount = 2;
            spiderCount = 2;
            animalCount = 2;
            carsCount = 3;
            kittensCount = 4;
            birdsCount = 6;
        } else if (level == 6) {
            kinderCount = 2;
            frozenCount = 2;
            barbieCount = 2;
            spiderCount = 2;
            animalCount = 2;
            carsCount = 3;
            kittensCount = 3;
            birdsCount = 3;
            dwarfsCount = 5;
        } else if (level == 7) {
            kinderCount = 0;
            frozenCount = 2;
            barbieCount = 2;
            spiderCount = 2;
            animalCount = 2;
            carsCount = 2;
            kittensCount = 3;
            birdsCount = 3;
            dwarfsCount = 2;
            kinder2Count = 6;
        } else if (level == 8) {
            kinderCount = 0;
            frozenCount = 1;
            barbieCount = 1;
            spiderCount = 1;
            animalCount = 2;
            carsCount = 2;
            kittensCount = 3;
            birdsCount = 3;
            dwarfsCount = 2;
            kinder2Count = 3;
            animal2Count = 6;
        } else if (level == 9) {
            kinderCount = 0;
            frozenCount = 2;
            barbieCount = 2;
            spiderCount = 0;
            animalCount = 0;
            carsCount = 2;
            kittensCount = 3;
            birdsCount = 2;
            dwarfsCount = 2;
            kinder2Count = 3;
            animal2Count = 2;
            girlsCount = 6;
        } else if (level == 10) {
            carsCount = 2;
            kittensCount = 2;
            birdsCount = 2;
            dwarfsCount = 2;
            kinder2Count = 2;
            animal2Count = 2;
            girlsCount = 4;
            sportCount = 8;
        } else {
            // Level 1 and any level outside 2 to 10 use only the first four types, six eggs each.
            kinderCount = 6;
            frozenCount = 6;
            barbieCount = 6;
            spiderCount = 6;
        }
    }

    /**
     * Draws 1 to 13 and returns the matching type if its quota is nonzero and not yet filled,
     * raising its counter; otherwise it draws again by recursion. On level 1 only draws 1 to 4 can
     * succeed, so early eggs take 13/4 = 3.25 draws on average. The last egg needs the one type
     * with room left, so it takes about 13 draws.
     */
    private EggType getRandomEggType() {
        EggType eggT = EggType.Kinder;

        num = rand.nextInt(13) + 1;

        switch (num) {
            case 1:
                if (kinderCounter != kinderCount && kinderCount != 0) {
                    eggT = EggType.Kinder;
                    kinderCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 2:
                if (frozenCounter != frozenCount && frozenCount != 0) {
                    eggT = EggType.Frozen;
                    frozenCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 3:
                if (barbieCounter != barbieCount && barbieCount != 0) {
                    eggT = EggType.Barbie;
                    barbieCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 4:
                if (spiderCounter != spiderCount && spiderCount != 0) {
                    eggT = EggType.Spider;
                    spiderCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 5:
                if (animalCounter != animalCount && animalCount != 0) {
                    eggT = EggType.Animal;
                    animalCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 6:
                if (carsCounter != carsCount && carsCount != 0) {
                    eggT = EggType.Cars;
                    carsCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 7:
                if (kittensCounter != kittensCount && kittensCount != 0) {
                    eggT = EggType.Kittens;
                    kittensCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 8:
                if (birdsCounter != birdsCount && birdsCount != 0) {
                    eggT = EggType.Birds;
                    birdsCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 9:
                if (dwarfsCounter != dwarfsCount && dwarfsCount != 0) {
                    eggT = EggType.Dwarfs;
                    dwarfsCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 10:
                if (kinder2Counter != kinder2Count && kinder2Count != 0) {
                    eggT = EggType.Kinder2;
                    kinder2Counter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 11:
                if (animal2Counter != animal2Count && animal2Count != 0) {
                    eggT = EggType.Animal2;
                    animal2Counter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 12:
                if (girlsCounter != girlsCount && girlsCount != 0) {
                    eggT = EggType.Girls;
                    girlsCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
            case 13:
                if (sportCounter != sportCount && sportCount != 0) {
                    eggT = EggType.Sport;
                    sportCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;

            default:
                if (kinderCounter != kinderCount && kinderCount != 0) {
                    eggT = EggType.Kinder;
                    kinderCounter++;
                } else {
                    eggT = getRandomEggType();
                }
                break;
        }
        return eggT;
    }

    /**
     * Puts a type's closed image on 0-based board slot num and skips the slot if its button is not
     * found. On tablets CENTER_INSIDE only shrinks images that are too large; elsewhere FIT_CENTER
     * scales them up or down to fit.
     */
    private void setEggImage(int num, EggType eggType) {
        final int eggButtonId = eggButtonIdCollection[num];
        ImageButton eggButton = findViewById(eggButtonId);
        if (eggButton != null) {
            eggButton.setImageResource(GetEggTypeResourceId(eggType));
            if (tabletSize) {
                eggButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                eggButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

    /**
     * Image for a closed egg on the board. Kinder, Frozen, Girls, Barbie and Spider use a plain
     * "<name>_egg" drawable; the other types use their first unwrap frame, and a null type gets
     * kinder_egg.
     */
    private int GetEggTypeResourceId(EggType eggType) {
        int result = R.drawable.kinder_egg;

        if (eggType == EggType.Kinder) {
            result = R.drawable.kinder_egg;
        } else if (eggType == EggType.Frozen) {
            result = R.drawable.frozen_egg;
        } else if (eggType == EggType.Girls) {
            result = R.drawable.girls_egg;
        } else if (eggType == EggType.Barbie) {
            result = R.drawable.barbie_egg;
        } else if (eggType == EggType.Spider) {
            result = R.drawable.spider_egg;
        } else if (eggType == EggType.Animal) {
            result = R.drawable.animal_egg_1;
        } else if (eggType == EggType.Cars) {
            result = R.drawable.cars_egg_1;
        } else if (eggType == EggType.Kittens) {
            result = R.drawable.cats_egg_1;
        } else if (eggType == EggType.Birds) {
            result = R.drawable.birds_egg_1;
        } else if (eggType == EggType.Dwarfs) {
            result = R.drawable.dwarf_egg_1;
        } else if (eggType == EggType.Kinder2) {
            result = R.drawable.kinder2_egg_1;
        } else if (eggType == EggType.Animal2) {
            result = R.drawable.animal2_egg_1;
        } else if (eggType == EggType.Sport) {
            result = R.drawable.sport_egg_1;
        }

        return result;
    }

    /**
     * Returns the same drawable as the board image for the type.
     */
    private int GetBigEggTypeResourceId(EggType eggType) {
        return GetEggTypeResourceId(eggType);
    }

    /**
     * Detaches the current drawable's callback before a new image is set and requests a
     * collection; getDrawable() has no null check, so the button must already show an image.
     */
    private void ClearImage(ImageButton image) {
        image.getDrawable().setCallback(null);
        System.gc();
    }


    /**
     * true only when every slot is open; the loop stops at the first closed slot.
     */
    private boolean CheckAllEggsOpened() {
        boolean result = true;
        for (int i = 0; i < eggButtonOpenedClosed.length; i++) {
            if (!eggButtonOpenedClosed[i]) {
                result = false;
                break;
            }
        }
        return result;
    }


    /**
     * Counts closed slots; onImageClick requests an ad when this reaches 10.
     */
    private int numberOfRemainingEggs() {
        int result = 0;
        for (int i = 0; i < eggButtonOpenedClosed.length; i++) {
            if (!eggButtonOpenedClosed[i]) {
                result++;
            }
        }
        return result;
    }

    /**
     * Handler for the 24 small egg buttons. The tag must be the egg's 1-based number as text, e.g.
     * "7" selects arrayOfEggType[6], and a non-numeric tag makes Integer.valueOf throw
     * NumberFormatException. An open egg only shakes. A closed one becomes current and restarts at
     * frame 1, so an egg left mid-unwrap stays closed and will draw a new figure when opened
     * later.
     */
    public void onEggClick(View view) {
        int egg = Integer.valueOf((String) view.getTag());
        if (eggButtonOpenedClosed[egg - 1]) {
            oMusicSounds.setToyShakeBeepTone(this, mp_open);
            oMyAnimator.ToyShakeAnimation(this, (ImageButton) view);
        } else {
            currentEgg = egg;
            EggClick(false);
        }
    }

    /**
     * Shows the current slot's first unwrap frame on the big egg and plays the zoom animation. It
     * stops the spinning reveal effect and clears countToyTap, so a new egg never inherits the
     * previous egg's tap count.
     */
    public void EggClick(boolean toyShakeAnimation) {
        countToyTap = 0;
        if (imgEffect != null && anim != null) {
            anim.cancel();
            imgEffect.clearAnimation();
        }

        ImageButton bigEggBtn = findViewById(R.id.eggButton);
        eggImageResource = GetEggResourceIdForEggNum(1);
        ClearImage(bigEggBtn);

        bigEggBtn.setImageResource(eggImageResource);
        oMyAnimator.EggZoomOutAnimation(this, bigEggBtn);
    }

    /**
     * Builds "<prefix>_egg_<eggNum>" for currentEgg and makes it currentToyImageName, which moves
     * onImageClick to its next state. A Kittens slot with eggNum 2 gives "cats_egg_2".
     */
    private int GetEggResourceIdForEggNum(int eggNum) {
        eggName = GetEggType() + "_egg_" + String.valueOf(eggNum);
        currentToyImageName = eggName;
        return GetDrawableId(eggName);
    }

    /**
     * Resource prefix for the current slot's type: Kittens maps to "cats", Dwarfs to "dwarf", and
     * a null slot to "kinder". No prefix may contain "box" or "toy", or onImageClick would treat
     * the egg as a figure.
     */
    private String GetEggType() {
        return arrayOfEggType[currentEgg - 1] == EggType.Kinder ? "kinder" :
                arrayOfEggType[currentEgg - 1] == EggType.Frozen ? "frozen" :
                        arrayOfEggType[currentEgg - 1] == EggType.Girls ? "girls" :
                                arrayOfEggType[currentEgg - 1] == EggType.Barbie ? "barbie" :
                                        arrayOfEggType[currentEgg - 1] == EggType.Spider ? "spider" :
                                                arrayOfEggType[currentEgg - 1] == EggType.Animal ? "animal" :
                                                        arrayOfEggType[currentEgg - 1] == EggType.Cars ? "cars" :
                                                                arrayOfEggType[currentEgg - 1] == EggType.Kittens ? "cats" :
                                                                        arrayOfEggType[currentEgg - 1] == EggType.Birds ? "birds" :
                                                                                arrayOfEggType[currentEgg - 1] == EggType.Dwarfs ? "dwarf" :
                                                                                        arrayOfEggType[currentEgg - 1] == EggType.Kinder2 ? "kinder2" :
                                                                                                arrayOfEggType[currentEgg - 1] == EggType.Animal2 ? "animal2" :
                                                                                                        arrayOfEggType[currentEgg - 1] == EggType.Sport ? "sport" :
                                                                                                                "kinder";
    }

    /**
     * Picks a random figure of the given type and returns the id of its "_box" drawable, also
     * setting currentToyImageName to that name. A figure already in eggOpenCollection is redrawn
     * by recursion. Once randomFigureCounter reaches 15 it stops redrawing, uses barbieFigures[4]
     * and resets the counter. The counter is not cleared after a successful draw, so all eggs on a
     * board share the 15 redraws.
     */
    private int GetRandomFigureResourceId(EggType eggType) {
        if (eggType == EggType.Kinder) {
            randNum = rand.nextInt((kinderFigures.length));
            this.toyImageName = kinderFigures[randNum];
        } else if (eggType == EggType.Frozen) {
            randNum = rand.nextInt((frozenFigures.length));
            this.toyImageName = frozenFigures[randNum];
        } else if (eggType == EggType.Girls) {
            randNum = rand.nextInt((girlsFigures.length));
            this.toyImageName = girlsFigures[randNum];
        } else if (eggType == EggType.Barbie) {
            randNum = rand.nextInt((barbieFigures.length));
            this.toyImageName = barbieFigures[randNum];
        } else if (eggType == EggType.Spider) {
            randNum = rand.nextInt((spiderFigures.length));
            this.toyImageName = spiderFigures[randNum];
        } else if (eggType == EggType.Animal) {
            randNum = rand.nextInt((animalFigures.length));
            this.toyImageName = animalFigures[randNum];
        } else if (eggType == EggType.Cars) {
            randNum = rand.nextInt((carsFigures.length));
            this.toyImageName = carsFigures[randNum];
        } else if (eggType == EggType.Kittens) {
            randNum = rand.nextInt((kittensFigures.length));
            this.toyImageName = kittensFigures[randNum];
        } else if (eggType == EggType.Birds) {
            randNum = rand.nextInt((birdsFigures.length));
            this.toyImageName = birdsFigures[randNum];
        } else if (eggType == EggType.Dwarfs) {
            randNum = rand.nextInt((dwarfsFigures.length));
            this.toyImageName = dwarfsFigures[randNum];
        } else if (eggType == EggType.Kinder2) {
            randNum = rand.nextInt((kinder2Figures.length));
            this.toyImageName = kinder2Figures[randNum];
        } else if (eggType == EggType.Animal2) {
            randNum = rand.nextInt((animal2Figures.length));
            this.toyImageName = animal2Figures[randNum];
        } else if (eggType == EggType.Sport) {
            randNum = rand.nextInt((sportFigures.length));
            this.toyImageName = sportFigures[randNum];
        } else {
            randNum = rand.nextInt((kinderFigures.length));
            this.toyImageName = kinderFigures[randNum];
        }
        currentToyImageName = toyImageName + "_box";
        // Level 2 places 6 Animal eggs and animalFigures holds 6 names, so once five are opened
        // each draw for the sixth finds the one unused name with chance 1/6.
        if (eggOpenCollection.contains(this.toyImageName)) {
            if (randomFigureCounter < 15) {
                randomFigureCounter++;
                return GetRandomFigureResourceId(eggType);
            } else {
                randomFigureCounter = 0;
                toyImageName = barbieFigures[4];
                currentToyImageName = toyImageName + "_box";
            }
        }

        return GetDrawableId(toyImageName + "_box");
    }

    /**
     * @param name
     * @return Drawable ID
     */
    private int GetDrawableId(String name) {
        // Resources.getIdentifier returns 0 when no drawable has the name, so every name built in
        // this class must exist as a drawable in this package.
        return getResources().getIdentifier(name, "drawable", this.getPackageName());
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // Ad objects are released before super.onDestroy(); the egg views are unbound after it.
        if(adViewFacebook!= null ){adViewFacebook.destroy();}

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        unbindMyImg();
    }

    private void unbindMyImg() {
        // R.id.eggView must be in the layout, since unbindDrawables dereferences the view without
        // a null check.
        this.unbindDrawables(findViewById(R.id.eggView));
        System.gc();
    }

    /**
     * Recurses depth first: each child is visited before its parent's removeAllViews, which would
     * otherwise leave it unvisited. Only background drawables are detached here.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Full-screen popup after the last level. level is already 1 here, so the button rebuilds a
     * level-1 board, shows an interstitial and closes the popup.
     */
    private void showCompletedPopupDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.completed, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button btnStartAgain = popupView.findViewById(R.id.btnStartAgain);
        btnStartAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadEggs();
                showInterstitial();
                popupWindow.dismiss();
            }
        });
        // showAtLocation uses imgEffect to obtain the window; the position comes from the gravity
        // and the zero offsets.
        popupWindow.showAtLocation((View) this.findViewById(R.id.imgEffect), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * popup shown when a new level starts
     *
     * @param levelNum
     */
    private void showStartLevelPopupDialog(int levelNum) {
        // The inflated layout must hold a button with id btnStartAgain, since the lookup result is
        // used without a null check.
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(getLevelLayoutID(levelNum), null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button btnStartAgain = popupView.findViewById(R.id.btnStartAgain);
        btnStartAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // level was raised before this popup opened, so LoadEggs builds the new level's
                // board.
                LoadEggs();
                showInterstitial();
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) this.findViewById(R.id.activity_main), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Maps levels 2 to 10 to their intro layouts; any other value gets level2.
     */
    private int getLevelLayoutID(int levelNum) {
        int result = R.layout.level2;
        switch (levelNum) {
            case 2:
                result = R.layout.level2;
                break;
            case 3:
                result = R.layout.level3;
                break;
            case 4:
                result = R.layout.level4;
                break;
            case 5:
                result = R.layout.level5;
                break;
            case 6:
                result = R.layout.level6;
                break;
            case 7:
                result = R.layout.level7;
                break;
            case 8:
                result = R.layout.level8;
                break;
            case 9:
                result = R.layout.level9;
                break;
            case 10:
                result = R.layout.level10;
                break;
        }
        return result;
    }
}
