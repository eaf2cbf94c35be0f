/*
 * Shows a tutorial web page inside a RelativeLayout. The constructor stores the activity and
 * dialog, then inflates a layout and sets up its WebView to follow links itself with JavaScript
 * on. It then loads the URL held in a string resource.
 */
package com.jalneto.tutorial;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

public class WebTutorial extends RelativeLayout
{
    private GeneralActivity activity = null;
    private Dialog dialog            = null;
    private WebView webView          = null;

    public WebTutorial(GeneralActivity activity, Dialog dialog)
    {
        super(activity);

        this.activity = activity;
        this.dialog   = dialog;

        // Must run after the fields are set, since initialize reads activity for the inflater and
        // the URL string.
        initialize();
    }

    private void initialize()
    {
        LayoutInflater   inflater        = activity.getLayoutInflater();
        // The layout is inflated with no parent, so the XML root's layout params are ignored, and
        // addView then attaches it to this view.
        View             layout          = inflater.inflate(R.layout.layout_web_tutorial, null);
        addView(layout);

        // Initialize webView.
        webView = (WebView) layout.findViewById(R.id.web_tutorial_view);
        webView.setWebViewClient(new WebViewClient()
        {
            // Keeps link navigation inside this web view instead of an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });

       // Enable JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);

        // Load tutorial website.
        String url = activity.getString(R.string.website_tutorial);
        webView.loadUrl(url);
    }
}
