package com.velverex.root_settings;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shiftlauncher.R;

/**
 * About dialog showing the copyright line and the version name.
 */
public class AboutDialog extends Dialog {
    public AboutDialog(Context context) {
        super(context);

        setTitle(R.string.about_screen);
        LinearLayout content = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_about, null);

        // string for the copyright comes from 2 xml resource strings
        TextView copyRightTextView = (TextView) content.findViewById(R.id.text_view_copy_right);
        // The text reads "© ", then the period resource, a space and the author resource.
        copyRightTextView.setText("© " + context.getString(R.string.dev_period) + " " + context.getString(R.string.author));

        // version name
        PackageInfo pInfo = null;
        try {
            // Flags 0 asks for basic package info only; if the lookup of the dialog's own package
            // fails, the catch logs the trace and pInfo stays null.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without package info the version text view keeps whatever the layout gives it.
        if (pInfo != null) {
            String versionName = pInfo.versionName;
            TextView versionName_tv = (TextView) content.findViewById(R.id.version_name_string);
            versionName_tv.setText(versionName);
        }

        setContentView(content);
    }
}
