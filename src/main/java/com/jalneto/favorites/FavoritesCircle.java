/*
 * Draws the favorite actions' icons evenly spaced on a circle in a transparent surface layered on
 * top, and turns a touch angle into the index of the highlighted icon. The constructor sizes and
 * pre-renders two bitmaps per action, a normal one and an enlarged one. setSelectedAngle stores
 * the chosen index and invalidates, so onDraw swaps in the enlarged bitmap for that index. The
 * angle it accepts starts at the top and grows clockwise, the same order onDraw places icons in,
 * so icon i sits at i times anglePerElement.
 */
package com.jalneto.favorites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.actions.Action;
import com.helper.GeneralHelper;
import com.jalneto.Playground;
import com.shiftlauncher.R;

import java.util.ArrayList;

public class FavoritesCircle extends SurfaceView {

	/**
	 * This sentinel angle lies below zero, so setSelectedAngle maps it to index -1.
	 */
	public static final int NO_ANGLE_SELECTED = -100;

	private int iconSize = 180;

	private int selectedIndex = -2;

	private Bitmap[] bitmaps = null;
	private Bitmap[] clickedBitmaps = null;

	private Playground playground = null;

	private int selectedIconSize = 0;

	private double anglePerElement = 0;

	public FavoritesCircle(Playground playground, ArrayList<Action> favorites) {
		super(playground);
		this.playground = playground;
		setZOrderOnTop(true);
		SurfaceHolder holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);

		// Each icon gets an equal share of a full turn; four favorites sit pi/2 apart.
		anglePerElement = (Math.PI * 2) / favorites.size();

		initialize();

		int radius = getRadius();

		if (favorites.size() > 0) {
			// The icon size shrinks as the count grows and is then capped at app_icon_max_size.
			// With no favorites it is set to 1, so the selected-size multiplication below still
			// has a value.
			iconSize = (radius * playground.getResources().getInteger(R.integer.favorite_app_icon_factor)) / favorites.size();

			int maximum = (int) (playground.getResources().getDimension(R.dimen.app_icon_max_size));

			if (iconSize < maximum) {
				maximum = iconSize;
			}

			iconSize = maximum;
		} else {
			iconSize = 1;
		}

		selectedIconSize = iconSize * playground.getResources().getInteger(R.integer.favorite_app_icon_selected_factor);

		bitmaps = new Bitmap[favorites.size()];
		clickedBitmaps = new Bitmap[favorites.size()];

		for (int i = 0; i < favorites.size(); i++) {
			if (favorites.get(i) != null) {
				// Null actions leave null entries that onDraw skips.
				bitmaps[i] = GeneralHelper.drawToBitmap(favorites.get(i).getIcon(), iconSize);
				clickedBitmaps[i] = GeneralHelper.drawToBitmap(favorites.get(i).getIcon(), selectedIconSize);
			}
		}
	}

	private void initialize() {
		setWillNotDraw(false);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		setLayoutParams(params);
	}

	public void setSelectedAngle(double angle) {
		double length = bitmaps.length;

		double position;
		// angles beyond the middle of the last element belong to the first element again
		if (angle >= Math.PI / length * ((2 * (length - 1)) + 1)) {
			position = 0;
		} else {
			// Position is the angle divided by anglePerElement plus one half, so each icon owns a
			// sector centered on it. With four icons, angle 0 gives 0.5 and index 0, pi/2 gives
			// 1.5 and index 1, and from 7*pi/4 on, the first icon's sector starts again.
			position = ((angle / Math.PI) * length + 1) / 2;
		}

		if (position < 0 || angle == NO_ANGLE_SELECTED) {
			selectedIndex = -1;
		} else {
			selectedIndex = (int) position;
		}

		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();

		int x = getWidth() / 2;
		int y = getHeight() / 2;
		int radius = getRadius();
		// Starting at -pi/2 puts the first icon at the top. Canvas y grows downward, so increasing
		// the angle walks clockwise.
		double angle = -Math.PI / 2;

		for (int i = 0; i < bitmaps.length; i++) {
			int xCoordinate = x + (int) (radius * Math.cos(angle));
			int yCoordinate = y + (int) (radius * Math.sin(angle));

			Bitmap bitmap = bitmaps[i];
			if (bitmap != null) {
				if (selectedIndex == i) {
					bitmap = clickedBitmaps[i];
				}

				// Subtracting half the bitmap size centers the icon on its circle point.
				canvas.drawBitmap(bitmap, xCoordinate - (bitmap.getWidth() / 2), yCoordinate - (bitmap.getHeight() / 2), null);
			}
			angle += anglePerElement;
		}
	}

	private int getRadius() {
		int x = playground.getRootLayoutWidth() / 2;
		int y = playground.getRootLayoutHeight() / 2;

		int radius = 0;
		if (x <= y) {
			radius = x;
		} else {
			radius = y;
		}

		// The radius is 80 percent of the smaller half-dimension of the root layout; 1080 by 1920
		// gives 540 * 0.8 = 432.
		radius = (int) (radius * 0.8);

		return radius;
	}

	public int getSelectedElementIndex() {
		return selectedIndex;
	}
}
