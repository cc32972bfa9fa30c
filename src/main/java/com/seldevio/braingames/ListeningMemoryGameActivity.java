/*
 * Runs one listening memory round: a loading circle plays, a shuffled run of picture names is
 * spoken one every 2000 ms, and then the player must tap those pictures, in the order heard, from
 * a grid of twelve. onCreate finds the views and posts timers on the shared handler, and the last
 * timer calls randomImages. randomImages fills display with the items to remember, schedules each
 * spoken word and the reveal of the grid, and gives every grid tile a click listener. Each
 * listener compares the tapped tile's tag with display[clickIndex], fills the matching placeholder
 * through replacePlaceHolder and advances clickIndex. A full correct run, or the first wrong tap,
 * hands the outcome to ListeningMemoryResultActivity through its static fields and finishes this
 * screen, and onDestroy cancels pending timers and stops speech.
 */
package com.seldevio.braingames;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.AnimationState;
import at.grabner.circleprogress.AnimationStateChangedListener;
import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import xyz.hanks.library.SmallBang;

/**
 * Game state lives in instance fields shared by the onCreate timers, randomImages and the grid
 * click listeners. Handler callbacks and view click callbacks both run on the main thread, so
 * these fields are read and written from one thread only.
 */
public class ListeningMemoryGameActivity extends AppCompatActivity {

