package com.actions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import com.fenlalio.activity.GeneralActivity;
import com.helper.GeneralHelper;
import com.jalneto.shortcut_widgets.WidgetShowInterface;
import com.shiftlauncher.R;

public class WidgetShortcutAction extends ShortcutAction {


    private WidgetShowInterface showInterface = null;

    private Bitmap bitmap;
    private Bitmap overlay;

    private Drawable blankDrawable = null;


    public WidgetShortcutAction(GeneralActivity activity, Drawable icon, WidgetShowInterface showInterface){
        super(activity);

        this.icon = icon;
        this.showInterface = showInterface;
    }


    @Override
    public boolean hasDifferentDrawables(){
        return  false;
    }


    @Override
    public Drawable getCurrentDrawable(){

        // mutate() keeps the graying filter from altering other users of the same icon drawable;
        // a widget whose provider is gone has no icon, and its button no background.
        return getWidgetButtonDrawable(icon != null ? icon.mutate() : null);
    }


    @Override
    protected void actingBehaviour() {
        if(showInterface != null){
            showInterface.displayWidget();
        }
    }


    /**
     * Draws the icon in grayscale, at half size and centred, onto the blank button. Example: a 100
     * px button gets a 50 px icon placed at 25,25.
     */
    private Drawable getWidgetButtonDrawable(Drawable iconDrawable){
        Drawable resultDrawable = null;

        if(iconDrawable != null){

            /* Calculating the button's dimension */
            float dimension = activity.getResources().getDimension(R.dimen.shortcut_button_dim);
            int buttonDimension = (int)dimension;

            /* Creating a ScaleDrawable object from which I take a scaled iconDrawable */
            Drawable smallDrawable = new ScaleDrawable(iconDrawable, Gravity.NO_GRAVITY,
                                                       buttonDimension / 2, buttonDimension / 2
                                     ).getDrawable().mutate();

            // removing old images
            bitmap = null;
            overlay = null;
            blankDrawable = null;

            /* Creating the blank shortcut button and downscaling smallDrawable */
            blankDrawable = ContextCompat.getDrawable(activity, R.drawable.blank_button);
            // The blank button resource must be a BitmapDrawable or the cast throws.
            bitmap = Bitmap.createScaledBitmap(
                              ((BitmapDrawable) blankDrawable).getBitmap(),
                              buttonDimension, buttonDimension, false
                     );
            overlay = GeneralHelper.drawToBitmap(smallDrawable, buttonDimension / 2);

            // Drawing on the scaled copy leaves the shared blank resource unchanged.
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 removes all colour, leaving grey.
            matrix.setSaturation(0);
            ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(matrix);
            paint.setColorFilter(grayFilter);

            /* Drawing downscaled drawable on blank shortcut button */

            canvas.drawBitmap(overlay, buttonDimension / 4, buttonDimension / 4, paint);
            resultDrawable = new BitmapDrawable(activity.getResources(), bitmap);
        }

        // null if drawable was null
        return  resultDrawable;
    }


}
