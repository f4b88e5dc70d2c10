package app.history;

import app.actions.ClickHandler;

import app.adapter.GeneratedHistoryAdapter;
import app.adapter.ScanHistoryAdapter;
import app.adapter.ScanListAdapter;

import app.binding.ActivityMainBinding;
import app.binding.ListFragmentBinding;

import app.main.handlers.AppState;

import ui.listeners.MultiFocusChangeListener;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryClickListener;
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment;
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.SearchTextWatcher;
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;
import com.dravofen.qr.barcodescanner.barcodereader.adapter.EmptyRecyclerView;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager;

import java.util.ArrayList;

/**
 * Runs one of several fragment actions, chosen by the index given at construction. Indices 0, 6, 8
 * to 11 and any unknown value all do the same thing: refresh the banner when the search is empty.
 */
public final class HistoryActionRunnable implements Runnable {
    public final int type;
    public final HistoryQrFragment fragment;

    public HistoryActionRunnable(HistoryQrFragment historyQrFragment, int i) {
        this.type = i;
        this.fragment = historyQrFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The action to run is chosen by the index given at construction.
        switch (this.type) {
            // These indices behave the same as the default branch, so a caller passing any of them
            // gets identical results.
            case 0:
                this.fragment.updateBannerIfSearchEmpty();
                return;
            // Rebuilds the full history list, then hides thirdView. Each step is skipped when its
            // adapter or binding is null.
            case 1: {
                HistoryQrFragment historyQrFragment = this.fragment;
                ArrayList items = historyQrFragment.buildAllItems();
                ScanHistoryAdapter scanHistoryAdapter = historyQrFragment.allAdapter;
                if (scanHistoryAdapter != null) {
                    scanHistoryAdapter.setItems(historyQrFragment.buildDisplayItems(items));
                }
                ListFragmentBinding listFragmentBinding = historyQrFragment.binding;
                if (listFragmentBinding != null) {
                    AppUtils.setViewGone((ConstraintLayout) listFragmentBinding.thirdView);
                }
                return;
            }
            // Same effect as case 1. The item list is built inline instead of through a local.
            case 2: {
                HistoryQrFragment historyQrFragment = this.fragment;
                ScanHistoryAdapter scanHistoryAdapter = historyQrFragment.allAdapter;
                if (scanHistoryAdapter != null) {
                    scanHistoryAdapter.setItems(historyQrFragment.buildDisplayItems(historyQrFragment.buildAllItems()));
                }
                ListFragmentBinding listFragmentBinding = historyQrFragment.binding;
                if (listFragmentBinding != null) {
                    AppUtils.setViewGone((ConstraintLayout) listFragmentBinding.thirdView);
                }
                return;
            }
            case 3: {
                HistoryQrFragment historyQrFragment = this.fragment;
                // This may run after the fragment has been detached. The dialog is shown only
                // while the fragment is still added.
                if (historyQrFragment.isAdded()) {
                    historyQrFragment.showDeleteHistoryDialog(false);
                }
                return;
            }
            case 4: {
                // requireActivity throws IllegalStateException once the fragment is detached.
                // PopupDismissListener posts this case 500 ms after the popup closes, so it can
                // run late.
                FragmentActivity requireActivity = this.fragment.requireActivity();
                if ((requireActivity instanceof MainActivity ? (MainActivity) requireActivity : null) != null) {
                    // The menu flag is cleared only when the host is a MainActivity.
                    AppState.isMenuOpen = false;
                }
                return;
            }
            case 5:
                this.fragment.moreOptionsDialog = null;
                return;
            case 6:
                this.fragment.updateBannerIfSearchEmpty();
                return;
            // Does the one-time wiring of the history screen, and sets initialized as its last
            // step. Every binding access is null-checked, so a missing binding skips that part and
            // the rest still runs.
            case 7: {
                HistoryQrFragment historyQrFragment = this.fragment;
                ListFragmentBinding listFragmentBinding = historyQrFragment.binding;
                if (listFragmentBinding != null) {
                    AppUtils.setViewGone((ConstraintLayout) listFragmentBinding.thirdView);
                }
                ListFragmentBinding listFragmentBinding2 = historyQrFragment.binding;
                if (listFragmentBinding2 != null) {
                    AppUtils.showView((ConstraintLayout) listFragmentBinding2.thirdView);
                }
                // The header views are shown only when the host is a MainActivity whose binding is
                // set.
                FragmentActivity activity = historyQrFragment.getActivity();
                MainActivity mainActivity = null;
                MainActivity mainActivity2;
                if (activity instanceof MainActivity) {
                    mainActivity2 = (MainActivity) activity;
                } else {
                    mainActivity2 = null;
                }
                if (mainActivity2 != null) {
                    ActivityMainBinding activityMainBinding = mainActivity2.binding;
                    if (activityMainBinding != null) {
                        AppUtils.showView((RelativeLayout) activityMainBinding.headerLayout);
                    }
                }
                FragmentActivity activity2 = historyQrFragment.getActivity();
                MainActivity mainActivity3;
                if (activity2 instanceof MainActivity) {
                    mainActivity3 = (MainActivity) activity2;
                } else {
                    mainActivity3 = null;
                }
                if (mainActivity3 != null) {
                    ActivityMainBinding activityMainBinding = mainActivity3.binding;
                    if (activityMainBinding != null) {
                        AppUtils.showView(activityMainBinding.headerView);
                    }
                }
                FragmentActivity activity3 = historyQrFragment.getActivity();
                MainActivity mainActivity4;
                if (activity3 instanceof MainActivity) {
                    mainActivity4 = (MainActivity) activity3;
                } else {
                    mainActivity4 = null;
                }
                if (mainActivity4 != null) {
                    ActivityMainBinding activityMainBinding = mainActivity4.binding;
                    if (activityMainBinding != null) {
                        AppUtils.showView((AppCompatImageView) activityMainBinding.headerIcon);
                    }
                }
                // Both adapters are created anew on each run. Running this case again replaces the
                // adapters and their selection listeners.
                historyQrFragment.generatedAdapter = new GeneratedHistoryAdapter(historyQrFragment.requireActivity());
                historyQrFragment.favoriteAdapter = new ScanListAdapter();
                ListFragmentBinding listFragmentBinding3 = historyQrFragment.binding;
                if (listFragmentBinding3 != null) {
                    // The adapters must be assigned before they are attached here. Otherwise the
                    // recycler views would get null adapters.
                    RecyclerView recyclerView = ((EmptyRecyclerView) listFragmentBinding3.fourthView).getRecyclerView();
                    if (recyclerView != null) {
                        recyclerView.setAdapter(historyQrFragment.generatedAdapter);
                    }
                }
                ListFragmentBinding listFragmentBinding4 = historyQrFragment.binding;
                if (listFragmentBinding4 != null) {
                    RecyclerView recyclerView = ((EmptyRecyclerView) listFragmentBinding4.fifthView).getRecyclerView();
                    if (recyclerView != null) {
                        recyclerView.setAdapter(historyQrFragment.favoriteAdapter);
                    }
                }
                GeneratedHistoryAdapter generatedHistoryAdapter = historyQrFragment.generatedAdapter;
                if (generatedHistoryAdapter != null) {
                    generatedHistoryAdapter.selectionListener = new HistoryListener(historyQrFragment, 0);
                }
                ListFragmentBinding listFragmentBinding5 = historyQrFragment.binding;
                if (listFragmentBinding5 != null) {
                    TextView emptyTextView = ((EmptyRecyclerView) listFragmentBinding5.fourthView).getEmptyTextView();
                    if (emptyTextView != null) {
                        // The empty-list text joins two strings with " QR/" between them. Listener
                        // indices 6, 7 and 8 tell apart which empty list was tapped.
                        emptyTextView.setText(historyQrFragment.getString(2131952054) + " QR/" + historyQrFragment.getString(2131953118));
                        emptyTextView.setClickable(true);
                        emptyTextView.setFocusable(true);
                        emptyTextView.setOnClickListener(new HistoryViewClickListener(historyQrFragment, 6));
                    }
                }
                ListFragmentBinding listFragmentBinding6 = historyQrFragment.binding;
                if (listFragmentBinding6 != null) {
                    TextView emptyTextView = ((EmptyRecyclerView) listFragmentBinding6.fifthView).getEmptyTextView();
                    if (emptyTextView != null) {
                        emptyTextView.setText(historyQrFragment.getString(2131952719));
                        emptyTextView.setClickable(true);
                        emptyTextView.setFocusable(true);
                        emptyTextView.setOnClickListener(new HistoryViewClickListener(historyQrFragment, 7));
                    }
                }
                ListFragmentBinding listFragmentBinding7 = historyQrFragment.binding;
                if (listFragmentBinding7 != null) {
                    TextView emptyTextView = ((EmptyRecyclerView) listFragmentBinding7.listView).getEmptyTextView();
                    if (emptyTextView != null) {
                        emptyTextView.setText(historyQrFragment.getString(2131952058));
                        emptyTextView.setClickable(true);
                        emptyTextView.setFocusable(true);
                        emptyTextView.setOnClickListener(new HistoryViewClickListener(historyQrFragment, 8));
                    }
                }
                ScanListAdapter scanListAdapter = historyQrFragment.favoriteAdapter;
                if (scanListAdapter != null) {
                    scanListAdapter.selectionListener = new SelectionListener(historyQrFragment, 0);
                }
                // Called only after both adapters exist and are attached, so observed data has
                // somewhere to go.
                historyQrFragment.observeScanData();
                ListFragmentBinding listFragmentBinding8 = historyQrFragment.binding;
                if (listFragmentBinding8 != null) {
                    AppCompatEditText appCompatEditText = (AppCompatEditText) listFragmentBinding8.searchQuery;
                    appCompatEditText.setOnFocusChangeListener(new MultiFocusChangeListener(historyQrFragment, 3));
                    appCompatEditText.addTextChangedListener(new SearchTextWatcher(historyQrFragment));
                    appCompatEditText.setOnEditorActionListener(new DialogKeyListener());
                }
                ListFragmentBinding listFragmentBinding9 = historyQrFragment.binding;
                if (listFragmentBinding9 != null) {
                    ((AppCompatEditText) listFragmentBinding9.searchQuery).setOnClickListener(new HistoryClickListener(historyQrFragment, 1));
                }
                ListFragmentBinding listFragmentBinding10 = historyQrFragment.binding;
                if (listFragmentBinding10 != null) {
                    ((ImageView) listFragmentBinding10.sixthView).setOnClickListener(new HistoryViewClickListener(historyQrFragment, 10));
                }
                FragmentActivity activity4 = historyQrFragment.getActivity();
                if (activity4 instanceof MainActivity) {
                    mainActivity = (MainActivity) activity4;
                }
                if (mainActivity != null) {
                    ActivityMainBinding activityMainBinding = mainActivity.binding;
                    if (activityMainBinding != null) {
                        ((AppCompatImageView) activityMainBinding.headerIcon).setOnClickListener(new HistoryViewClickListener(historyQrFragment, 11));
                    }
                }
                ListFragmentBinding listFragmentBinding11 = historyQrFragment.binding;
                if (listFragmentBinding11 != null) {
                    ((ConstraintLayout) listFragmentBinding11.thirdView).setOnClickListener(new ClickHandler(13));
                }
                ListFragmentBinding listFragmentBinding12 = historyQrFragment.binding;
                // Logs the current tab index, or 0 when the binding is null.
                HistoryQrFragment.logTabEvent(listFragmentBinding12 != null
                        ? ((SmartViewPager) listFragmentBinding12.secondView).getCurrentItem() : 0);
                // Set last, so it only becomes true once all the wiring above has run.
                historyQrFragment.initialized = true;
                return;
            }
            case 8:
                this.fragment.updateBannerIfSearchEmpty();
                return;
            case 9:
                this.fragment.updateBannerIfSearchEmpty();
                return;
            case 10:
                this.fragment.updateBannerIfSearchEmpty();
                return;
            case 11:
                this.fragment.updateBannerIfSearchEmpty();
                return;
            case 12:
                this.fragment.loadNativeAd();
                return;
            // Rebuilds the full list like case 1, then forces a full adapter refresh instead of
            // hiding thirdView.
            case 13: {
                HistoryQrFragment historyQrFragment = this.fragment;
                ArrayList items = historyQrFragment.buildAllItems();
                ScanHistoryAdapter scanHistoryAdapter = historyQrFragment.allAdapter;
                if (scanHistoryAdapter != null) {
                    scanHistoryAdapter.setItems(historyQrFragment.buildDisplayItems(items));
                }
                ScanHistoryAdapter scanHistoryAdapter2 = historyQrFragment.allAdapter;
                if (scanHistoryAdapter2 != null) {
                    scanHistoryAdapter2.notifyDataSetChanged();
                }
                return;
            }
            default:
                this.fragment.updateBannerIfSearchEmpty();
                return;
        }
    }
}