    /**
     * Loading indicator for the first 2500 ms of a round; after that its parent layout is hidden
     * and the view is not touched again.
     */
    CircleProgressView mCircleView;
    /**
     * Read by the animation-state listener to decide whether the unit shows next to the percent
     * when the circle is not spinning. Nothing in this class changes it after it is set here.
     */
    Boolean mShowUnit = true;
    /**
     * Carries the randomImages start, each spoken word and the grid reveal, so the single
     * removeCallbacksAndMessages(null) call in onDestroy drops every one of them still pending.
     */
    Handler handler = new Handler();
    /**
     * Raw list of boxed drawable ids. randomImages shuffles it once to pick the spoken items and
     * again to lay out the grid, so after a round its order matches the grid, not the speaking
     * order.
     */
    ArrayList imgsTop = new ArrayList();
    /**
     * Drawable ids to remember, in speaking order, with levels + 2 entries. Values are copied out
     * of imgsTop before its second shuffle, which is why the tap check still sees the order in
     * which the words were heard.
     */
    int[] display;
    /**
     * Holds the same twelve drawable ids as imgsTop, in the same starting order; it is never
     * shuffled.
     */
    ArrayList imgsBottom= new ArrayList();
    /**
     * Fifteen hidden slots: slot k holds the picture and, as its tag, the drawable id for
     * display[k - 1]. Each speech timer reads the word to say from the slot's tag, not from
     * display.
     */
    ImageView iconPlace1, iconPlace2, iconPlace3, iconPlace4, iconPlace5, iconPlace6, iconPlace7, iconPlace8, iconPlace9, iconPlace10, iconPlace11, iconPlace12, iconPlace13, iconPlace14, iconPlace15;
    /**
     * One placeholder per remembered item. It is made visible when its item is scheduled, so the
     * player can see how many items the round has, and replacePlaceHolder gives it its picture
     * after a correct tap.
     */
    ImageView placeHolder1, placeHolder2, placeHolder3, placeHolder4, placeHolder5, placeHolder6, placeHolder7, placeHolder8, placeHolder9, placeHolder10, placeHolder11, placeHolder12, placeHolder13, placeHolder14, placeHolder15;
    /**
     * Twelve tap targets. Each shows one drawable and carries that id as a boxed Integer tag,
     * which its click listener compares against display.
     */
    ImageView iconBottom1, iconBottom2, iconBottom3, iconBottom4, iconBottom5, iconBottom6, iconBottom7, iconBottom8, iconBottom9, iconBottom10, iconBottom11, iconBottom12;
    /**
     * Replaced in randomImages. The speech timers read this field when they run, not when they are
     * posted, so they always use the newest instance.
     */
    TextToSpeech textToSpeech;
    /**
     * Index into display that the next tap must match. It starts at 0 as an int field default and
     * rises by one on every tap, hit or miss.
     */
    int clickIndex;
    /**
     * Set from the picked and grid ids as decimal strings while the round is laid out; the
     * comparison itself uses the view tags and display.
     */
    String icPlace1, icPlace2, icPlace3, icBottom1, icBottom2, icBottom3, icBottom4, icBottom5, icBottom6, icBottom7, icBottom8, icBottom9, icBottom10, icBottom11, icBottom12;
    /**
     * Static and set outside this class before the screen opens. It sets the round size: levels +
     * 2 items, so levels 1 means three words to remember.
     */
    public static int levels;
    /**
     * topLayout and bottomLayout are made visible together when the grid is revealed, and
     * zoomInLayout is shown while the words are played and hidden at that same moment.
     */
    LinearLayout topLayout;
    RelativeLayout bottomLayout, zoomInLayout;
    /**
     * Text made visible with a custom typeface 1000 ms into the loading phase.
     */
    TextView getReadyText;
    public boolean fromLevelScreen = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is measured without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_listening_memory_game);

        // The full-screen ad loads only when the shared settings allow ads; the round runs the
        // same way either way.
        if(SettingsUtil.displayAds)
            AdMobUtility.loadFullScreenAd(this);

        // A round that ends on a wrong tap never writes score, so clearing it here makes a miss
        // report an empty score rather than a "T" left behind by an earlier win on this static
        // field.
        ListeningMemoryResultActivity.score = "";
        // First speech engine, set to the device's current locale once it reports it is ready.
        // randomImages shuts it down and builds another, so this one is used only for the empty
        // utterance below.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // setLanguage is applied only when initialisation did not fail; on ERROR the
                // engine keeps whatever language it starts with.
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(getResources().getConfiguration().locale);
                }
            }
        });

        // Queues an empty utterance with QUEUE_FLUSH right after construction, which is likely
        // before onInit has run.
        textToSpeech.speak("", TextToSpeech.QUEUE_FLUSH, null);

        // When entered from the level screen, this instance starts a fresh copy of itself and
        // finishes. The copy sees the flag already cleared and takes the else branch, so the round
        // only ever runs in the second instance. The caller must set SettingsUtil.fromLevelScreen
        // to get this relaunch.
        if(SettingsUtil.fromLevelScreen){
            // Cleared before startActivity; otherwise the new instance would also see it set and
            // relaunch again without end.
            SettingsUtil.fromLevelScreen = false;
            Intent in = new Intent(this, ListeningMemoryGameActivity.class);
            startActivity(in);
            finish();
        }
        else {
            // Twelve drawable ids, each of which getSpeakoutText maps to a spoken name.
            imgsBottom.add(R.drawable.tiger);
            imgsBottom.add(R.drawable.cap_logo);
            imgsBottom.add(R.drawable.horse);
            imgsBottom.add(R.drawable.clock_logo);
            imgsBottom.add(R.drawable.scissors_logo);
            imgsBottom.add(R.drawable.camera_logo);
            imgsBottom.add(R.drawable.bike_logo);
            imgsBottom.add(R.drawable.headphoneicon);
            imgsBottom.add(R.drawable.fan);
            imgsBottom.add(R.drawable.speaker);
            imgsBottom.add(R.drawable.car);
            imgsBottom.add(R.drawable.mobile);

            // All fifteen slots are looked up, though a round uses only the first levels + 2 of
            // them.
            iconPlace1 = (ImageView) findViewById(R.id.obj_icon1);
            iconPlace2 = (ImageView) findViewById(R.id.obj_icon2);
            iconPlace3 = (ImageView) findViewById(R.id.obj_icon3);
            iconPlace4 = (ImageView) findViewById(R.id.obj_icon4);
            iconPlace5 = (ImageView) findViewById(R.id.obj_icon5);
            iconPlace6 = (ImageView) findViewById(R.id.obj_icon6);
            iconPlace7 = (ImageView) findViewById(R.id.obj_icon7);
            iconPlace8 = (ImageView) findViewById(R.id.obj_icon8);
            iconPlace9 = (ImageView) findViewById(R.id.obj_icon9);
            iconPlace10 = (ImageView) findViewById(R.id.obj_icon10);
            iconPlace11 = (ImageView) findViewById(R.id.obj_icon11);
            iconPlace12 = (ImageView) findViewById(R.id.obj_icon12);
            iconPlace13 = (ImageView) findViewById(R.id.obj_icon13);
            iconPlace14 = (ImageView) findViewById(R.id.obj_icon14);
            iconPlace15 = (ImageView) findViewById(R.id.obj_icon15);

            // Placeholders 1 to 15 line up with display indices 0 to 14 in replacePlaceHolder.
            placeHolder1 = (ImageView) findViewById(R.id.placeholder1);
            placeHolder2 = (ImageView) findViewById(R.id.placeholder2);
            placeHolder3 = (ImageView) findViewById(R.id.placeholder3);
            placeHolder4 = (ImageView) findViewById(R.id.placeholder4);
            placeHolder5 = (ImageView) findViewById(R.id.placeholder5);
            placeHolder6 = (ImageView) findViewById(R.id.placeholder6);
            placeHolder7 = (ImageView) findViewById(R.id.placeholder7);
            placeHolder8 = (ImageView) findViewById(R.id.placeholder8);
            placeHolder9 = (ImageView) findViewById(R.id.placeholder9);
            placeHolder10 = (ImageView) findViewById(R.id.placeholder10);
            placeHolder11 = (ImageView) findViewById(R.id.placeholder11);
            placeHolder12 = (ImageView) findViewById(R.id.placeholder12);
            placeHolder13 = (ImageView) findViewById(R.id.placeholder13);
            placeHolder14 = (ImageView) findViewById(R.id.placeholder14);
            placeHolder15 = (ImageView) findViewById(R.id.placeholder15);

            // Same twelve ids as imgsBottom. The starting order does not matter because
            // randomImages shuffles the list before reading it.
            imgsTop.add(R.drawable.tiger);
            imgsTop.add(R.drawable.cap_logo);
            imgsTop.add(R.drawable.horse);
            imgsTop.add(R.drawable.clock_logo);
            imgsTop.add(R.drawable.scissors_logo);
            imgsTop.add(R.drawable.camera_logo);
            imgsTop.add(R.drawable.bike_logo);
            imgsTop.add(R.drawable.headphoneicon);
            imgsTop.add(R.drawable.fan);
            imgsTop.add(R.drawable.speaker);
            imgsTop.add(R.drawable.car);
            imgsTop.add(R.drawable.mobile);

            // One grid tile per drawable id. randomImages assigns all twelve, so every picked item
            // appears on exactly one tile.
            iconBottom1 = (ImageView) findViewById(R.id.obj_down_icon1);
            iconBottom2 = (ImageView) findViewById(R.id.obj_down_icon2);
            iconBottom3 = (ImageView) findViewById(R.id.obj_down_icon3);
            iconBottom4 = (ImageView) findViewById(R.id.obj_down_icon4);
            iconBottom5 = (ImageView) findViewById(R.id.obj_down_icon5);
            iconBottom6 = (ImageView) findViewById(R.id.obj_down_icon6);
            iconBottom7 = (ImageView) findViewById(R.id.obj_down_icon7);
            iconBottom8 = (ImageView) findViewById(R.id.obj_down_icon8);
            iconBottom9 = (ImageView) findViewById(R.id.obj_down_icon9);
            iconBottom10 = (ImageView) findViewById(R.id.obj_down_icon10);
            iconBottom11 = (ImageView) findViewById(R.id.obj_down_icon11);
            iconBottom12 = (ImageView) findViewById(R.id.obj_down_icon12);

            // The only layouts the game shows and hides; the views above sit inside them.
            topLayout = (LinearLayout) findViewById(R.id.obj_top_linear);
            bottomLayout = (RelativeLayout) findViewById(R.id.obj_bottom_relative);

            // Shown while words are being spoken; the grid reveal hides it again.
            zoomInLayout = (RelativeLayout) findViewById(R.id.relative_layout_zoom_in);

            // SmallBang attaches an overlay to the window and plays its burst animation over
            // topLayout once as the screen opens.
            final SmallBang smallBang = SmallBang.attach2Window(this);
            smallBang.bang(topLayout);

            // Final so the 2500 ms timer below can hide it from inside the anonymous Runnable.
            final RelativeLayout circleRelativeLayout = (RelativeLayout) findViewById(R.id.circleProgressRelativeLayout);
            mCircleView = (CircleProgressView) findViewById(R.id.circleView);
            // The progress listener does nothing; the circle's look is driven only by the
            // animation-state listener below.
            mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(float value) {
                }
            });
            mCircleView.setShowTextWhileSpinning(true); // Show/hide text in spinning mode
            mCircleView.setText("Loading...");
            // Maps the circle's animation state to what it shows: percent text, with the unit when
            // mShowUnit is set, whenever it is idle or filling, and the "Loading..." text without
            // a unit while it spins.
            mCircleView.setOnAnimationStateChangedListener(new AnimationStateChangedListener() {
                @Override
                public void onAnimationStateChanged(AnimationState _animationState) {
                    switch (_animationState) {
                        case IDLE:
                        case ANIMATING:
                        case START_ANIMATING_AFTER_SPINNING:
                            mCircleView.setTextMode(TextMode.PERCENT); // show percent if not spinning
                            mCircleView.setUnitVisible(mShowUnit);
                            break;
                        // SPINNING runs on into END_SPINNING's break, so the two cases share one
                        // exit and END_SPINNING itself changes nothing.
                        case SPINNING:
                            mCircleView.setTextMode(TextMode.TEXT); // show text while spinning
                            mCircleView.setUnitVisible(false);
                        case END_SPINNING:
                            break;
                    }
                }
            });
            // Fills the circle from its start value to 100 over 2000 ms, ending about 500 ms
            // before the timer below hides it.
            mCircleView.setValueAnimated(100, 2000);
            getReadyText = (TextView)findViewById(R.id.getReady);
            // Posted on its own new Handler rather than the shared field, so the
            // removeCallbacksAndMessages call in onDestroy does not cancel it; the Runnable
            // touches only the text view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The typeface is loaded from the app's assets each time this runs; the path
                    // must match a file packaged under assets.
                    Typeface font = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
                    getReadyText.setTypeface(font);
                    getReadyText.setVisibility(View.VISIBLE);
                }
            }, 1000);
            // At 2500 ms the loading circle is hidden and the round starts. Posted on the shared
            // handler, so leaving the screen before then cancels the start.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    circleRelativeLayout.setVisibility(View.GONE);
                    randomImages();
                }
            }, 2500);
        }
    }

    /**
     * Lays out one round. It picks the first levels + 2 entries of a shuffled imgsTop as the items
     * to remember, posts a timer that speaks item i at 2000 × (i + 1) ms, posts the grid reveal at
     * the time of the last word, then reshuffles imgsTop into the twelve grid tiles and gives each
     * tile a click listener. Example with levels 2: four words at 2000, 4000, 6000 and 8000 ms
     * after this call, which is 4500 to 10500 ms after onCreate, and the grid appears at 8000 ms.
     */
    private void randomImages() {
        Collections.shuffle(imgsTop);
        // One slot per item to remember: levels + 2 entries, so level 3 shows 5 items. Only
        // imgsTop's 12 entries can be read, so levels stays at most 10.
        display = new int[levels + 2];
        // The instance built in onCreate is shut down before it is replaced.
        textToSpeech.shutdown();
        // Replaces the instance built in onCreate. The delayed speak calls read textToSpeech when
        // they run, so they use this instance and its UK locale setting. Speaking before onInit
        // has run may produce no sound.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        // One pass per remembered item. levels + 2 must be at least 1 for the reveal at i ==
        // levels + 1 to be posted; with levels at -2 the loop does not run and the grid never
        // appears.
        for (int i = 0; i < levels + 2; i++) {
            // The (int) cast unboxes the Integer taken from the raw list. Copying it into display
            // here keeps the speaking order once imgsTop is shuffled again below.
            display[i] = (int) imgsTop.get(i);
            // Item 0 goes into slot 1: its tag is set for the speech timer, its placeholder is
            // shown, and the slot view itself ends hidden.
            if (i == 0) {
                icPlace1 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace1.setVisibility(View.VISIBLE);
                iconPlace1.setTag(imgsTop.get(i));
                iconPlace1.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                placeHolder1.setVisibility(View.VISIBLE);
                iconPlace1.setVisibility(View.GONE);
                // First word at 2000 ms after randomImages. The delay also gives the speech engine
                // created above time to report ready before its first use.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace1.setAnimation(null);
                        iconPlace1.setVisibility(View.GONE);
                        String speakoutText = getSpeakoutText(iconPlace1.getTag());
                        // QUEUE_FLUSH drops anything still being spoken, so a word lasting longer
                        // than the 2000 ms gap is cut off by the next one.
                        textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }, 2000);
            } else if (i == 1) {
                // Item 1 goes into slot 2, and its placeholder appears at once next to placeholder
                // 1.
                placeHolder2.setVisibility(View.VISIBLE);
                icPlace2 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace2.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                iconPlace2.setTag(imgsTop.get(i));
                // Spoken at 4000 ms, one 2000 ms gap after item 0. The inner timer at 6000 ms only
                // clears the slot's animation.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace2.setVisibility(View.GONE);
                        String speakoutText = getSpeakoutText(iconPlace2.getTag());
                        textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace2.setAnimation(null);
                            }
                        }, 2000);
                    }
                }, 4000);
            } else if (i == 2) {
                // Item 2 goes into slot 3.
                placeHolder3.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace3.setTag(imgsTop.get(i));
                iconPlace3.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                // Spoken at 6000 ms, so the step stays 2000 ms: items 0, 1 and 2 at 2000, 4000 and
                // 6000.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both visibility calls run in the same pass, so the slot ends hidden and
                        // nothing is drawn in between.
                        iconPlace3.setVisibility(View.VISIBLE);
                        iconPlace3.setVisibility(View.GONE);
                        String speakoutText = getSpeakoutText(iconPlace3.getTag());
                        textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);

                        // Runs at 8000 ms and only clears the slot's animation and keeps it
                        // hidden, after the word has already been spoken.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace3.setAnimation(null);
                                iconPlace3.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }
                }, 6000);
            } else if (i == 3) {
                // From item 3 on, each branch hides its slot with an outer timer and speaks from
                // an inner timer 2000 ms later.
                placeHolder4.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace4.setTag(imgsTop.get(i));
                iconPlace4.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                // Outer timer at 6000 ms plus the inner 2000 ms puts item 3's word at 8000 ms,
                // keeping the 2000 × (i + 1) pattern: i = 3 gives 8000.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace4.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace4.setAnimation(null);
                                iconPlace4.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace4.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 6000);
            } else if (i == 4) {
                // Item 4 goes into slot 5 with its placeholder shown.
                placeHolder5.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace5.setTag(imgsTop.get(i));
                iconPlace5.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                // 8000 ms outer plus 2000 ms inner: item 4 is heard at 10000 ms, which is 2000 ×
                // 5.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace5.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace5.setAnimation(null);
                                iconPlace5.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace5.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 8000);
            } else if (i == 5) {
                // Item 6 of the sequence, index 5, goes into slot 6.
                placeHolder6.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace6.setTag(imgsTop.get(i));
                iconPlace6.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                // 10000 ms plus 2000 ms: index 5 is heard at 12000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace6.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace6.setAnimation(null);
                                iconPlace6.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace6.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 10000);
            } else if (i == 6) {
                // Index 6 goes into slot 7.
                placeHolder7.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace7.setTag(imgsTop.get(i));
                iconPlace7.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                // 12000 ms plus 2000 ms: index 6 is heard at 14000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace7.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace7.setAnimation(null);
                                iconPlace7.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace7.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 12000);
            } else if (i == 7) {
                // Index 7 goes into slot 8.
                placeHolder8.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace8.setTag(imgsTop.get(i));
                iconPlace8.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                // 14000 ms plus 2000 ms: index 7 is heard at 16000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace8.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace8.setAnimation(null);
                                iconPlace8.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace8.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 14000);

            } else if (i == 8) {
                // Index 8 goes into slot 9.
                placeHolder9.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace9.setTag(imgsTop.get(i));
                iconPlace9.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                // 16000 ms plus 2000 ms: index 8 is heard at 18000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace9.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace9.setAnimation(null);
                                iconPlace9.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace9.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 16000);

            } else if (i == 9) {
                // Index 9 goes into slot 10.
                placeHolder10.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace10.setTag(imgsTop.get(i));
                iconPlace10.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                // 18000 ms plus 2000 ms: index 9 is heard at 20000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace10.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace10.setAnimation(null);
                                iconPlace10.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace10.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 18000);
            } else if (i == 10) {
                // Index 10 goes into slot 11; with levels 9 this is the last item.
                placeHolder11.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace11.setTag(imgsTop.get(i));
                iconPlace11.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                // 20000 ms plus 2000 ms: index 10 is heard at 22000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace11.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace11.setAnimation(null);
                                iconPlace11.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace11.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 20000);
            } else if (i == 11) {
                // Index 11 goes into slot 12, the last index imgsTop's twelve entries can supply.
                placeHolder12.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace12.setTag(imgsTop.get(i));
                iconPlace12.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                // 22000 ms plus 2000 ms: index 11 is heard at 24000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace12.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace12.setAnimation(null);
                                iconPlace12.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace12.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 22000);
            } else if (i == 12) {
                // Slots 13 to 15 follow the same pattern as the ones before them.
                placeHolder13.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace13.setTag(imgsTop.get(i));
                iconPlace13.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                // 24000 ms plus 2000 ms would put index 12 at 26000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace13.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace13.setAnimation(null);
                                iconPlace13.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace13.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 24000);
            } else if (i == 13) {
                // Index 13 would go into slot 14.
                placeHolder14.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace14.setTag(imgsTop.get(i));
                iconPlace14.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                // 26000 ms plus 2000 ms would put index 13 at 28000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace14.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace14.setAnimation(null);
                                iconPlace14.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace14.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 26000);
            } else if (i == 14) {
                // Index 14 would go into slot 15, the last slot and placeholder.
                placeHolder15.setVisibility(View.VISIBLE);
                icPlace3 = String.valueOf(imgsTop.get(i));
                zoomInLayout.setVisibility(View.VISIBLE);
                iconPlace15.setTag(imgsTop.get(i));
                iconPlace15.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                // 28000 ms plus 2000 ms would put index 14 at 30000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconPlace15.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconPlace15.setAnimation(null);
                                iconPlace15.setVisibility(View.GONE);
                                String speakoutText = getSpeakoutText(iconPlace15.getTag());
                                textToSpeech.speak(speakoutText, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 2000);
                    }
                }, 28000);
            }
            // Only the last item posts the reveal, at 2000 × (levels + 2) ms, the same delay as
            // its own word. With levels 3, i is 4 and both the last word and the reveal come at
            // 10000 ms, so the grid appears as the final word is spoken.
            if (i == levels + 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // zoomInLayout is hidden and both game layouts appear together; until then
                        // the grid layout is not made visible by this code.
                        zoomInLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.VISIBLE);
                    }
                }, (2000 * (i + 1)));
            }
        }

        // Second shuffle, for the grid layout only; display already holds the speaking order, so
        // this does not change what must be tapped.
        Collections.shuffle(imgsTop);
        // All twelve ids go into the grid, so it always contains every remembered item plus 12 -
        // (levels + 2) distractors, for example seven distractors at levels 3.
        int[] grid = new int[12];
        // One pass per tile. Every tile gets the same listener logic, only bound to a different
        // view.
        for (int j = 0; j < 12; j++) {
            grid[j] = (int) imgsTop.get(j);
            // Tile 1 takes grid[0]; its tag is the boxed drawable id the listener compares.
            if (j == 0) {
                icBottom1 = String.valueOf(imgsTop.get(j));
                iconBottom1.setVisibility(View.VISIBLE);
                iconBottom1.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom1.setTag(grid[j]);
                // Tap rule shared by all twelve tiles: a match against display[clickIndex] fills
                // that placeholder and, on the last index, ends the round as a win; any other tile
                // ends it at once as a loss.
                iconBottom1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        // A win or a miss has finished the round: a quick further tap is
                        // ignored, as clickIndex may have passed the end of display.
                        if (isFinishing()) return;
                        // Both sides are int drawable ids, so the comparison is by value. Example:
                        // with display {tiger, fan, car}, the first tap must be the tile tagged
                        // tiger, the second fan and the third car.
                        if ((int) img.getTag() == display[clickIndex]) {
                            // Receives clickIndex before it is incremented below, so the first
                            // correct tap fills placeholder 1.
                            replacePlaceHolder(clickIndex);
                            // A new MediaPlayer is created for each tap and only started here.
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            // The last index is levels + 1 because display has levels + 2 entries.
                            // With levels 3 the fifth correct tap, at clickIndex 4, wins.
                            if (clickIndex == levels + 1) {
                                // "T" is written only here on a win; a loss leaves the empty score
                                // set in onCreate.
                                ListeningMemoryResultActivity.score = "T";
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                // finish does not stop this method, so the clickIndex++ below
                                // still runs after the result screen has been started.
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            // A wrong tile ends the round on the first mistake; there is no retry.
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            // The level is reported for wins and losses alike; only score tells
                            // them apart.
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        // Runs on hits and misses alike; after a win or a miss it may pass the end
                        // of display, which the isFinishing check guards against.
                        clickIndex++;
                    }
                });
            }
            // Tile 2 takes grid[1] and uses the same tap rule as tile 1.
            if (j == 1) {
                icBottom1 = String.valueOf(imgsTop.get(j));
                iconBottom2.setVisibility(View.VISIBLE);
                iconBottom2.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom2.setTag(grid[j]);
                // Same listener as tile 1; all twelve tiles share the one clickIndex counter, so
                // the order of taps matters, not which tile is tapped.
                iconBottom2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;
                        // Compares against the same display entry as every other tile for this
                        // tap.
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.score = "T";
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tile 3 takes grid[2].
            if (j == 2) {
                icBottom3 = String.valueOf(imgsTop.get(j));
                iconBottom3.setVisibility(View.VISIBLE);
                iconBottom3.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom3.setTag(grid[j]);
                iconBottom3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;

                        // A remembered item is on exactly one tile, so only one tile can match
                        // each display entry.
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.score = "T";
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tile 4 takes grid[3].
            if (j == 3) {
                icBottom4 = String.valueOf(imgsTop.get(j));
                iconBottom4.setVisibility(View.VISIBLE);
                iconBottom4.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom4.setTag(grid[j]);
                iconBottom4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            // Here level is written before score; the order has no effect, as both
                            // are set before startActivity.
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                ListeningMemoryResultActivity.score = "T";
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tile 5 takes grid[4].
            if (j == 4) {
                icBottom5 = String.valueOf(imgsTop.get(j));
                iconBottom5.setVisibility(View.VISIBLE);
                iconBottom5.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom5.setTag(grid[j]);
                iconBottom5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.score = "T";
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tile 6 takes grid[5].
            if (j == 5) {
                icBottom6 = String.valueOf(imgsTop.get(j));
                iconBottom6.setVisibility(View.VISIBLE);
                iconBottom6.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom6.setTag(grid[j]);
                iconBottom6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                ListeningMemoryResultActivity.score = "T";
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tile 7 takes grid[6].
            if (j == 6) {
                icBottom7 = String.valueOf(imgsTop.get(j));
                iconBottom7.setVisibility(View.VISIBLE);
                iconBottom7.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom7.setTag(grid[j]);
                iconBottom7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                ListeningMemoryResultActivity.score = "T";
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tile 8 takes grid[7].
            if (j == 7) {
                icBottom8 = String.valueOf(imgsTop.get(j));
                iconBottom8.setVisibility(View.VISIBLE);
                iconBottom8.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom8.setTag(grid[j]);
                iconBottom8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            // On this tile the win check comes before the click sound, so on the
                            // winning tap the sound starts after finish has already been called.
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.score = "T";
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tile 9 takes grid[8].
            if (j == 8) {
                icBottom9 = String.valueOf(imgsTop.get(j));
                iconBottom9.setVisibility(View.VISIBLE);
                iconBottom9.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom9.setTag(grid[j]);
                iconBottom9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                ListeningMemoryResultActivity.score = "T";
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                // With sound on, a wrong tap on this tile also shows a short toast
                                // before the error sound.
                                Toast.makeText(ListeningMemoryGameActivity.this, "not equal", Toast.LENGTH_SHORT).show();
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tile 10 takes grid[9].
            if (j == 9) {
                icBottom10 = String.valueOf(imgsTop.get(j));
                iconBottom10.setVisibility(View.VISIBLE);
                iconBottom10.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom10.setTag(grid[j]);
                iconBottom10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.score = "T";
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tile 11 takes grid[10].
            if (j == 10) {
                icBottom11 = String.valueOf(imgsTop.get(j));
                iconBottom11.setVisibility(View.VISIBLE);
                iconBottom11.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom11.setTag(grid[j]);
                iconBottom11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.score = "T";
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
            // Tile 12 takes grid[11], the last entry of the grid array.
            if (j == 11) {
                icBottom12 = String.valueOf(imgsTop.get(j));
                iconBottom12.setVisibility(View.VISIBLE);
                iconBottom12.setImageDrawable(getResources().getDrawable(grid[j]));
                iconBottom12.setTag(grid[j]);
                iconBottom12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView img = (ImageView) view;
                        if (isFinishing()) return;
                        if ((int) img.getTag() == display[clickIndex]) {
                            replacePlaceHolder(clickIndex);
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click);
                                mp.start();
                            }
                            if (clickIndex == levels + 1) {
                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                ListeningMemoryResultActivity.score = "T";
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                        } else {
                            if (SettingsUtil.isSound) {
                                MediaPlayer mp = MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1);
                                mp.start();
                            }
                            ListeningMemoryResultActivity.level = String.valueOf(levels);
                            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                            finish();
                        }
                        clickIndex++;
                    }
                });
            }
        }
    }

    /**
     * Maps a slot tag, a boxed drawable id, to its localized name by comparing it in turn with
     * each of the twelve drawables in the lists; the first match wins.
     */
    private String getSpeakoutText(Object tag) {
        // Returned unchanged when the tag matches none of the twelve drawables.
        String speakoutText = "None";
        // The (int) cast unboxes the Integer tag set in randomImages; a tag that is not an Integer
        // would throw here.
        if ((int) tag == R.drawable.tiger) {
            speakoutText = getString(R.string.tiger);
        } else if ((int) tag == R.drawable.cap_logo) {
            speakoutText = getString(R.string.cap_logo);
        } else if ((int) tag == R.drawable.horse) {
            speakoutText = getString(R.string.horse);
        } else if ((int) tag == R.drawable.clock_logo) {
            speakoutText = getString(R.string.clock_logo);
        } else if ((int) tag == R.drawable.scissors_logo) {
            speakoutText = getString(R.string.scissors_logo);
        } else if ((int) tag == R.drawable.car) {
            speakoutText = getString(R.string.car);
        } else if ((int) tag == R.drawable.headphoneicon) {
            speakoutText = getString(R.string.headset);
        } else if ((int) tag == R.drawable.mobile) {
            speakoutText = getString(R.string.mobile);
        } else if ((int) tag == R.drawable.speaker) {
            speakoutText = getString(R.string.speaker);
        } else if ((int) tag == R.drawable.fan) {
            speakoutText = getString(R.string.fan);
        } else if ((int) tag == R.drawable.camera_logo) {
            speakoutText = getString(R.string.camera_logo);
        } else if ((int) tag == R.drawable.bike_logo) {
            speakoutText = getString(R.string.bike_logo);
        }
        // Always a non-null String: either a resource string or the "None" default.
        return speakoutText;
    }

    /**
     * Shows the picture of display[clickIndex] in the placeholder at the same position, so
     * placeholder k receives index k - 1. Indices outside 0 to 14 change nothing, and the caller
     * always passes an index that has just matched.
     */
    private void replacePlaceHolder(int clickIndex) {
        if (clickIndex == 0) {
            // Uses the remembered id from display rather than the tapped tile's tag; the two are
            // equal because this is called only after a match.
            placeHolder1.setImageResource(display[clickIndex]);
        } else if (clickIndex == 1) {
            placeHolder2.setImageResource(display[clickIndex]);
        } else if (clickIndex == 2) {
            placeHolder3.setImageResource(display[clickIndex]);
        } else if (clickIndex == 3) {
            placeHolder4.setImageResource(display[clickIndex]);
        } else if (clickIndex == 4) {
            placeHolder5.setImageResource(display[clickIndex]);
        } else if (clickIndex == 5) {
            placeHolder6.setImageResource(display[clickIndex]);
        }
        // A separate if chain, but since the index values do not overlap, at most one placeholder
        // is set on any call.
        if (clickIndex == 6) {
            placeHolder7.setImageResource(display[clickIndex]);
        } else if (clickIndex == 7) {
            placeHolder8.setImageResource(display[clickIndex]);
        } else if (clickIndex == 8) {
            placeHolder9.setImageResource(display[clickIndex]);
        }
        // Third chain, covering indices 9 to 12.
        if (clickIndex == 9) {
            placeHolder10.setImageResource(display[clickIndex]);
        } else if (clickIndex == 10) {
            placeHolder11.setImageResource(display[clickIndex]);
        } else if (clickIndex == 11) {
            placeHolder12.setImageResource(display[clickIndex]);
        } else if (clickIndex == 12) {
            placeHolder13.setImageResource(display[clickIndex]);
        }
        // Last chain, covering indices 13 and 14 only.
        if (clickIndex == 13) {
            placeHolder14.setImageResource(display[clickIndex]);
        } else if (clickIndex == 14) {
            placeHolder15.setImageResource(display[clickIndex]);
        }
    }

    /**
     * Back leaves the round without starting the result screen, so no score or level is written
     * for it.
     */
    @Override
    public void onBackPressed() {
        // The default back handling closes the activity; finish below is called on it as well.
        super.onBackPressed();
        Intent intent = new Intent(ListeningMemoryGameActivity.this, MegaMenuActivity.class);
        finish();
    }

    /**
     * Runs for the relaunching instance too, whose timers were never posted and whose speech
     * engine is the one built in onCreate.
     */
    @Override
    protected void onDestroy() {
        // Nothing more is spoken or shown once the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // Stops whichever engine the field holds now, the one from onCreate or its replacement
        // from randomImages; the field is never null here because onCreate sets it before
        // branching.
        textToSpeech.shutdown();
        super.onDestroy();
    }



}
