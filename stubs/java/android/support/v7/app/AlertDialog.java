// Stand-in for the Android support-library class android.support.v7.app.AlertDialog,
// written for this project, with only the members the project's code calls.
// It is a framework android.app.AlertDialog; dismiss() and the rest come from there.
package android.support.v7.app;

import android.content.Context;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog
{
    protected AlertDialog(Context context)
    {
        super(context);
    }

    public static class Builder
    {
        private final Context context;
        private View view;

        public Builder(Context context)
        {
            this.context = context;
        }

        /** The view becomes the dialog's content. */
        public Builder setView(View view)
        {
            this.view = view;
            return this;
        }

        /** Creates the dialog, shows it and returns it. */
        public AlertDialog show()
        {
            AlertDialog dialog = new AlertDialog(context);
            if (view != null)
            {
                dialog.setView(view);
            }
            dialog.show();
            return dialog;
        }
    }
}
