/*
 * List of favourite-app folders for the favourites settings screen. The constructor points
 * listAccess at the multiple navigation bar table, reads the folder limit and appends an edit
 * button to furtherButtonContainer. getListViewAdapter builds one numbered row with that folder's
 * icon for each stored folder. The edit button and addListElement both hand a folder index to
 * FavoriteAppSettings.showFragment, so the activity passed in must be a FavoriteAppSettings.
 */
package com.velverex.settings_fav_app;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fenlalio.activity.GeneralActivity;
import com.fenlalio.layouts.GeneralListViewContent;
import com.velverex.SettingsListBaseAdapter;
import com.shiftlauncher.R;

public class FavAppFolderListViewContent extends GeneralListViewContent
{
    private ImageButton modifyButton = null;
    private int maxNumber;

    public FavAppFolderListViewContent(GeneralActivity activity)
    {
        super(activity);

        listAccess = activity.getDatabaseAccess().getMultipleNavigationBarAccess();
        maxNumber = activity.getResources().getInteger(R.integer.fav_folder_max_number);
        initializeEditButton();
    }

    private void initializeEditButton()
    {
        modifyButton = new ImageButton(activity);
        int buttonDimension = (int) activity.getResources().getDimension(R.dimen.app_folder_icon_dim);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonDimension, buttonDimension);
        modifyButton.setLayoutParams(params);
        modifyButton.setBackgroundResource(R.drawable.edit_button);

        // selectedItem is read when the button is clicked, so edit always opens the folder
        // selected at that moment.
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FavoriteAppSettings) activity).showFragment(selectedItem);
            }
        });

        furtherButtonContainer.addView(modifyButton);
    }

    @Override
    protected SettingsListBaseAdapter getListViewAdapter()
    {
        int count = listAccess.getListCount(-1);
        String[] names = new String[count];
        Drawable[] icons = new Drawable[count];

        for (int i = 0; i < count; ++i)
        {
            // The shown number is the index plus one while the icon uses the index itself, so
            // index 0 is labelled with the fav_folder text followed by 1.
            names[i] = activity.getString(R.string.fav_folder) + " " + (i+1);
            icons[i] = activity.getActionFacade().getFolderIcon(i);
        }

        return new ListAddAdapter(activity, names, icons, selectedItem);
    }

    @Override
    protected void addListElement()
    {
        // The new folder's index equals the current count, so with 2 folders index 2 is opened.
        // Once the count reaches maxNumber, nothing happens.
        int number = listAccess.getListCount(-1);
        if (maxNumber > number)
        {
            ((FavoriteAppSettings)activity).showFragment(number);
        }
    }
}
