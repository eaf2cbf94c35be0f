/*
 * Base screen for the app menu: a search field above a scrolling container of app views, with
 * subclasses deciding the layout through showAllApps, feed and publish. loadContent computes the
 * grid column count from the root width, fetches all apps and shows them. Each edit of the search
 * text clears the container and rebuilds it, either with the full list or with a case-insensitive
 * label match. feed may be called many times before publish, and getConfiguredGridLayout depends
 * on the columns set in loadContent.
 */
package com.jalneto.app_menu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actions.Action;
import com.fenlalio.fragments.ThemeFragment;
import com.jalneto.appearance.themes.ThemeTypes;
import com.shiftlauncher.R;

import java.util.ArrayList;

/**
 * Fragment used to load all the installed applications.
 */
public abstract class GeneralAppMenuFragment extends ThemeFragment {

    // EditText to find and filter apps.
    protected EditText findAppField = null;

    // List with all the apps.
    protected ArrayList<Action> appList = null;

    // Container of the finder field, kept as a member to apply the theme.
    protected RelativeLayout findAppFieldContainer = null;

    // Main layout.
    private RelativeLayout appMenuLayout = null;

    // Container where the installed apps are displayed.
    protected LinearLayout appContainer = null;

    // ScrollView of the app container.
    private ScrollView appScrollView = null;

    // Number of columns.
    private int columns = 0;

    // Margin between apps.
    private int margin = 0;

    // Flag to set the current theme.
    protected boolean showTextViewShadows = false;

    // Button to erase current text on the filter edit text.
    private ImageButton deleteTextButton = null;

    /**
     * Views are looked up only when both inflater and container are given; otherwise the view
     * field is returned as it was.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null && container != null) {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_app_menu, container, false);
            if (view != null) {
                appMenuLayout = (RelativeLayout) view.findViewById(R.id.layout_appMenu);
                // Returning true consumes every touch on the menu's root layout, so touches on
                // empty areas stop here instead of propagating to parent views.
                appMenuLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                appScrollView = (ScrollView) view.findViewById(R.id.app_scroll_view);
                appContainer = (LinearLayout) view.findViewById(R.id.app_container);
                findAppFieldContainer = (RelativeLayout) view.findViewById(R.id.app_finder_container);
                findAppField = (EditText) view.findViewById(R.id.app_finder);
                findAppField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Any change rebuilds the whole container: an empty string restores the
                        // full list through the subclass, anything else goes through showApps. For
                        // example typing "ma" clears the container and shows only apps whose label
                        // contains those letters in any case.
                        String text = editable.toString();
                        appContainer.removeAllViews();
                        if (!text.equals("")) {
                            showApps(text);
                        }
                        else {
                            showAllApps(appList);
                        }
                    }
                });
                deleteTextButton = (ImageButton) view.findViewById(R.id.delete_text_button);
                deleteTextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting an empty string fires afterTextChanged, which restores the full
                        // list.
                        findAppField.setText("");
                    }
                });
            }
        }
        return view;
    }

    /**
     * Slide the fragment in from the bottom.
     */
    @Override
    public int getShowAnimation() {
        return R.anim.fb_fragment_slide_in_bt;
    }

    /**
     * Slide the fragment out towards the bottom.
     */
    @Override
    public int getHideAnimation() {
        return R.anim.fb_fragment_slide_out_bt;
    }

    /**
     * Autoshow keyboard mechanism.
     */
    public void requestEditTextFocus(boolean request) {
        if (findAppField != null) {
            if (request) {
                showKeyboard();
            } else {
                hideKeyboard();
            }
        } else if (request) {
            // When the view is not yet built, a show request is retried once after 500 ms;
            // showKeyboard checks the field again and does nothing if it is still null. A hide
            // request with no field is dropped.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            };
            // A Handler built without a Looper uses the calling thread's Looper, so this must run
            // on a thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(runnable, 500);
        }
    }

