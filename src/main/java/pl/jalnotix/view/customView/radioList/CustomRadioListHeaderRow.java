/*
 * A header row for the radio channel list. Each constructor inflates the row layout into this view
 * and styles its one TextView, and setHeader then fills in the text.
 */
package pl.jalnotix.view.customView.radioList;

import ChilliZET.app.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.jalnotix.presenter.StyleManager;

public class CustomRadioListHeaderRow extends RelativeLayout {

    TextView header;

    public CustomRadioListHeaderRow(Context context) {
        super(context);
        init(context);
    }

    public CustomRadioListHeaderRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRadioListHeaderRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this. Passing true to inflate attaches the layout to this view,
     * so the findViewById below searches it and header is set before any setHeader call.
     */
    public void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.custom_radio_list_header_row, this, true);
        header = (TextView) findViewById(R.id.header);
        StyleManager.setOswaldBoldGreyFont(header, context);
        header.setTextSize(StyleManager.auditionPanelSmallFontSize);
    }

    /**
     * Relies on init having run, which every constructor ensures.
     */
    public void setHeader(String headerText)
    {
        header.setText(headerText);
    }

}
