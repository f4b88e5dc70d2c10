/*
 * Holds references to every view of a ConstraintLayout settings screen: switches, rows, radios,
 * frames, labels, an image, a card and a banner container. The single constructor only stores what
 * it is given, so finding each view is the caller's job, and getRoot returns the root layout.
 * Named getters map setting names onto the generic fields; for example, toggle4 is returned as the
 * vibration switch, so code that reads settings depends on these pairings staying fixed.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsScreenBinding implements ViewBinding {

    /**
     * The screen's root, returned unchanged by getRoot.
     */
    public final ConstraintLayout rootLayout;

    public final RelativeLayout header;
    /**
     * Returned by getBatchScanSwitch. soundSwitch, declared below, has no named getter.
     */
    public final SwitchCompat notificationSwitch;

    public final RelativeLayout container;
    public final TextView titleText;
    public final ImageView iconImage;

    public final SwitchCompat soundSwitch;
    public final RelativeLayout row;

    /**
     * firstRadio and secondRadio are the screen's two RadioButton fields, and optionGroup is its
     * one RadioGroup.
     */
    public final RadioButton firstRadio;
    /**
     * Twenty-one FrameLayouts, each stored under the same number it receives in the constructor.
     */
    public final FrameLayout frame1;
    public final FrameLayout frame2;
    public final FrameLayout frame3;
    public final FrameLayout frame4;
    public final FrameLayout frame5;
    public final FrameLayout frame6;
    public final FrameLayout frame7;
    public final FrameLayout frame8;
    public final FrameLayout frame9;
    public final FrameLayout frame10;
    public final FrameLayout frame11;
    public final FrameLayout frame12;
    public final FrameLayout frame13;
    public final FrameLayout frame14;
    public final FrameLayout frame15;
    public final FrameLayout frame16;
    public final FrameLayout frame17;
    public final FrameLayout frame18;
    public final FrameLayout frame19;
    public final FrameLayout frame20;
    public final FrameLayout frame21;
    public final RelativeLayout row2;
    public final RelativeLayout row3;
    public final RelativeLayout row4;
    public final RelativeLayout row5;
    public final RelativeLayout row6;
    public final RelativeLayout row7;
    public final TextView label1;
    public final TextView label2;

    public final RelativeLayout row8;
    public final RadioButton secondRadio;
    public final SwitchCompat optionSwitch;
    public final RadioGroup optionGroup;
    public final CardView card;

    public final LinearLayout linearContainer;
    public final TextView label3;

    /**
     * Returned as the auto-copy and product-search switches; toggle3, toggle4 and toggle5 back the
     * save-history, vibration and web-search getters.
     */
    public final SwitchCompat toggle1;
    public final SwitchCompat toggle2;
    public final AppCompatImageView arrowImage;

    public final RelativeLayout row9;
    public final TextView label4;

    public final View divider;

    public final SwitchCompat toggle3;
    public final TextView label5;


    public final RelativeLayout row10;
    public final SwitchCompat toggle4;
    public final SwitchCompat toggle5;

    /**
     * Fifty-six positional parameters with long runs of one type (21 FrameLayouts, 12
     * RelativeLayouts, 8 SwitchCompats), so a misordered argument still compiles. The argument
     * order must follow this signature exactly.
     */
    public SettingsScreenBinding(
            ConstraintLayout rootLayout,
            RelativeLayout header,
            SwitchCompat notificationSwitch,
            RelativeLayout container,
            TextView titleText,
            ImageView iconImage,
            SwitchCompat soundSwitch,
            RelativeLayout row,
            RadioButton firstRadio,
            FrameLayout frame1,
            FrameLayout frame2,
            FrameLayout frame3,
            FrameLayout frame4,
            FrameLayout frame5,
            FrameLayout frame6,
            FrameLayout frame7,
            FrameLayout frame8,
            FrameLayout frame9,
            FrameLayout frame10,
            FrameLayout frame11,
            FrameLayout frame12,
            FrameLayout frame13,
            FrameLayout frame14,
            FrameLayout frame15,
            FrameLayout frame16,
            FrameLayout frame17,
            FrameLayout frame18,
            FrameLayout frame19,
            FrameLayout frame20,
            FrameLayout frame21,
            RelativeLayout row2,
            RelativeLayout row3,
            RelativeLayout row4,
            RelativeLayout row5,
            RelativeLayout row6,
            RelativeLayout row7,
            TextView label1,
            TextView label2,
            RelativeLayout row8,
            RadioButton secondRadio,
            SwitchCompat optionSwitch,
            RadioGroup optionGroup,
            CardView card,
            LinearLayout linearContainer,
            TextView label3,
            SwitchCompat toggle1,
            SwitchCompat toggle2,
            AppCompatImageView arrowImage,
            RelativeLayout row9,
            TextView label4,
            View divider,
            SwitchCompat toggle3,
            TextView label5,
            RelativeLayout row10,
            SwitchCompat toggle4,
            SwitchCompat toggle5
    ) {
        // Plain assignments with no null checks, so any view the caller failed to find is stored
        // as null and surfaces only when used.
        this.rootLayout = rootLayout;
        this.header = header;
        this.notificationSwitch = notificationSwitch;
        this.container = container;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.soundSwitch = soundSwitch;
        this.row = row;
        this.firstRadio = firstRadio;
        this.frame1 = frame1;
        this.frame2 = frame2;
        this.frame3 = frame3;
        this.frame4 = frame4;
        this.frame5 = frame5;
        this.frame6 = frame6;
        this.frame7 = frame7;
        this.frame8 = frame8;
        this.frame9 = frame9;
        this.frame10 = frame10;
        this.frame11 = frame11;
        this.frame12 = frame12;
        this.frame13 = frame13;
        this.frame14 = frame14;
        this.frame15 = frame15;
        this.frame16 = frame16;
        this.frame17 = frame17;
        this.frame18 = frame18;
        this.frame19 = frame19;
        this.frame20 = frame20;
        this.frame21 = frame21;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.label1 = label1;
        this.label2 = label2;
        this.row8 = row8;
        this.secondRadio = secondRadio;
        this.optionSwitch = optionSwitch;
        this.optionGroup = optionGroup;
        this.card = card;
        this.linearContainer = linearContainer;
        this.label3 = label3;
        this.toggle1 = toggle1;
        this.toggle2 = toggle2;
        this.arrowImage = arrowImage;
        this.row9 = row9;
        this.label4 = label4;
        this.divider = divider;
        this.toggle3 = toggle3;
        this.label5 = label5;
        this.row10 = row10;
        this.toggle4 = toggle4;
        this.toggle5 = toggle5;
    }

    /*
     * The settings switches and rows under the names SettingsLoader reads. The switches follow
     * the order of their ids (batch, sound, manual, then auto-copy, product search, save history,
     * vibration and web search); SettingsToggleListener already treats notificationSwitch as the
     * batch switch and optionSwitch as the manual one.
     */
    public SwitchCompat getBatchScanSwitch() { return notificationSwitch; }
    /**
     * Returns the stored reference itself, so listeners set or state read through these getters
     * act on the live views of the screen.
     */
    public SwitchCompat getManualScanSwitch() { return optionSwitch; }
    public SwitchCompat getAutoCopySwitch() { return toggle1; }
    public SwitchCompat getProductSearchSwitch() { return toggle2; }
    public SwitchCompat getSaveHistorySwitch() { return toggle3; }
    public SwitchCompat getVibrationSwitch() { return toggle4; }
    public SwitchCompat getWebSearchSwitch() { return toggle5; }
    /**
     * label1 serves as the image-format label. label2, label4 and label5 have no named getter.
     */
    public TextView getImageFormatLabel() { return label1; }
    /**
     * card, label3 and linearContainer are exposed as the pro layout, its text and the pro banner.
     */
    public CardView getProLayout() { return card; }
    public TextView getProLayoutText() { return label3; }
    public LinearLayout getProBanner() { return linearContainer; }

    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout directly; with a single layout there is no variant to
        // branch on.
        return rootLayout;
    }
}
