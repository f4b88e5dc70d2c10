package app.binding;

import android.widget.TextView;

/**
 * The views of the shown scan result that the result actions update after the screen is built:
 * the type label and the search row whose title image is the favourite heart.
 */
public final class ResultViewHolder {
    public TextView typeText;
    public SearchLayoutBinding searchLayout;
    /** The result's row whose content frame shows once the scan is saved. */
    public ScanResultBinding binding;

    public ResultViewHolder(TextView typeText, SearchLayoutBinding searchLayout) {
        this.typeText = typeText;
        this.searchLayout = searchLayout;
    }
}
