/*
 * Handles clicks on ScanResultInfoActivity views, with mode picking the action. Mode 0 forwards to
 * the activity's onBackPressed. Mode 1 builds a new EditorController dialog from a layout, stores
 * it in activity.exitDialog, hides two entries when history saving is off, gives each of six
 * entries a ResultDialogClickListener numbered 0 to 5, and shows the dialog. Modes 2, 3 and any
 * other value run the action block of the activity's currentModule.
 */
package app.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui2.PrefsStore;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultItemModule;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

import app.editor.EditorController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultClickListener2 implements View.OnClickListener {
    public final int mode;
    public final ScanResultInfoActivity activity;

    public ResultClickListener2(ScanResultInfoActivity activity, int mode) {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        ScanResultInfoActivity activity = this.activity;
        switch (mode) {
            case 0:

                activity.onBackPressed();
                return;
            case 1:

                // Each mode 1 click builds a fresh dialog and overwrites exitDialog, so the field
                // refers to the dialog from the most recent click.
                EditorController app_dialog = new EditorController(activity, R.style.pin_style_018b);
                activity.exitDialog = app_dialog;

                LayoutInflater inflater = app_dialog.getLayoutInflater();
                // With a null parent, inflate does not attach the view anywhere; setContentView
                // then makes it the dialog's content.
                View root = inflater.inflate(R.layout.pin_layout_0130, null);
                app_dialog.setContentView(root);
                app_dialog.setCancelable(true);

                Window window = app_dialog.getWindow();
                if (window != null) {
                    // Dim amount runs from 0 (none) to 1 (fully dark), so 0.3 lightly darkens the
                    // screen behind. The step is skipped when getWindow returns null.
                    window.setDimAmount(0.3F);
                }

                // Each view stays null unless the inflated root contains that id. Null views are
                // skipped below, so an entry missing from the layout simply gets no listener.
                ConstraintLayout layout = null;
                TextView vTextView = null;
                ConstraintLayout vConstraintLayout = null;
                ConstraintLayout shareLayout = null;
                ConstraintLayout retakeLayout = null;
                ConstraintLayout addToPhoneLayout = null;
                ConstraintLayout downloadSvgLayout = null;
                if (root != null) {
                    layout = (ConstraintLayout) root.findViewById(R.id.addCalendar);
                    vTextView = (TextView) root.findViewById(R.id.txtCreatedAt);
                    vConstraintLayout = (ConstraintLayout) root.findViewById(R.id.saveInGallery);
                    shareLayout = (ConstraintLayout) root.findViewById(R.id.share);
                    retakeLayout = (ConstraintLayout) root.findViewById(R.id.retake);
                    addToPhoneLayout = (ConstraintLayout) root.findViewById(R.id.addToPhone);
                    downloadSvgLayout = (ConstraintLayout) root.findViewById(R.id.downloadSvg);
                }
                // Without saved history there is nothing to show for these entries
                if (!PrefsStore.getInstance(activity).getBoolean("saveHistory")) {
                    // The hidden saveInGallery entry still receives its listener below, but a view
                    // set to gone cannot be clicked.
                    if (vTextView != null) {
                        AppUtils.setViewGone(vTextView);
                    }
                    if (vConstraintLayout != null) {
                        AppUtils.setViewGone(vConstraintLayout);
                    }
                }

                if (layout != null) {
                    // Entries 0 and 1 pass the dialog before the activity, while entries 2 to 5
                    // pass the activity first, so they reach different ResultDialogClickListener
                    // constructors. Keep each order when editing.
                    layout.setOnClickListener(new ResultDialogClickListener(
                            app_dialog, activity, 0));
                }

                // saveInGallery
                if (vConstraintLayout != null) {
                    vConstraintLayout.setOnClickListener(new ResultDialogClickListener(
                            app_dialog, activity, 1));
                }
                // share
                if (shareLayout != null) {
                    shareLayout.setOnClickListener(new ResultDialogClickListener(
                            activity, app_dialog, 2
                    ));
                }
                // retake
                if (retakeLayout != null) {
                    retakeLayout.setOnClickListener(new ResultDialogClickListener(
                            activity, app_dialog, 3
                    ));
                }
                // addToPhone
                if (addToPhoneLayout != null) {
                    addToPhoneLayout.setOnClickListener(new ResultDialogClickListener(
                            activity, app_dialog, 4
                    ));
                }
                // downloadSvg
                if (downloadSvgLayout != null) {
                    downloadSvgLayout.setOnClickListener(new ResultDialogClickListener(
                            activity, app_dialog, 5
                    ));
                }
                // A dialog built just above is not yet showing, so this shows it on every mode 1
                // click.
                if (!app_dialog.isShowing()) {
                    app_dialog.show();
                }
                return;
            case 2:
                {
                    // Unlike ActionBlockClickListener, both currentModule and its action block are
                    // null-checked, so the click does nothing when either is missing. Mode 3 and
                    // the default repeat this exactly.
                    ScanResultItemModule module = activity.currentModule;
                    if (module != null) {
                        Function0<?> function0 = module.getActionBlock();
                        if (function0 != null) {
                            function0.invoke();
                        }
                    }
                    return;
                }
            case 3:
                {
                    ScanResultItemModule module = activity.currentModule;
                    if (module != null) {
                        Function0<?> function01 = module.getActionBlock();
                        if (function01 != null) {
                            function01.invoke();
                        }
                    }
                    return;
                }
            default:
                {
                    ScanResultItemModule module = activity.currentModule;
                    if (module != null) {
                        Function0<?> function02 = module.getActionBlock();
                        if (function02 != null) {
                            function02.invoke();
                        }
                    }
                }
        }

    }
}
