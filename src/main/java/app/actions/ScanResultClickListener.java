/*
 * Routes clicks on the scan result screen to the activity by type: 0 triggers the back-press path,
 * 1 opens a six-row options dialog, and 2, 3 and any other value run the action block of the
 * activity's current item module. The dialog case builds the dialog, wires each row to a
 * ScanResultDialogClickListener carrying the row's index, and hides the history entries according
 * to the saveHistory preference before showing it. When the module or its action block is null,
 * the click does nothing.
 */
package app.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultItemModule;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

import app.ui2.PrefsStore;
import app.editor.EditorController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScanResultClickListener implements View.OnClickListener {
    public final int type;
    public final ScanResultInfoActivityNew activity;

    public ScanResultClickListener(ScanResultInfoActivityNew scanResultInfoActivityNew, int i) {
        this.type = i;
        this.activity = scanResultInfoActivityNew;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ScanResultInfoActivityNew activity = this.activity;
        switch (this.type) {
            case 0:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    // Goes through onBackPressed rather than finishing directly, so whatever back
                    // handling the activity defines runs.
                    activity.onBackPressed();
                    return;
                }
            case 1:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    // A new dialog is built on every click and stored in resultDialog, replacing
                    // any reference held from an earlier click.
                    EditorController dialog = new EditorController(activity, R.style.pin_style_018b);
                    activity.resultDialog = dialog;
                    LayoutInflater layoutInflater = dialog.getLayoutInflater();
                    View sixthRow = null;
                    // Inflated with a null parent, so the root gets no layout params from a
                    // container; setContentView then places it in the dialog.
                    View contentView = layoutInflater.inflate(R.layout.pin_layout_0130, null);
                    dialog.setContentView(contentView);
                    // Cancelable, so the back key dismisses the dialog.
                    dialog.setCancelable(true);
                    // getWindow can return null, so the dim amount of 0.3 is applied only when a
                    // window exists.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setDimAmount(0.3F);
                    }
                    View firstRow;
                    // Each lookup is guarded by the contentView null test; each cast to
                    // ConstraintLayout throws ClassCastException if the id names a view of another
                    // type, and a missing id leaves the row null and unwired.
                    if (contentView != null) {
                        firstRow = (ConstraintLayout) contentView.findViewById(R.id.pin_id_0185);
                    } else {
                        firstRow = null;
                    }
                    TextView historyLabel;
                    if (contentView != null) {
                        historyLabel = (TextView) contentView.findViewById(R.id.pin_id_0987);
                    } else {
                        historyLabel = null;
                    }
                    View historyRow;
                    if (contentView != null) {
                        historyRow = (ConstraintLayout) contentView.findViewById(R.id.pin_id_0186);
                    } else {
                        historyRow = null;
                    }
                    View thirdRow;
                    if (contentView != null) {
                        thirdRow = (ConstraintLayout) contentView.findViewById(R.id.pin_id_01a7);
                    } else {
                        thirdRow = null;
                    }
                    View fourthRow;
                    if (contentView != null) {
                        fourthRow = (ConstraintLayout) contentView.findViewById(R.id.pin_id_01a3);
                    } else {
                        fourthRow = null;
                    }
                    View fifthRow;
                    if (contentView != null) {
                        fifthRow = (ConstraintLayout) contentView.findViewById(R.id.pin_id_01a9);
                    } else {
                        fifthRow = null;
                    }
                    if (contentView != null) {
                        sixthRow = (ConstraintLayout) contentView.findViewById(R.id.pin_id_01a4);
                    }
                    // History entries are hidden when saving history is turned off
                    if (!PrefsStore.getInstance(activity).getBoolean("saveHistory")) {
                        // Label and row are hidden separately, so a layout lacking one of them
                        // still hides the other.
                        if (historyLabel != null) {
                            AppUtils.hideView(historyLabel);
                        }
                        if (historyRow != null) {
                            AppUtils.hideView(historyRow);
                        }
                    }
                    if (firstRow != null) {
                        // The first two rows use the (dialog, activity, type) constructor and the
                        // rest use (activity, dialog, type). Types 0 to 5 must stay in step with
                        // ScanResultDialogClickListener.
                        firstRow.setOnClickListener(new ScanResultDialogClickListener(dialog, activity, 0));
                    }
                    if (historyRow != null) {
                        // The history row gets type 1, the same row the saveHistory check may
                        // hide.
                        historyRow.setOnClickListener(new ScanResultDialogClickListener(dialog, activity, 1));
                    }
                    if (thirdRow != null) {
                        thirdRow.setOnClickListener(new ScanResultDialogClickListener(activity, dialog, 2));
                    }
                    if (fourthRow != null) {
                        fourthRow.setOnClickListener(new ScanResultDialogClickListener(activity, dialog, 3));
                    }
                    if (fifthRow != null) {
                        fifthRow.setOnClickListener(new ScanResultDialogClickListener(activity, dialog, 4));
                    }
                    if (sixthRow != null) {
                        sixthRow.setOnClickListener(new ScanResultDialogClickListener(activity, dialog, 5));
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    return;
                }
            case 2:
                {
                    // Cases 2, 3 and the default are identical: each reads the module at click
                    // time, so a module set after the listener was attached is the one that runs.
                    ScanResultItemModule module = activity.currentItemModule;
                    if (module != null) {
                        // getActionBlock may return null; the block's result is discarded here.
                        Function0<?> actionBlock = module.getActionBlock();
                        if (actionBlock != null) {
                            actionBlock.invoke();
                        }
                    }
                    return;
                }
            case 3:
                {
                    ScanResultItemModule module = activity.currentItemModule;
                    if (module != null) {
                        Function0<?> actionBlock = module.getActionBlock();
                        if (actionBlock != null) {
                            actionBlock.invoke();
                        }
                    }
                    return;
                }
            default:
                {
                    ScanResultItemModule module = activity.currentItemModule;
                    if (module != null) {
                        Function0<?> actionBlock = module.getActionBlock();
                        if (actionBlock != null) {
                            actionBlock.invoke();
                        }
                    }
                    return;
                }
        }
    }
}
