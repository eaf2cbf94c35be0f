/*
 * Fragment that shows the apps of one favourite folder. onCreateView inflates the layout and keeps
 * its root LinearLayout. setAppCircleFolderIdAndShow then stores the folder id and rebuilds that
 * root around a new FavAppListViewContent for it. It must run only after onCreateView has found
 * rootLayout, because showFragment uses it without a null check.
 */
package com.velverex.settings_fav_app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

public class FavAppFragment extends Fragment
{
    private View view = null;
    private LinearLayout rootLayout = null;
    private int appCircleFolderId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (inflater != null && container != null)
        {
            view = inflater.inflate(R.layout.fragment_app_circle, container, false);

            if (view != null)
            {
                rootLayout = (LinearLayout) view.findViewById(R.id.app_circle_root_layout);
            }
        }

        // This is null when inflater or container was null.
        return view;
    }

    public void setAppCircleFolderIdAndShow(int appCircleFolderId) {
        this.appCircleFolderId = appCircleFolderId;
        showFragment();
    }

    private void showFragment()
    {
        // Clearing first means repeated calls replace the previous list instead of stacking
        // several lists.
        rootLayout.removeAllViews();
        FavAppListViewContent listViewContent = new FavAppListViewContent((GeneralActivity) getActivity(), appCircleFolderId);
        rootLayout.addView(listViewContent);
    }

}
