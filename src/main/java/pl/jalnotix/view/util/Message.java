package pl.jalnotix.view.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows toasts with text size 18, accepting either a LinearLayout or a RelativeLayout as the toast
 * root, or no view at all.
 */
public class Message {
    public static void showMessageShort(String text, Context ctx){
        Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
        try {
            // If the root is not a LinearLayout, the cast throws and the RelativeLayout branch is
            // tried. Any other root type throws out of this method; a text toast without a view
            // (Android 11 and later, for an app that targets them) is shown as it is.
            final LinearLayout layout = (LinearLayout) toast.getView();
            final TextView messageTV = (TextView) layout.getChildAt(0);
            messageTV.setTextSize(18);
        }
        catch (Exception e){
            final RelativeLayout toastLayout = (RelativeLayout) toast.getView();
            if (toastLayout != null) {
                final TextView toastTV = (TextView) toastLayout.getChildAt(0);
                toastTV.setTextSize(18);
            }
        }
        toast.show();
    }

    public static void showMessageLong(String text, Context ctx){
        Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
        try {
            final LinearLayout layout = (LinearLayout) toast.getView();
            final TextView messageTV = (TextView) layout.getChildAt(0);
            messageTV.setTextSize(18);
        }
        catch (Exception e){
            final RelativeLayout toastLayout = (RelativeLayout) toast.getView();
            if (toastLayout != null) {
                final TextView toastTV = (TextView) toastLayout.getChildAt(0);
                toastTV.setTextSize(18);
            }
        }
        toast.show();
    }
}
