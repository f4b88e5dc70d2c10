/*
 * Runs one export step for a scan screen when f0 is called, with an integer kind deciding how the
 * untyped target is cast and what is exported. Kinds 0, 1, 2, 3 and 5 export a single result
 * through AppUtils.exportResult, using ScanState.currentItem or a GenerateData value. Kind 4 and
 * the default export a list through AppUtils.exportHistory, then close the screen's dialog. The
 * two boolean fields pass through unchanged as the second and third export arguments. The target
 * must match the kind, because each branch casts it and a mismatch throws ClassCastException.
 */
package app.actions;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity;
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager;

import app.adapter.BaseScanAdapter;
import app.adapter.GeneratedHistoryAdapter;
import app.adapter.ScanHistoryAdapter;
import app.adapter.ScanListAdapter;
import databinding.FragmentHistoryQrBinding;
import app.database.GenerateData;
import app.database.ScanDataEntity;
import app.qr.listeners.BaseCreateFragment;
import app.scan.history.HistoryFragment;

import java.util.ArrayList;

public final class ScanActionTask extends com.bumptech.glide.d_2 {
    /**
     * Passed as the second argument to every export call; this class reads it nowhere else.
     */
    public final boolean forceSave;
    public final int kind;
    /**
     * Passed as the third argument to every export call.
     */
    public final boolean notifyUser;
    /**
     * The screen the task acts on; its expected class depends on kind, from ScanResultInfoActivity
     * for 0 to HistoryQrFragment for the default.
     */
    public final Object target;

    public ScanActionTask(Object target, boolean z, boolean z2, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.forceSave = z;
        this.notifyUser = z2;
    }

    @Override
    public final void f0() {
        switch (kind) {
            case 0:
                ScanDataEntity scanDataEntity = ScanState.currentItem;
                boolean z = this.forceSave;
                boolean z2 = this.notifyUser;
                ScanResultInfoActivity scanResultInfoActivity = (ScanResultInfoActivity) this.target;
                AppUtils.exportResult(scanResultInfoActivity, z, z2, scanDataEntity);
                // dismissDialog runs only after the export returns. If the export throws, this
                // call is skipped and the exception leaves f0.
                scanResultInfoActivity.dismissDialog();
                return;
            case 1:
                ScanDataEntity scanDataEntity2 = ScanState.currentItem;
                boolean z3 = this.forceSave;
                boolean z4 = this.notifyUser;
                ScanResultInfoActivityNew scanResultInfoActivityNew = (ScanResultInfoActivityNew) this.target;
                AppUtils.exportResult(scanResultInfoActivityNew, z3, z4, scanDataEntity2);
                scanResultInfoActivityNew.dismissDialog();
                return;
            case 2:
                ScannerResultActivity scannerResultActivity = (ScannerResultActivity) this.target;
                // Unlike kinds 0 and 1, this branch catches any exception from the export, logs it
                // and shows a short toast with its message, so a failure reaches the user and does
                // not escape f0.
                try {
                    Log.d("ScannerResultActivity", "Permissions granted, calling createItemFile");
                    AppUtils.exportResult(scannerResultActivity, this.forceSave, this.notifyUser, ScanState.currentItem);
                    Log.d("ScannerResultActivity", "createItemFile completed successfully");
                    return;
                } catch (Exception e) {
                    Log.e("ScannerResultActivity", "Error in createItemFile: " + e.getMessage(), e);
                    Toast.makeText(scannerResultActivity, "Error creating file: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                // Kind 3 exports the GenerateData held in a static field rather than the current
                // scan item.
                GenerateData generateData = com.facebook.appevents.c_2.a;
                AppUtils.exportResult((ViewQrActivity) this.target, this.forceSave, this.notifyUser, generateData);
                return;
            case 4:
                BaseCreateFragment.Companion.getClass();
                Context context = BaseCreateFragment.mContext;
                HistoryFragment historyFragment = (HistoryFragment) this.target;
                // With no shared context the export is skipped, but the dialog below is still
                // dismissed.
                if (context != null) {
                    // The selection is copied into a new ArrayList, so the export gets its own
                    // list and later changes to selectedItems do not alter it.
                    AppUtils.exportHistory(context, this.forceSave, this.notifyUser, new ArrayList(historyFragment.selectedItems));
                }
                AppCompatDialog appCompatDialog = historyFragment.dialog;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                    return;
                }
                return;
            case 5:
                BaseCreateFragment.Companion.getClass();
                Context context2 = BaseCreateFragment.mContext;
                if (context2 != null) {
                    ScanDataEntity scanDataEntity3 = ScanState.currentItem;
                    AppUtils.exportResult(context2, this.forceSave, this.notifyUser, scanDataEntity3);
                }
                ((ScannerResultFragment) this.target).getClass();
                return;
            default:
                HistoryQrFragment historyQrFragment = (HistoryQrFragment) this.target;
                FragmentHistoryQrBinding listFragmentBinding = historyQrFragment.binding;
                ArrayList arrayList = null;
                // The pager's current page picks the list: 0 uses allAdapter, 1 scanAdapter, 2
                // generatedAdapter and 3 favoriteAdapter, while a missing binding gives null. For
                // example, page 2 with a generatedAdapter exports a copy of its items.
                Integer valueOf = listFragmentBinding != null ? Integer.valueOf(listFragmentBinding.viewPager.getCurrentItem()) : null;
                if (valueOf == null || valueOf.intValue() != 0) {
                    if (valueOf == null || valueOf.intValue() != 1) {
                        if (valueOf == null || valueOf.intValue() != 2) {
                            if (valueOf != null && valueOf.intValue() == 3) {
                                ScanListAdapter scanListAdapter = historyQrFragment.favoriteAdapter;
                                if (scanListAdapter != null) {
                                    arrayList = scanListAdapter.items;
                                }
                            }
                        } else {
                            GeneratedHistoryAdapter generatedHistoryAdapter = historyQrFragment.generatedAdapter;
                            if (generatedHistoryAdapter != null) {
                                arrayList = generatedHistoryAdapter.items;
                            }
                        }
                    } else {
                        ScanHistoryAdapter baseScanAdapter = historyQrFragment.scanAdapter;
                        if (baseScanAdapter != null) {
                            arrayList = baseScanAdapter.items;
                        }
                    }
                } else {
                    ScanHistoryAdapter scanHistoryAdapter = historyQrFragment.allAdapter;
                    if (scanHistoryAdapter != null) {
                        arrayList = scanHistoryAdapter.items;
                    }
                }
                // A page above 3, a missing adapter or a null binding leaves arrayList null, so
                // nothing is exported.
                if (arrayList != null) {
                    BaseCreateFragment.Companion.getClass();
                    Context context3 = BaseCreateFragment.mContext;
                    if (context3 != null) {
                        AppUtils.exportHistory(context3, this.forceSave, this.notifyUser, new ArrayList(arrayList));
                    }
                }
                // Runs whether or not anything was exported, so the options dialog always closes
                // on this path.
                historyQrFragment.dismissMoreOptionsDialog();
                return;
        }
    }

    /**
     * Sets the same fields as the other constructor, with the arguments in a different order and
     * the target typed as BaseCreateFragment.
     */
    public ScanActionTask(boolean z, boolean z2, BaseCreateFragment baseCreateFragment, int kind) {
        super();
        this.kind = kind;
        this.forceSave = z;
        this.notifyUser = z2;
        this.target = baseCreateFragment;
    }
}
