/*
 * Static helpers that give a TextView one of the app's typefaces, loaded from assets under fonts,
 * in some cases with a fixed text colour, plus the screen size in pixels. Each public setter fixes
 * a font name and, for most, a colour. The two private setFont overloads do the work, and the
 * colour overload calls the plain one first.
 */
package pl.jalnotix.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's fonts (from assets/fonts), text colours and screen sizes.
 */
public class StyleManager {

    /**
     * A bare number; its unit depends on how the caller passes it to setTextSize.
     */
    public static final float auditionPanelSmallFontSize = 12;

    /**
     * Color.rgb gives a fully opaque colour packed into an ARGB int, ready for setTextColor.
     */
    private static final int GREY = Color.rgb(0x99, 0x99, 0x99);
    private static final int GREEN = Color.rgb(0x8c, 0xc6, 0x3f);

    private static void setFont(TextView textView, Context ctx, String fontName) {
        // The path is built as fonts/<name>.ttf, so each name must match a bundled file exactly,
        // case included; Typeface.createFromAsset throws when the file is missing. A new Typeface
        // is created on every call, and nothing is cached.
        textView.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/" + fontName + ".ttf"));
    }

    /**
     * Font first, then colour; neither step depends on the other.
     */
    private static void setFont(TextView textView, Context ctx, String fontName, int color) {
        setFont(textView, ctx, fontName);
        textView.setTextColor(color);
    }

    public static void setOswaldBoldBlackFont(TextView textView, Context ctx) {
        setFont(textView, ctx, "Oswald-Bold", Color.BLACK);
    }

    public static void setOswaldBoldGreyFont(TextView textView, Context ctx) {
        setFont(textView, ctx, "Oswald-Bold", GREY);
    }

    public static void setOpenSansBoldWhiteFont(TextView textView, Context ctx) {
        setFont(textView, ctx, "OpenSans-Bold", Color.WHITE);
    }

    public static void setSourceSansRegularFont(TextView textView, Context ctx) {
        // Setters without a colour leave the view's current colour, from its layout or an earlier
        // call, unchanged.
        setFont(textView, ctx, "SourceSansPro-Regular");
    }

    public static void setSourceSansRegularWhiteFont(TextView textView, Context ctx) {
        setFont(textView, ctx, "SourceSansPro-Regular", Color.WHITE);
    }

    public static void setSourceSansRegularGreyFont(TextView textView, Context ctx) {
        setFont(textView, ctx, "SourceSansPro-Regular", GREY);
    }

    public static void setSourceSansBoldWhiteFont(TextView textView, Context ctx) {
        setFont(textView, ctx, "SourceSansPro-Bold", Color.WHITE);
    }

    public static void setSourceSansBoldGreenFont(TextView textView, Context ctx) {
        setFont(textView, ctx, "SourceSansPro-Bold", GREEN);
    }

    public static void setSourceSansBlackFont(TextView textView, Context ctx) {
        setFont(textView, ctx, "SourceSansPro-Black");
    }

    public static void setLibreBoldWhiteFont(TextView textView, Context ctx) {
        setFont(textView, ctx, "LibreBaskerville-Bold", Color.WHITE);
    }

    public static void setLibreRegularBlackFont(TextView textView, Context ctx) {
        setFont(textView, ctx, "LibreBaskerville-Regular", Color.BLACK);
    }

    /**
     * Both read the current display metrics in pixels, so the values follow the orientation the
     * device is in when called.
     */
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }
}
