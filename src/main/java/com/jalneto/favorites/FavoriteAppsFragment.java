package com.jalneto.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.actions.Action;
import com.fenlalio.fragments.ThemeFragment;
import com.shiftlauncher.R;

import java.util.ArrayList;

/**
 * Fragment which is specially used for retrieving and displaying the favorite apps
 */
public class FavoriteAppsFragment extends ThemeFragment {

	// Relative layout receiving the touch events for the favorites selection
	private RelativeLayout relativeFavoritesContainer = null;

	private FavoritesCircle favoritesCircle = null;

	private FrameLayout circleLayout = null;

	/**
	 * Called when new FavoriteAppsFragment is created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (inflater != null && container != null) {
			// Inflated with attachToRoot false, so the fragment machinery attaches the view
			// itself.
			view = inflater.inflate(R.layout.fragment_favorites, container, false);

			if (view != null) {
				relativeFavoritesContainer = (RelativeLayout) view.findViewById(R.id.favorites_container_rl);
				circleLayout = (FrameLayout) view.findViewById(R.id.circle_layout);

				final FavoriteAppsFragment fragment = this;
				// A tap on the container shows this fragment again with false, the same call used
				// to close it once a selection ends.
				relativeFavoritesContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (playground != null) {
							playground.showFragment(fragment, false);
						}
					}
				});

				// Needs relativeFavoritesContainer and circleLayout, so it must run after both
				// lookups.
				addFavorites();
			}
		}

		return view;
	}

	/**
	 * Loads all actions stored in the favorite folder, draws them in a circle and registers the touch listener for
	 * selecting one of them
	 */
	private void addFavorites() {
		ArrayList<Action> favorites = getAllFavorites();
		// The circle and the touch listener get the same list, so an index from the circle
		// addresses the same action in the listener.
		favoritesCircle = new FavoritesCircle(playground, favorites);
		circleLayout.addView(favoritesCircle);

		relativeFavoritesContainer.setOnTouchListener(new FavoriteSelectionTouchListener(playground, this, favorites));
	}

	/**
	 * Returns all actions which are inside the favorite folder
	 */
	private ArrayList<Action> getAllFavorites() {
		ArrayList<Action> favorites = new ArrayList<Action>();
		Action[] actions = playground.getActionFacade().getFavoriteFolderElements();
		if (actions != null) {
			for (int j = 0; j < actions.length; j++) {
				// Uninstalled favourites leave null slots, which are skipped.
				if (actions[j] != null) {
					favorites.add(actions[j]);
				}
			}
		}
		return favorites;
	}

	@Override
	protected void loadContent() {

	}

	@Override
	protected void applyTheme() {

	}

	/**
	 * Selects the item with respect to the given angle
	 * 
	 * @param angle
	 * @return the index of the selected item, or -1 if none is selected
	 */
	public int selectFavorite(double angle) {
		favoritesCircle.setSelectedAngle(angle);
		// Angles at or past NO_ANGLE_SELECTED's check give -1; the index may equal the list size
		// only if the circle computes it so.
		return favoritesCircle.getSelectedElementIndex();
	}

	public void transmitMotionEvent(MotionEvent event) {
		// Long presses forward events here before the view may exist, so events arriving too early
		// are dropped.
		if (relativeFavoritesContainer != null && event != null) {
			relativeFavoritesContainer.dispatchTouchEvent(event);
		}
	}
}
