/*
 * Acts as a gesture surface on the Playground activity and turns taps, a long press and drawn
 * strokes into launcher actions. Clicks are sorted into single or double taps by a 200 ms window.
 * A long press opens the favorites fragment and hands the rest of that touch sequence to it.
 * Completed strokes are matched against a gesture library loaded from a raw resource. The context
 * must be a Playground, or the cast in the constructor throws.
 */
package com.jalneto.gestures;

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

public class GestureOverlay extends GestureOverlayView implements GestureOverlayView.OnGesturePerformedListener {

	private boolean singleTap = false;
	private boolean doubleTap = false;

	/**
	 * These names are compared against the prediction names from the raw gesture library.
	 */
	private final String BOTTOM_TOP = "bottom_top";
	private final String BOTTOM_TOP_LEFT = "top_left";
	private final String BOTTOM_TOP_RIGHT = "top_right";
	private final String BOTTOM_TOP_BOTTOM = "bottom_top_bottom";
	private final String S = "s";
	private final String GES_WIDGET="top_bottom";
	private Playground playground;
	private GestureLibrary gestureLibrary;

	public GestureOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);

		playground = (Playground) context;

		setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				longPressBehaviour();
				return false;
			}
		});

		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first click opens the window and schedules the check. Any further click
				// before the check runs only sets doubleTap, so a double tap wins over a single
				// one, and both flags are reset afterward.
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

							singleTap = false;
							doubleTap = false;
						}
					};

					// The Handler binds to the looper of the calling thread; click callbacks
					// arrive on the UI thread, so the check runs there too.
					new Handler().postDelayed(checkForDoubleTap, 200);

				} else {
					doubleTap = true;
				}
			}
		});

		addOnGesturePerformedListener(this);

		gestureLibrary = GestureLibraries.fromRawResource(playground, R.raw.gestures);
		gestureLibrary.load();
	}

	private void longPressBehaviour() {
		// Cancelling the stroke in progress keeps the long press from also completing as a drawn
		// gesture.
		cancelGesture();

		final FavoriteAppsFragment fragment = new FavoriteAppsFragment();

		playground.showFragment(fragment, true);

		// forward the touch events to the favorites until the finger is lifted
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					// Clearing the listener on up or cancel ends the forwarding. The final event
					// is still passed on, so the favorites listener receives ACTION_UP and can run
					// the selected action.
					GestureOverlay.this.setOnTouchListener(null);
				}
				fragment.transmitMotionEvent(event);
				return false;
			}
		});

	}

	private void singleTapBehaviour() {

	}

	private void doubleTapBehaviour() {

	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {

		ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);

		if (predictions.size() > 0) {
			for (int i = 0; i < predictions.size(); i++) {

				Prediction prediction = predictions.get(i);
				// Only the first prediction scoring above 1.0 is used. The loop breaks on it even
				// when its name matches none of the branches.
				if (prediction.score > 1.0) {

					if (prediction.name.equals(BOTTOM_TOP_LEFT) || prediction.name.equals(BOTTOM_TOP_RIGHT)) {
						playground.showAppMenu(true);
						if(playground.getAppMenuFragment()!=null){
							playground.getAppMenuFragment().requestEditTextFocus(true);
						}
					} else if (prediction.name.equals(BOTTOM_TOP)) {
						playground.showAppMenu(true);
					} else if (prediction.name.equals(GES_WIDGET)) {
						playground.showWidgets(true);
					} else if (prediction.name.equals(S)) {
						playground.getActionFacade().getOpenSettingsAction().act();
					}
					break;
				}
			}
		}
	}
}
