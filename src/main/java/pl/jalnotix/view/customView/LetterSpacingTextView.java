package pl.jalnotix.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the radio list header; its spacing comes from the layout.
 */
public class LetterSpacingTextView extends TextView {

    /**
     * Only the two-argument constructor is declared, the one used when inflating from a layout.
     */
    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
