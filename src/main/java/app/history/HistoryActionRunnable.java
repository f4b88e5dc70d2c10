/*
 * Runs work for the history fragment, picking one action from the index fixed at construction:
 * rebuilding and showing the full item list, reopening the delete view, clearing the global
 * menu-open flag, dropping the options dialog, loading a native ad, or the first-time setup of the
 * fragment's lists, empty messages, listeners and toolbar views. Each branch reads the fragment's
 * binding, adapters and host activity when it runs rather than when it was created. It skips any
 * step whose binding, adapter or host is null. The setup in case 7 ends by marking the fragment
 * initialized, after all its wiring is done.
 */
package app.history;

import app.actions.ClickHandler;

import app.adapter.GeneratedHistoryAdapter;
import app.adapter.ScanHistoryAdapter;
import app.adapter.ScanListAdapter;

import app.binding.ActivityMainBinding;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import databinding.FragmentHistoryQrBinding;

import app.main.handlers.AppState;

import ui.listeners.MultiFocusChangeListener;

import android.widget.EditText;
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
 * to 11 and any unknown value all do the same thing: refresh the banner.
 */
public final class HistoryActionRunnable implements Runnable {
    /**
     * Branch selector read by run(). It is final, so one instance always repeats the same action
     * however often it is posted.
     */
    public final int type;
    /**
     * Held as a strong reference, so a runnable posted with a delay keeps the fragment reachable
     * until it runs.
     */
    public final HistoryQrFragment fragment;

