package com.jalneto.favorites;

import android.view.MotionEvent;
import android.view.View;

import com.actions.Action;
import com.helper.GeneralHelper;
import com.jalneto.Playground;
import com.shiftlauncher.R;

import java.util.ArrayList;

public class FavoriteSelectionTouchListener implements View.OnTouchListener {

	private Playground playground = null;

	private double startingLength = -1;
	private int selectedElement = -1;

	private ArrayList<Action> favorites = null;

	private FavoriteAppsFragment fragment = null;

	public FavoriteSelectionTouchListener(Playground playground, FavoriteAppsFragment fragment, ArrayList<Action> favorites) {
		this.playground = playground;
		this.fragment = fragment;
		this.favorites = favorites;

		// Touches within this distance of the centre count as no selection.
		startingLength = playground.getResources().getDimension(R.dimen.favorite_app_delta);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (playground != null) {
			// Coordinates relative to the screen centre with y pointing up; the status bar height
			// is added because raw y includes it while the root layout does not.
			double x = event.getRawX() - (playground.getRootLayoutWidth() / 2);
			double y = -event.getRawY() + GeneralHelper.getStatusBarHeight(playground) + (playground.getRootLayoutHeight() / 2);

			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveAction(x, y);
				break;

			case MotionEvent.ACTION_UP:
				upAction();
				// Selection is read before the next move updates it; upAction resets only the
				// circle, not selectedElement, so the last hovered item is acted on.
				if (selectedElement >= 0 && selectedElement < favorites.size()) {
					favorites.get(selectedElement).act();
				}
				// A later gesture on this listener starts with nothing selected.
				selectedElement = -1;
				break;
			}
		}
		// Returns false so the event is not consumed here.
		return false;
	}

	/**
	 * Updates the selection with respect to the touch position
	 */
	private void moveAction(double x, double y) {
		double length = calculateLength(x, y);
		double angle = calculateAngle(x, y);
		// Inside the dead zone the sentinel angle clears the selection rather than choosing by
		// direction.
		if (length <= startingLength) {
			angle = FavoritesCircle.NO_ANGLE_SELECTED;
		}
		selectFavorite(angle);
	}

	/**
	 * Selects the item with respect to the given angle
	 */
	private void selectFavorite(double angle) {
		selectedElement = fragment.selectFavorite(angle);
	}

	private void upAction() {
		fragment.selectFavorite(FavoritesCircle.NO_ANGLE_SELECTED);
		playground.showFragment(fragment, false);
	}

	/**
	 * Calculates the length of the vector (x, y)
	 */
	private double calculateLength(double x, double y) {
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Returns the angle in radian (between 0 and 2*Math.Pi) which is enclosed from the vertical vector (0, 1) and the vector (x, y)
	 */
	private double calculateAngle(double x, double y) {
		double angle = Math.atan2(y, x);
		// transform from the range -pi to pi to the range 0 to 2*pi.
		angle = transformAngle(angle);
		return angle;
	}

	/**
	 * Takes the angle calculated with Math.atan2 and transforms it into the range 0 to 2*pi, beginning with angle 0 with the direction top and clockwise
	 */
	private double transformAngle(double angle) {
		// atan2 measures counter-clockwise from +x; each branch maps to clockwise from top.
		// Example: atan2 = pi/2 (straight up) gives 0, atan2 = 0 (right) gives pi/2, atan2 = pi
		// (left) gives 3pi/2.
		if (angle > 0 && angle <= Math.PI / 2) {
			angle = (Math.PI / 2) - angle;
		} else if (angle <= 0 && angle > -Math.PI / 2) {
			angle = -angle + Math.PI / 2;
		} else if (angle <= -Math.PI / 2 && angle > -Math.PI) {
			angle = -angle + Math.PI / 2;
		} else {
			// Covers (pi/2, pi]: e.g. 3pi/4 (up-left) becomes 7pi/4.
			angle = ((Math.PI / 2) * 5) - angle;
		}
		return angle;
	}
}
