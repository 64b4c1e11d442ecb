package pl.jalnotix;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of a toast for an app that targets SDK 22: Android then gives the toast its
 * legacy view, a LinearLayout holding the text, which Robolectric's toast leaves out. An app that
 * targets SDK 30 or later gets a text toast without a view, as Robolectric's.
 */
@Implements(Toast.class)
public class ShadowLegacyToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // R is API 30; from there on, Robolectric's toast is returned unchanged.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R)
            return toast;
        // This is Android's legacy toast view: a LinearLayout whose only child holds the text.
        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        toast.setView(layout);
        return toast;
    }
}