    public HistoryActionRunnable(HistoryQrFragment historyQrFragment, int i) {
        this.type = i;
        this.fragment = historyQrFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The action to run is chosen by the index given at construction.
        switch (this.type) {
            case 0:
                this.fragment.updateAdBanner();
                return;
            case 1: {
                HistoryQrFragment historyQrFragment = this.fragment;
                // Case 1 builds the unfiltered list even when allAdapter is null, then
                // buildDisplayItems turns it into the rows handed to setItems.
                ArrayList items = historyQrFragment.buildAllItems();
                ScanHistoryAdapter scanHistoryAdapter = historyQrFragment.allAdapter;
                if (scanHistoryAdapter != null) {
                    scanHistoryAdapter.setItems(historyQrFragment.buildDisplayItems(items));
                }
                // The progress overlay is hidden whether or not the adapter existed, so a missing
                // adapter still ends the loading state.
                FragmentHistoryQrBinding listFragmentBinding = historyQrFragment.binding;
                if (listFragmentBinding != null) {
                    AppUtils.setViewGone(listFragmentBinding.progressLayout);
                }
                return;
            }
            case 2: {
                HistoryQrFragment historyQrFragment = this.fragment;
                // Does the same as case 1, but buildAllItems and buildDisplayItems are called only
                // when allAdapter is non-null, so no list is built for a missing adapter.
                ScanHistoryAdapter scanHistoryAdapter = historyQrFragment.allAdapter;
                if (scanHistoryAdapter != null) {
                    scanHistoryAdapter.setItems(historyQrFragment.buildDisplayItems(historyQrFragment.buildAllItems()));
                }
                FragmentHistoryQrBinding listFragmentBinding = historyQrFragment.binding;
                if (listFragmentBinding != null) {
                    AppUtils.setViewGone(listFragmentBinding.progressLayout);
                }
                return;
            }
            case 3: {
                HistoryQrFragment historyQrFragment = this.fragment;
                // showDeleteHistory runs only while the fragment is added to an activity; for a
                // detached fragment this case does nothing.
                if (historyQrFragment.isAdded()) {
                    historyQrFragment.showDeleteHistory(false);
                }
                return;
            }
            case 4: {
                // getActivity returns null once the fragment is detached.
                // PopupDismissListener posts this case 500 ms after the popup closes, so it can
                // run late.
                FragmentActivity requireActivity = this.fragment.getActivity();
                // Only a MainActivity host clears the flag; a different host or a detached
                // fragment leaves AppState.isMenuOpen as it was.
                if ((requireActivity instanceof MainActivity ? (MainActivity) requireActivity : null) != null) {
                    AppState.isMenuOpen = false;
                }
                return;
            }
            case 5:
                // Passing null drops the fragment's reference to its options dialog; nothing in
                // this branch dismisses that dialog.
                this.fragment.setMoreOptionsDialog(null);
                return;
            case 6:
                this.fragment.updateAdBanner();
                return;
            case 7: {
                // Case 7 is the one-time setup, in this order: overlay, host toolbar views, the
                // created and favourites adapters, empty-list messages, selection and click
                // listeners, data observation and the first tab log.
                HistoryQrFragment historyQrFragment = this.fragment;
                FragmentHistoryQrBinding listFragmentBinding = historyQrFragment.binding;
                // The overlay goes through setViewGone and then showView, so the later call sets
                // its final state while the setup below runs.
                if (listFragmentBinding != null) {
                    AppUtils.setViewGone(listFragmentBinding.progressLayout);
                }
                FragmentHistoryQrBinding listFragmentBinding2 = historyQrFragment.binding;
                if (listFragmentBinding2 != null) {
                    AppUtils.showView(listFragmentBinding2.progressLayout);
                }
                // The host is looked up afresh for each of the three toolbar views. A
                // non-MainActivity host or a null activity binding skips just that view, not the
                // rest of the setup.
                FragmentActivity activity = historyQrFragment.getActivity();
                MainActivity mainActivity = null;
                MainActivity mainActivity2;
                if (activity instanceof MainActivity) {
                    mainActivity2 = (MainActivity) activity;
                } else {
                    mainActivity2 = null;
                }
                if (mainActivity2 != null) {
                    ActivityMainBinding activityMainBinding = mainActivity2.getBinding();
                    if (activityMainBinding != null) {
                        AppUtils.showView(activityMainBinding.mainLayout);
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
                    ActivityMainBinding activityMainBinding = mainActivity3.getBinding();
                    if (activityMainBinding != null) {
                        AppUtils.showView(activityMainBinding.tvTitle);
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
                    ActivityMainBinding activityMainBinding = mainActivity4.getBinding();
                    if (activityMainBinding != null) {
                        AppUtils.showView(activityMainBinding.ivMenu);
                    }
                }
                // requireActivity throws IllegalStateException when no activity is attached,
                // unlike the getActivity checks above, so this step needs the fragment still
                // attached.
                historyQrFragment.generatedAdapter = new GeneratedHistoryAdapter(historyQrFragment.requireActivity());
                // Both adapters are stored on the fragment first, because the recycler views and
                // selection listeners below read them back from these fields.
                historyQrFragment.favoriteAdapter = new ScanListAdapter();
                FragmentHistoryQrBinding listFragmentBinding3 = historyQrFragment.binding;
                if (listFragmentBinding3 != null) {
                    // The wrapper's inner RecyclerView may be null; that list then gets no
                    // adapter, but setup continues.
                    RecyclerView recyclerView = listFragmentBinding3.generatedRecyclerView.getRecyclerView();
                    if (recyclerView != null) {
                        recyclerView.setAdapter(historyQrFragment.generatedAdapter);
                    }
                }
                FragmentHistoryQrBinding listFragmentBinding4 = historyQrFragment.binding;
                if (listFragmentBinding4 != null) {
                    RecyclerView recyclerView = listFragmentBinding4.favoritesRecyclerView.getRecyclerView();
                    if (recyclerView != null) {
                        recyclerView.setAdapter(historyQrFragment.favoriteAdapter);
                    }
                }
                GeneratedHistoryAdapter generatedHistoryAdapter = historyQrFragment.generatedAdapter;
                if (generatedHistoryAdapter != null) {
                    // Only the created list gets a HistoryListener; the favourites list gets a
                    // SelectionListener further down, both of type 0.
                    generatedHistoryAdapter.selectionListener = new HistoryListener(historyQrFragment, 0);
                }
                FragmentHistoryQrBinding listFragmentBinding5 = historyQrFragment.binding;
                if (listFragmentBinding5 != null) {
                    TextView emptyTextView = listFragmentBinding5.generatedRecyclerView.getEmptyTextView();
                    if (emptyTextView != null) {
                        // The created-list message is two string resources joined by the fixed
                        // text " QR/"; the other two lists use a single resource each.
                        emptyTextView.setText(historyQrFragment.getString(R.string.history_empty_generate) + " QR/" + historyQrFragment.getString(R.string.history_empty_barcode));
                        // Clickable and focusable make each empty message act as a button;
                        // HistoryViewClickListener type 6 serves the created list, 7 the
                        // favourites list and 8 the all list.
                        emptyTextView.setClickable(true);
                        emptyTextView.setFocusable(true);
                        emptyTextView.setOnClickListener(new HistoryViewClickListener(historyQrFragment, 6));
                    }
                }
                FragmentHistoryQrBinding listFragmentBinding6 = historyQrFragment.binding;
                if (listFragmentBinding6 != null) {
                    TextView emptyTextView = listFragmentBinding6.favoritesRecyclerView.getEmptyTextView();
                    if (emptyTextView != null) {
                        emptyTextView.setText(historyQrFragment.getString(R.string.history_empty_favorites));
                        emptyTextView.setClickable(true);
                        emptyTextView.setFocusable(true);
                        emptyTextView.setOnClickListener(new HistoryViewClickListener(historyQrFragment, 7));
                    }
                }
                FragmentHistoryQrBinding listFragmentBinding7 = historyQrFragment.binding;
                if (listFragmentBinding7 != null) {
                    TextView emptyTextView = listFragmentBinding7.allRecyclerView.getEmptyTextView();
                    if (emptyTextView != null) {
                        emptyTextView.setText(historyQrFragment.getString(R.string.history_empty_all));
                        emptyTextView.setClickable(true);
                        emptyTextView.setFocusable(true);
                        emptyTextView.setOnClickListener(new HistoryViewClickListener(historyQrFragment, 8));
                    }
                }
                ScanListAdapter scanListAdapter = historyQrFragment.favoriteAdapter;
                if (scanListAdapter != null) {
                    scanListAdapter.selectionListener = new SelectionListener(historyQrFragment, 0);
                }
                // Observation starts only after both adapters and their listeners are set, so any
                // data it delivers finds them in place.
                historyQrFragment.observeScanData();
                FragmentHistoryQrBinding listFragmentBinding8 = historyQrFragment.binding;
                if (listFragmentBinding8 != null) {
                    EditText appCompatEditText = listFragmentBinding8.editField;
                    // The search field gets its focus listener, text watcher and editor-action
                    // listener together under one binding check; its click listener is set
                    // separately below.
                    appCompatEditText.setOnFocusChangeListener(new MultiFocusChangeListener(historyQrFragment, 3));
                    appCompatEditText.addTextChangedListener(new SearchTextWatcher(historyQrFragment));
                    appCompatEditText.setOnEditorActionListener(new DialogKeyListener());
                }
                FragmentHistoryQrBinding listFragmentBinding9 = historyQrFragment.binding;
                if (listFragmentBinding9 != null) {
                    listFragmentBinding9.editField.setOnClickListener(new HistoryClickListener(historyQrFragment, 1));
                }
                FragmentHistoryQrBinding listFragmentBinding10 = historyQrFragment.binding;
                if (listFragmentBinding10 != null) {
                    // The filter icon uses HistoryViewClickListener type 10 and the host's menu
                    // icon uses type 11. The menu icon gets it only when the host is a
                    // MainActivity with a binding.
                    listFragmentBinding10.filterIcon.setOnClickListener(new HistoryViewClickListener(historyQrFragment, 10));
                }
                // mainActivity was initialised to null above and is assigned only here, so it
                // stays null for any other host.
                FragmentActivity activity4 = historyQrFragment.getActivity();
                if (activity4 instanceof MainActivity) {
                    mainActivity = (MainActivity) activity4;
                }
                if (mainActivity != null) {
                    ActivityMainBinding activityMainBinding = mainActivity.getBinding();
                    if (activityMainBinding != null) {
                        activityMainBinding.ivMenu.setOnClickListener(new HistoryViewClickListener(historyQrFragment, 11));
                    }
                }
                FragmentHistoryQrBinding listFragmentBinding11 = historyQrFragment.binding;
                if (listFragmentBinding11 != null) {
                    // Setting a click listener also makes the overlay clickable, so taps on it are
                    // consumed instead of reaching the views underneath while it is shown.
                    listFragmentBinding11.progressLayout.setOnClickListener(new ClickHandler(13));
                }
                FragmentHistoryQrBinding listFragmentBinding12 = historyQrFragment.binding;
                // Logs the tab the pager currently shows, falling back to index 0 when the binding
                // is null.
                historyQrFragment.logTabEvent(listFragmentBinding12 != null
                        ? listFragmentBinding12.viewPager.getCurrentItem() : 0);
                // Set last, so the fragment reports itself initialized only after every adapter
                // and listener above is in place.
                historyQrFragment.setInitialized(true);
                return;
            }
            case 8:
                this.fragment.updateAdBanner();
                return;
            case 9:
                this.fragment.updateAdBanner();
                return;
            case 10:
                this.fragment.updateAdBanner();
                return;
            case 11:
                this.fragment.updateAdBanner();
                return;
            case 12:
                // Index 12 is the only branch that loads a native ad; the banner-refresh indices
                // never do.
                this.fragment.loadNativeAd();
                return;
            case 13: {
                HistoryQrFragment historyQrFragment = this.fragment;
                // Rebuilds the full list like case 1 but leaves the progress overlay alone. It
                // follows setItems with notifyDataSetChanged so every visible row is rebound.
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
                this.fragment.updateAdBanner();
                return;
        }
    }
}
