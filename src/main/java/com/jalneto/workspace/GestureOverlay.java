/*
 * Turns touches on the workspace into launcher actions. A double tap changes orientation, a long
 * press opens the favorite apps fragment and streams the rest of that touch to it, and two drawn
 * gestures from a raw gesture library open the app menu or the widget list. Single and double taps
 * are told apart by flags shared between the click listener and a delayed runnable.
 */
package com.jalneto.workspace;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalneto.Playground;
import com.jalneto.favorites.FavoriteAppsFragment;
import com.shiftlauncher.R;

import java.util.ArrayList;

public class GestureOverlay extends GestureOverlayView implements GestureOverlayView.OnGesturePerformedListener{

    private Playground playground;
    private boolean singleTap = false;
    private boolean doubleTap = false;

    private GestureLibrary gestureLibrary;
    private final String GES_APP_MENU = "bottom_top";
    private final String GES_WIDGET = "top_bottom";

    public GestureOverlay(Context context, AttributeSet attrs){
        super(context, attrs);

        // The context must be the Playground activity; any other context fails here with a
        // ClassCastException.
        playground = (Playground) context;

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressBehaviour();
                return false;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click opens a 200 ms window, and a second click inside it sets
                // doubleTap. Clicks at 0 and 150 ms run doubleTapBehaviour once; clicks at 0 and
                // 250 ms give a single tap at 200 ms and then open a new window.
                if (!singleTap) {
                    singleTap = true;

                    Runnable checkForDoubleTap = new Runnable() {
                        @Override
                        public void run() {
                            if (doubleTap) {
                                doubleTapBehaviour();
                            } else if (singleTap) {
                                singleTapBehaviour();
                            }
                            // Both flags are reset so the next click starts a fresh window.
                            singleTap = false;
                            doubleTap = false;
                        }
                    };

                    Handler handler = new Handler();
                    handler.postDelayed(checkForDoubleTap, 200);
                } else {
                    doubleTap = true;
                }
            }
        });
        addOnGesturePerformedListener(this);
        gestureLibrary = GestureLibraries.fromRawResource(playground, R.raw.gestures);
        gestureLibrary.load();
    }

    private void longPressBehaviour(){
        // Cancels the gesture being drawn before the fragment takes over the touch.
        cancelGesture();
        final FavoriteAppsFragment fragment = new FavoriteAppsFragment();
        playground.showFragment(fragment, true);
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener removes itself on the first up or cancel, but that last event is
                // still forwarded, so the fragment sees the touch end. Returning false leaves each
                // event to the overlay's normal handling.
                if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    setOnTouchListener(null);
                }
                fragment.transmitMotionEvent(event);
                return false;
            }
        });
    }

    private void singleTapBehaviour(){

    }

    private void doubleTapBehaviour(){
        playground.changeOrientation();
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);


        // Nothing happens unless the library returns at least two predictions. Then the first one
        // scoring above 1.0 whose name matches either gesture is acted on, and the method returns.
        if (predictions.size() > 1) {
            for (int i = 0; i < predictions.size(); i++) {
                Prediction prediction = predictions.get(i);
                if (prediction.score > 1.0) {
                    if(prediction.name.equals(GES_APP_MENU)){
                        playground.showAppMenu(true);
                        return;
                    }
                    else if(prediction.name.equals(GES_WIDGET)){
                        playground.showWidgets(true);
                        return;
                    }
                }
            }
        }
    }
}
