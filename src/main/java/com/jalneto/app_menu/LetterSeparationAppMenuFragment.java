package com.jalneto.app_menu;

import com.actions.Action;

import java.util.ArrayList;

/**
 * Fragment used to display the apps separated by their first letter.
 */
public abstract class LetterSeparationAppMenuFragment extends GeneralAppMenuFragment {

    /**
     * Show all available apps. Show apps inside containers, for each letter.
     */
    @Override
    protected void showAllApps(ArrayList<Action> appList) {
        if (appList != null) {
            // Clean current container.
            appContainer.removeAllViews();
            // An empty list clears the container and shows nothing, not even headers.
            if (appList.size() > 0) {
                // No letter shown yet.
                String currentLetter = null;
                String newLetter = null;
                for (int i = 0; i < appList.size(); i++) {
                    // Groups by the lowercased first character of the label, so the list must be
                    // sorted by label for each letter to appear once. An empty label throws here.
                    newLetter = ("" + appList.get(i).getLabel().charAt(0)).toLowerCase();
                    if (!newLetter.equals(currentLetter)) {
                        // Update previous letter.
                        publish();
                        // Start drawing new letter.
                        showLetter(newLetter);
                        currentLetter = newLetter;
                    }
                    // Fill current letter with current apps.
                    feed(appList.get(i));
                }
                // Update last letter.
                publish();
            }
        }
    }

}