    /**
     * Show keyboard on any edit text field and place cursor on an edit text view. There is a
     * delay so wait for the keyboard view to be completed inflated.
     */
    private void showKeyboard() {
        if (findAppField != null) {
            findAppField.requestFocus();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // A synthetic down and up pair at (0, 0), posted 200 ms after requestFocus,
                    // acts as a tap on the field, which makes the EditText open the soft keyboard.
                    findAppField.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                    findAppField.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                }
            };
            Handler handler = new Handler();
            handler.postDelayed(runnable, 200);
        }
    }

    /**
     * Hide keyboard.
     */
    private void hideKeyboard() {
        if (findAppField != null) {
            InputMethodManager imm = (InputMethodManager) playground.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The field's window token identifies the window whose input method is dismissed;
            // clearing focus afterwards stops the field from holding the cursor.
            imm.hideSoftInputFromWindow(findAppField.getWindowToken(), 0);
            findAppField.clearFocus();
        }
    }

    /**
     * Format a text view with the current theme.
     */
    protected void applyTextViewTheme(TextView textView) {
        if (themeProperties != null && textView != null) {
            // The shadow radius comes from an integer resource and is used only by the translucent
            // theme; theme types other than these three leave the view untouched.
            int appMenuShadowValue = getResources().getInteger(R.integer.app_menu_shadow_tv);
            if (themeProperties.type.equals(ThemeTypes.DARK)) {
                textView.setTextColor(Color.WHITE);
            }
            else if (themeProperties.type.equals(ThemeTypes.LIGHT)) {
                textView.setTextColor(Color.GRAY);
            }
            else if (themeProperties.type.equals(ThemeTypes.TRANSLUCENT)) {
                textView.setTextColor(Color.WHITE);
                textView.setShadowLayer(appMenuShadowValue, 0, 0, Color.BLACK);
            }
        }
    }

    /**
     * Provide apps to be displayed by this container.
     */
    public void setAppList(ArrayList<Action> _appList) {
        appList = _appList;
    }

    /**
     * Calculate number of columns and display all apps.
     */
    @Override
    protected void loadContent() {
        // Integer division drops any partial column: a 1080 px root with 200 px entries gives 5
        // columns, leaving 80 px unused.
        int appViewSize = (int) getResources().getDimension(R.dimen.app_menu_entry_size);
        int rootWidth = playground.getRootLayoutWidth();
        columns = rootWidth / appViewSize;

        // Display apps.
        setAppList(playground.getActionFacade().getAllApps());

        // The list is replaced on every load, so later filtering works on the list just fetched
        // from the action facade.
        showAllApps(appList);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the text fires the watcher, which rebuilds the container with every app, so the
        // menu reopens unfiltered.
        if (findAppField != null) {
            findAppField.setText("");
        }
    }

    /**
     * Provide a GridLayout configured with the proper parameters.
     */
    protected GridLayout getConfiguredGridLayout() {
        GridLayout gridLayout = new GridLayout(playground);

        LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridLayout.setLayoutParams(gridLayoutParams);
        // columns stays 0 until loadContent runs, so grids should only be built after it.
        gridLayout.setColumnCount(columns);

        return gridLayout;
    }

    /**
     * Show a filtered app list on the container.
     */
    private void showApps(String filter) {
        if (filter != null) {
            // Both sides are lowercased, making this a case-insensitive substring test that keeps
            // the list order; "ma" matches "Maps" and "Gmail" alike.
            String filterLowercase = filter.toLowerCase();
            ArrayList<Action> filteredApps = new ArrayList<Action>();
            if (appList != null) {
                for (int i = 0; i < appList.size(); i++) {
                    Action app = appList.get(i);
                    if (app != null) {
                        if (app.getLabel().toLowerCase().contains(filterLowercase)) {
                            filteredApps.add(app);
                        }
                    }
                }
                // Filtered results go through feedAll rather than showAllApps, so they get no
                // letter headers; an empty match still calls publish, which the subclasses here
                // ignore when nothing was fed.
                feedAll(filteredApps);
            }
        }
    }

    /**
     * Feed a full list and publish it.
     */
    protected void feedAll(ArrayList<Action> apps) {
        if (apps != null) {
            for (int i = 0; i < apps.size(); i++) {
                // Every app is fed before a single publish, so a grid-based subclass places the
                // whole list in one grid.
                feed(apps.get(i));
            }
            publish();
        }
    }

    /**
     * Insert a letter on the container to separate apps alphabetically.
     */
    protected void showLetter(String letter) {
        if (letter != null) {
            // The letter arrives lowercased from the caller's comparison and is uppercased only
            // for display, so "m" is shown as "M".
            String letterUppercase = letter.toUpperCase();

            TextView letterView = new TextView(playground);

            LinearLayout.LayoutParams letterLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            letterLayoutParams.setMargins((int) getResources().getDimension(R.dimen.app_menu_letter_margin), 0, 0, 0);
            letterView.setLayoutParams(letterLayoutParams);
            applyTextViewTheme(letterView);
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels; passing it as
            // sp would scale it twice.
            letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.app_menu_letter_size));
            letterView.setText(letterUppercase);

            // Headers go straight into appContainer, so they interleave with whatever feed or
            // publish adds after them.
            appContainer.addView(letterView);
        }
    }

    /**
     * Apply theme preferences.
     */
    @Override
    protected void applyTheme() {
        if (themeProperties != null) {
            // A negative backgroundResource leaves both backgrounds unchanged; otherwise the
            // finder bar and the scroll area get the same one.
            if (themeProperties.backgroundResource >= 0) {
                findAppFieldContainer.setBackgroundResource(themeProperties.backgroundResource);
                appScrollView.setBackgroundResource(themeProperties.backgroundResource);
            }
            // Only the translucent theme sets showTextViewShadows to true; light and dark set it
            // false, and under the light theme the delete button keeps its default background.
            if (themeProperties.type.equals(ThemeTypes.TRANSLUCENT)) {
                findAppField.setTextColor(Color.WHITE);
                findAppField.setHintTextColor(Color.WHITE);
                deleteTextButton.setBackgroundResource(R.drawable.remove_text_button_white);
                // applyTextViewTheme then adds the shadow layer to the field, keeping the white
                // color set just above.
                applyTextViewTheme(findAppField);
                showTextViewShadows = true;
            }
            else if (themeProperties.type.equals(ThemeTypes.LIGHT)) {
                findAppField.setTextColor(Color.GRAY);
                findAppField.setHintTextColor(Color.GRAY);
                showTextViewShadows = false;
            }
            else if (themeProperties.type.equals(ThemeTypes.DARK)) {
                findAppField.setTextColor(Color.WHITE);
                deleteTextButton.setBackgroundResource(R.drawable.remove_text_button_white);
                findAppField.setHintTextColor(Color.WHITE);
                showTextViewShadows = false;
            }
        }
    }

    /**
     * Show all apps.
     */
    protected abstract void showAllApps(ArrayList<Action> appList);

    /**
     * Feed a single app.
     */
    protected abstract void feed(Action app);

    /**
     * Update the display.
     */
    protected abstract void publish();

}
