/*
 * Turns a view click into one of several small actions chosen by an integer kind fixed at
 * construction, so one listener class can serve many buttons. Everything it touches is static and
 * shared with other screens: the context held by BaseCreateFragment, the current scan in
 * ScanState, and the favourite flag and result view holder in ScannerResultFragment. The favourite
 * toggle reads and writes that flag, copies it onto the current scan, saves the scan through
 * ScanDatabase, then swaps the heart icon, so the screen must have set these statics before the
 * click.
 */
package app.actions;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity;
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase;
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.IAFBackgroundActivity;
import com.hm.admanagerx.AppResources;
import com.yandex.div.internal.widget.tabs.TabView;

import app.binding.ContentBinding;
import app.binding.ResultViewHolder;
import app.binding.SearchLayoutBinding;
import app.database.ScanDataEntity;
import app.qr.listeners.BaseCreateFragment;

/**
 * Click listener whose behaviour is chosen by kind. Most kinds do nothing on click. Kinds 5 and 11
 * hand the view to helpers, 7 and 9 pass a back press to the main screen, and 10 toggles the favourite state of
 * the current scan.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the switch has no default, so a value with no matching case
     * makes the click do nothing.
     */
    public final int kind;

    /**
     * Stores the kind as given; no range check is made, so any int is accepted.
     */
    public ClickHandler(int r) {
        this.kind = r;
    }

    private final void emptyAction(View view) {
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless kind 7 or 9 finds a MainActivity, so the later null check skips the
        // back press in every other case.
        MainActivity mainActivity = null;
        switch (kind) {
            case 0:
                int i = ScanResultInfoActivity.RESULT_NONE;
                break;
            case 1:
                int i2 = ScanResultInfoActivityNew.DEFAULT_INT;
                break;
            case 2:
                ContentBinding contentBinding = ScannerResultActivity.sharedBinding;
                break;
            case 3:
                int i3 = ViewQrActivity.defaultIndex;
                break;
            case 4:
                Parcelable.Creator<QrStyleActivity> styleCreator = QrStyleActivity.CREATOR;
                break;
            case 5:
                TabView.b(view);
                break;
            case 6:
                break;
            case 7:
                // Calling getClass on Companion only dereferences it, so a null Companion would
                // throw NullPointerException before the context is read.
                BaseCreateFragment.Companion.getClass();
                Context context = BaseCreateFragment.mContext;
                // The back press is passed on only when the shared context is a MainActivity. A null
                // context or any other type fails instanceof and skips it.
                if (context instanceof MainActivity) {
                    mainActivity = (MainActivity) context;
                }
                if (mainActivity != null) {
                    mainActivity.handleScannerBack(true);
                }
            // Case 7 has no break, so control falls into case 8, which only breaks; the net effect
            // matches case 9.
            case 8:
                break;
            case 9:
                BaseCreateFragment.Companion.getClass();
                Context context2 = BaseCreateFragment.mContext;
                if (context2 instanceof MainActivity) {
                    mainActivity = (MainActivity) context2;
                }
                if (mainActivity != null) {
                    mainActivity.handleScannerBack(true);
                }
                break;
            case 10:
                // Toggles the favourite flag of the current item, saves it and updates the heart icon.
                Integer num = ScannerResultFragment.favItem;
                // Logs the flag before it changes, so the log shows the old value.
                Log.e("favItem=", String.valueOf(num));
                // Only an exact 1 counts as favourite: null, 0 or any other value takes this
                // branch and sets the flag to 1. For example, null becomes 1 and the filled heart
                // is shown, while 1 becomes 0 and the empty heart is shown.
                if (num == null || num.intValue() != 1) {
                    ScannerResultFragment.favItem = 1;
                    ScanDataEntity scanDataEntity = ScanState.currentItem;
                    if (scanDataEntity != null) {
                        // The scan mirrors the static flag, so the scan and the fragment agree
                        // after the click.
                        scanDataEntity.isFav = ScannerResultFragment.favItem;
                    }
                    BaseCreateFragment.Companion.getClass();
                    // The update runs even when currentItem is null, with whatever context
                    // BaseCreateFragment holds at that moment, and the database write comes before
                    // the icon change.
                    ScanDatabase.getInstance(BaseCreateFragment.mContext).getScanDao().update(ScanState.currentItem);
                    ResultViewHolder resultViewHolder = ScannerResultFragment.resultHolder;
                    if (resultViewHolder != null) {
                        SearchLayoutBinding searchLayoutBinding = resultViewHolder.searchLayout;
                        if (searchLayoutBinding != null) {
                            // The title view of the search layout is cast to AppCompatImageView; a
                            // view of another type would throw ClassCastException.
                            AppCompatImageView appCompatImageView = (AppCompatImageView) searchLayoutBinding.title;
                            if (appCompatImageView != null) {
                                appCompatImageView.setBackgroundResource(R.drawable.ic_qr_scanner_v2_countinousmode_heart);
                                break;
                            } else {
                                // Any missing link in the holder, layout or view ends onClick
                                // early; since nothing follows the switch, return and break have
                                // the same effect here.
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    // Clearing the favourite follows the same steps as setting it, with 0 as the
                    // flag and the empty heart drawable.
                    ScannerResultFragment.favItem = 0;
                    ScanDataEntity scanDataEntity2 = ScanState.currentItem;
                    if (scanDataEntity2 != null) {
                        scanDataEntity2.isFav = ScannerResultFragment.favItem;
                    }
                    BaseCreateFragment.Companion.getClass();
                    ScanDatabase.getInstance(BaseCreateFragment.mContext).getScanDao().update(ScanState.currentItem);
                    ResultViewHolder resultViewHolder2 = ScannerResultFragment.resultHolder;
                    if (resultViewHolder2 != null) {
                        SearchLayoutBinding searchLayoutBinding2 = resultViewHolder2.searchLayout;
                        if (searchLayoutBinding2 != null) {
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) searchLayoutBinding2.title;
                            if (appCompatImageView2 != null) {
                                appCompatImageView2.setBackgroundResource(AppResources.drawable.emptyheart);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            case 11:
                IAFBackgroundActivity.a(view);
                break;
            case 12:
                int i4 = BCardEditorActivity.ZERO;
                break;
        }
    }
}
