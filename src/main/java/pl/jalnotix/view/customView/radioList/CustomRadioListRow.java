/*
 * A radio-list row with a channel icon, a clickable row area and a warning label. The constructors
 * inflate and style the row and hide the warning. initData then loads the icon image once and
 * sends clicks on both the icon and the row to the caller's listener.
 */
package pl.jalnotix.view.customView.radioList;

import ChilliZET.app.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.jalnotix.presenter.StyleManager;
import pl.jalnotix.view.util.ImageCreator;

public class CustomRadioListRow extends RelativeLayout {

    ImageView channelIcon;

    RelativeLayout rowLayout;
    public TextView warning;

    /**
     * Guards initData so the icon image is requested only on the first call. It is never reset, so
     * a later call with another url keeps the first image.
     */
    boolean imageShown = false;

    public CustomRadioListRow(Context context) {
        super(context);
        init(context);
    }

    public CustomRadioListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRadioListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.custom_radio_list_row, this, true);
        channelIcon = (ImageView) findViewById(R.id.channelIcon);
        warning = (TextView) findViewById(R.id.warning);
        rowLayout = (RelativeLayout) findViewById(R.id.radioRowLayout);
        StyleManager.setSourceSansBoldWhiteFont(warning, context);
        // INVISIBLE keeps the warning's space in the layout. hideWarning uses GONE instead, which
        // removes that space.
        warning.setVisibility(INVISIBLE);
    }

    public void showWarning()
    {
        warning.setVisibility(VISIBLE);
    }

    public void hideWarning()
    {
        warning.setVisibility(GONE);
    }

    public void initData(String url, String title, Context context, View.OnClickListener onClickListener)
    {
        if(!imageShown) {
            imageShown = true;
            ImageCreator.createGraphicDrawableFromFile(title, url, channelIcon, context, 0);
        }
        // Both listeners are replaced on every call, even when the image step is skipped.
        channelIcon.setOnClickListener(onClickListener);
        rowLayout.setOnClickListener(onClickListener);
    }
}
