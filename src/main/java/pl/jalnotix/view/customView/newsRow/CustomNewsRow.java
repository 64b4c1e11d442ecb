/*
 * Shared contract: each news row sizes its image view from screen metrics.
 */
package pl.jalnotix.view.customView.newsRow;

import android.content.Context;
import android.widget.ImageView;

public interface CustomNewsRow {
    public void setLayoutParametersForImage(ImageView image, Context ctx);
}
