/*
 * Base for every theme. It holds the Playground, a status-bar tint and ThemeProperties, which
 * subclasses fill in their constructors. Subclasses supply apply() for the search bar.
 * getShadowOverlay is shared: tooLight splits a row-major pixel strip into two column halves and
 * averages their brightness. When either half passes a threshold resource, the strip is blended
 * toward statusBarColor.
 */
package com.jalneto.appearance;

import android.graphics.Color;
import android.util.Log;

import com.jalneto.Playground;
import com.shiftlauncher.R;

public abstract class Theme {

    protected Playground playground = null;
    /**
     * Subclass constructors overwrite this default. getShadowOverlay reads it as the blend target.
     */
    protected int statusBarColor = Color.BLACK;
    protected ThemeProperties properties = null;

    public Theme(Playground playground ){
        this.playground = playground;
    }

    public abstract void apply();

    public ThemeProperties getThemeProperties(){
        return properties;
    }

    /**
     * Returns the same array passed in, with its pixels changed in place, or null when the strip
     * is not too light. Callers treat null as leaving the image unchanged. The result is fully
     * opaque because Color.rgb drops alpha.
     */
    public int[] getShadowOverlay( int[] bitmapValues, int width, int height) {
        int[] newBitmapValues = null;
        if(tooLight(bitmapValues, width, height)) {
            newBitmapValues = bitmapValues;

            // The first pixel is blended with factor 0, so it stays as it is. Each later pixel
            // uses the factor computed after the one before it.
            double factor = 0;
            double difference = 1;

            int oR = Color.red(statusBarColor);
            int oG = Color.green(statusBarColor);
            int oB = Color.blue(statusBarColor);

            // Blend in the status bar colour, fading out towards the end of the pixel strip
            for (int i = 0, length = newBitmapValues.length; i < length; i++) {
                int color = newBitmapValues[i];
                int R = Color.red(color);
                int G = Color.green(color);
                int B = Color.blue(color);

                int resultR = (int) ((oR * factor) + (R * difference));
                int resultG = (int) ((oG * factor) + (G * difference));
                int resultB = (int) ((oB * factor) + (B * difference));

                newBitmapValues[i] = Color.rgb(resultR, resultG, resultB);

                // With length 4: pixel 1 gets factor (0-1)^2 = 1, pixel 2 gets 0.5625 and pixel 3
                // gets 0.25. The tint is therefore strongest near the start of the strip.
                factor = Math.pow(i / (double) length - 1, 2);
                difference = 1 - factor;
            }
        }
        return newBitmapValues;
    }

    /**
     * Averages red, green and blue over each column half, then takes the mean of the three
     * channels. For example, (200, 180, 160) gives 180. Returns true as soon as either half
     * exceeds the threshold, and false for null pixels.
     */
    private boolean tooLight(int[] bitmapValues, int width, int height){
        int[][] matrix = null;
        int units = 2;
        int red = 0;
        int green = 0;
        int blue = 0;
        int brightness = 0;

        if(bitmapValues != null) {
            matrix = createMatrix(bitmapValues, width, height);
            // Integer division means an odd width leaves out the rightmost column.
            int regionWidth = width/units;
            for(int u = 0; u < units; u++ ) {
                for(int j = u * regionWidth; j < u * regionWidth + regionWidth; j++) {
                    for(int i = 0; i < height; i++) {
                        red += Color.red(matrix[i][j]);
                        green += Color.green(matrix[i][j]);
                        blue += Color.blue(matrix[i][j]);
                    }
                }
                int length = regionWidth * height;
                red /= length;
                green /= length;
                blue /= length;
                brightness = (red + blue + green) / 3;
                Log.v("brightness " + u, "" + brightness);
                // The threshold comes from a resource, so playground must not be null here.
                int threshold = playground.getResources().getInteger(R.integer.status_bar_color_threshold);

                if(brightness > threshold) {
                    return true;
                }
                // Reset the sums so the second half is averaged separately.
                red = green = blue = 0;
            }
        }
        return false;
    }

    /**
     * Turns a row-major array into [row][column]. With width 3, index 4 goes to matrix[1][1]. The
     * pixel count must equal width*height.
     */
    private int[][] createMatrix(int[] pixels, int width, int height){
        int[][] matrix = null;
        if(pixels != null) {
            matrix = new int[height][width];
            for (int i = 0; i < pixels.length; i++) {
                matrix[i / width][i % width] = pixels[i];
            }
        }
        return matrix;
    }
}
