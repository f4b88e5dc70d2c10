/*
 * Shows three history lists (scanned codes, generated codes and card entries) as tabbed pages,
 * each fed by a Room LiveData query on the scan_data, generate_data or card_data table. All list
 * setup is deferred through a DelayedTask started in onViewCreated, so the database, the three
 * adapters and historyPager stay null until it runs, and the methods that use them check for null.
 * A selection toolbar is brought up by setupToolbar, which wires its buttons and a back-press
 * callback on MainActivity. exitSelectionMode undoes that by unchecking, hiding the bar and
 * clearing every item's selected flag. Views are found through an id-keyed cache that
 * onDestroyView empties.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.room.RoomSQLiteQuery;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;
import com.dravofen.qr.barcodescanner.barcodereader.adapter.EmptyRecyclerView;
import com.dravofen.qr.barcodescanner.barcodereader.database.CardDataEntity;
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.qrcode.scanner.barcode.reader.adapters.CardHistoryAdapter;
import app.qrcode.scanner.barcode.reader.adapters.CreateHistoryAdapter;
import app.qrcode.scanner.barcode.reader.adapters.ScanHistoryAdapter;
import app.qrcode.scanner.barcode.reader.data.CardDataCallable;
import app.qrcode.scanner.barcode.reader.data.GenerateDataCallable;
import app.qrcode.scanner.barcode.reader.data.GenerateDataEntity;
import app.qrcode.scanner.barcode.reader.data.ScanDataCallable;
import app.qrcode.scanner.barcode.reader.data.ScanDataDao;
import app.qrcode.scanner.barcode.reader.data.ScanDataEntity;
import app.qrcode.scanner.barcode.reader.screens.history.CardHistoryObserver;
import app.qrcode.scanner.barcode.reader.screens.history.CardHistorySelectionListener;
import app.qrcode.scanner.barcode.reader.screens.history.CreateHistoryObserver;
import app.qrcode.scanner.barcode.reader.screens.history.CreateHistorySelectionListener;
import app.qrcode.scanner.barcode.reader.screens.history.HistoryPageChangeListener;
import app.qrcode.scanner.barcode.reader.screens.history.HistoryPageTitleCallback;
import app.qrcode.scanner.barcode.reader.screens.history.ScanHistoryObserver;
import app.qrcode.scanner.barcode.reader.screens.history.ScanHistorySelectionListener;
import app.qrcode.scanner.barcode.reader.screens.history.SelectionMode;
import app.qrcode.scanner.barcode.reader.utils.DelayedTask;
import app.qrcode.scanner.barcode.reader.utils.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import unnamed.BackPressCallback;
import unnamed.IndexedClickListener;
import unnamed.NoOpClickListener;

public final class HistoryQrFragment extends Fragment {
    /**
     * Maps a view id to the View found for it. It is created on first lookup and cleared in
     * onDestroyView so that no View from a destroyed hierarchy is handed out.
     */
    public HashMap _$_findViewCache;

   
	/**
	 * Set in onAttach. getMContext, exitSelectionMode, setupToolbar and the delayed setup all
	 * throw if it is read while still null.
	 */
	public Context mContext;
    public ScanDatabase database;
    public SelectionMode selectionMode = SelectionMode.NON;
    /**
     * The three adapters stay null until the delayed setup in onViewCreated creates them, so each
     * one is null-checked before use.
     */
    public ScanHistoryAdapter scanHistoryAdapter;
    public CreateHistoryAdapter createHistoryAdapter;
    public CardHistoryAdapter cardHistoryAdapter;
    /**
     * Assigned only inside the delayed setup; hideToolbar and setupToolbar skip the pager while it
     * is null.
     */
    public SmartViewPager historyPager;
    /**
     * Replaced on each onViewCreated and cancelled in both onDestroyView and onDestroy.
     */
    public DelayedTask delayedTask;

    // Leaves selection mode and clears the selection in every history list
    public static final void exitSelectionMode(HistoryQrFragment historyQrFragment) {
        // The helper throws, so the throw null after it is never reached; the same pattern recurs
        // wherever mContext is read.
        Context context = historyQrFragment.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        ((MainActivity) context).selectionModeActive = false;
        View view = historyQrFragment._$_findCachedViewById(R.id.main_tab);
        // The checkbox lives inside the main_tab bar, so it is found through that cached view
        // rather than the fragment root.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.selected_cbox);
        checkBox.setChecked(false);
        historyQrFragment.hideToolbar();
        ScanHistoryAdapter scanAdapter = historyQrFragment.scanHistoryAdapter;
        // Only an adapter that is currently selecting is touched. Its items' flags are cleared
        // before setSelecting(false), so no item is left marked once selection ends.
        if (scanAdapter != null && scanAdapter.isSelecting) {
            Iterator<ScanDataEntity> iterator = scanAdapter.items.iterator();
            while (iterator.hasNext()) {
                iterator.next().selected = false;
            }
            scanAdapter.setSelecting(false);
        }
        CreateHistoryAdapter createAdapter = historyQrFragment.createHistoryAdapter;
        if (createAdapter != null && createAdapter.isSelecting) {
            Iterator<GenerateDataEntity> iterator = createAdapter.items.iterator();
            while (iterator.hasNext()) {
                iterator.next().selected = false;
            }
            createAdapter.setSelecting(false);
        }
        CardHistoryAdapter cardAdapter = historyQrFragment.cardHistoryAdapter;
        if (cardAdapter != null && cardAdapter.isSelecting) {
            Iterator<CardDataEntity> iterator = cardAdapter.items.iterator();
            while (iterator.hasNext()) {
                // Card entities are cleared through a setter, while the other two entity types
                // expose a public selected field.
                iterator.next().setSelected(false);
            }
            cardAdapter.setSelecting(false);
        }
    }

    /**
     * Same contract as a lateinit read: it returns the context from onAttach or throws if none has
     * been set yet.
     */
    public final Context getMContext() {
        Context context = this.mContext;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }

    /**
     * Toggles the empty_group inside the given page view: an empty list shows it, and a list with
     * even one item hides it.
     */
    public final void updateEmptyView(View view, List<? extends Object> list) {
        if (list.isEmpty()) {
            Group group = (Group) view.findViewById(R.id.empty_group);
            ViewUtils.show(group);
        } else {
            Group group = (Group) view.findViewById(R.id.empty_group);
            ViewUtils.hide(group);
        }
    }

    /**
     * Hides the selection bar and passes true to the pager's isUserIntercept; setupToolbar passes
     * false, so the two calls undo each other.
     */
    public final void hideToolbar() {
        ViewUtils.hide(_$_findCachedViewById(R.id.main_tab));
        SmartViewPager smartViewPager = this.historyPager;
        if (smartViewPager != null) {
            smartViewPager.isUserIntercept(true);
        }
    }

   
	/**
	 * Shows the selection bar and wires its back, done and select-all controls. Each uses an
	 * IndexedClickListener with its own index, 3, 4 or 5, bound to this fragment.
	 */
	public final void setupToolbar() {
        View view = _$_findCachedViewById(R.id.main_tab);
        // Gives the bar itself a click listener separate from the buttons inside it.
        view.setOnClickListener(NoOpClickListener.INSTANCE);
        SmartViewPager smartViewPager = this.historyPager;
        if (smartViewPager != null) {
            smartViewPager.isUserIntercept(false);
        }
        ViewUtils.show(view);
        ((AppCompatImageView) view.findViewById(R.id.toolbar_back_img)).setOnClickListener(new IndexedClickListener(3, this));
        Context context = this.mContext;
        // Each call replaces MainActivity's backPressCallback. If mContext is null, the back-image
        // listener has already been set when the method throws.
        if (context != null) {
            ((MainActivity) context).backPressCallback = new BackPressCallback(0, this);
            ((AppCompatImageView) view.findViewById(R.id.toolbar_done_img)).setOnClickListener(new IndexedClickListener(4, this));
            ((CheckBox) view.findViewById(R.id.selected_cbox)).setOnClickListener(new IndexedClickListener(5, this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }

   
	/**
	 * Writes into the title text view inside the main_tab bar, found through the view cache.
	 */
	public final void setToolbarTitle(String str) {
        View view = _$_findCachedViewById(R.id.main_tab);
        TextView textView = (TextView) view.findViewById(R.id.toolbar_title_txt);
        textView.setText(str);
    }
    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // The only place mContext is assigned; everything that reads it depends on this running
        // first.
        this.mContext = context;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.history_qr_fragment, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        DelayedTask task = this.delayedTask;
        if (task != null) {
            task.cancel();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the delayed list setup so it never runs against a destroyed view.
        DelayedTask task = this.delayedTask;
        if (task != null) {
            task.cancel();
        }
        // Emptying the cache makes the next view's lookups search the new hierarchy.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        // A new task per view. The previous view's task was cancelled in onDestroyView, so only
        // one setup is pending at a time.
        DelayedTask task = new DelayedTask();
        this.delayedTask = task;
        if (task != null) {
            // Sets up the history lists after a delay
            task.runDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    HistoryQrFragment historyQrFragment = HistoryQrFragment.this;
                    View view2 = view;
                    Context context = historyQrFragment.mContext;
                    if (context != null) {
                        // Database and adapters are created here rather than in onAttach, so they
                        // stay null for the whole delay.
                        historyQrFragment.database = ScanDatabase.getInstance(context);
                        historyQrFragment.scanHistoryAdapter = new ScanHistoryAdapter();
                        historyQrFragment.createHistoryAdapter = new CreateHistoryAdapter();
                        historyQrFragment.cardHistoryAdapter = new CardHistoryAdapter();
                        ((EmptyRecyclerView) view2.findViewById(R.id.scan_history_rv)).getRecyclerView().setAdapter(historyQrFragment.scanHistoryAdapter);
                        ((EmptyRecyclerView) view2.findViewById(R.id.create_history_rv)).getRecyclerView().setAdapter(historyQrFragment.createHistoryAdapter);
                        ((EmptyRecyclerView) view2.findViewById(R.id.b_card_history_rv)).getRecyclerView().setAdapter(historyQrFragment.cardHistoryAdapter);
                        ScanHistoryAdapter scanAdapter = historyQrFragment.scanHistoryAdapter;
                        if (scanAdapter != null) {
                            // Each adapter gets a selection listener holding this fragment, which
                            // is how item selection reaches the toolbar methods.
                            scanAdapter.listener = new ScanHistorySelectionListener(historyQrFragment);
                        }
                        CreateHistoryAdapter createAdapter = historyQrFragment.createHistoryAdapter;
                        if (createAdapter != null) {
                            createAdapter.listener = new CreateHistorySelectionListener(historyQrFragment);
                        }
                        CardHistoryAdapter cardAdapter = historyQrFragment.cardHistoryAdapter;
                        if (cardAdapter != null) {
                            cardAdapter.listener = new CardHistorySelectionListener(historyQrFragment);
                        }
                        EmptyRecyclerView emptyRecyclerView = (EmptyRecyclerView) view2.findViewById(R.id.scan_history_rv);
                        TextView textView = (TextView) emptyRecyclerView.findChildViewById(R.id.empty_text_view);
                        if (textView != null) {
                            // The empty-state text joins two string resources around a literal,
                            // e.g. the scan string + " QR/" + the tab_barcode string. Its click
                            // listener uses index 0, and the next two lists use 1 and 2.
                            textView.setText(historyQrFragment.getString(R.string.scan) + " QR/" + historyQrFragment.getString(R.string.tab_barcode));
                            textView.setOnClickListener(new IndexedClickListener(0, historyQrFragment));
                        }
                        EmptyRecyclerView emptyRecyclerView2 = (EmptyRecyclerView) view2.findViewById(R.id.create_history_rv);
                        TextView textView2 = (TextView) emptyRecyclerView2.findChildViewById(R.id.empty_text_view);
                        if (textView2 != null) {
                            textView2.setText(historyQrFragment.getString(R.string.generate) + " QR/" + historyQrFragment.getString(R.string.tab_barcode));
                            textView2.setOnClickListener(new IndexedClickListener(1, historyQrFragment));
                        }
                        EmptyRecyclerView emptyRecyclerView3 = (EmptyRecyclerView) view2.findViewById(R.id.b_card_history_rv);
                        TextView textView3 = (TextView) emptyRecyclerView3.findChildViewById(R.id.empty_text_view);
                        if (textView3 != null) {
                            textView3.setText(historyQrFragment.getString(R.string.generate) + " " + historyQrFragment.getString(R.string.business_card) + " " + historyQrFragment.getString(R.string.history_tab_card));
                            textView3.setOnClickListener(new IndexedClickListener(2, historyQrFragment));
                        }
                        // The pager is kept in historyPager so the toolbar methods can toggle its
                        // interception. Its title callback is set before the TabLayout is linked
                        // to it.
                        TabLayout tabLayout = (TabLayout) historyQrFragment._$_findCachedViewById(R.id.history_tab);
                        SmartViewPager smartViewPager = (SmartViewPager) view2.findViewById(R.id.history_vp);
                        historyQrFragment.historyPager = smartViewPager;
                        smartViewPager.setPageTitleCallBack(new HistoryPageTitleCallback(historyQrFragment));
                        tabLayout.setupWithViewPager(smartViewPager);
                        ((SmartViewPager) view2.findViewById(R.id.history_vp)).addOnPageChangeListener(new HistoryPageChangeListener(historyQrFragment));
                        ScanDatabase scanDatabase = historyQrFragment.database;
                        if (scanDatabase != null) {
                            ScanDataDao dao = scanDatabase.scanDataDao();
                            // Room's invalidation tracker re-runs the callable whenever the named
                            // table changes, so the list refreshes on every insert or delete.
                            // Observing with the view lifecycle owner stops delivery once the view
                            // is destroyed.
                            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from scan_data", 0);
                            dao.database.getInvalidationTracker().createLiveData(new String[]{"scan_data"}, false, new ScanDataCallable(dao, query))
                                    .observe(historyQrFragment.getViewLifecycleOwner(), new ScanHistoryObserver<>(historyQrFragment, view2));
                            ScanDataDao dao2 = scanDatabase.scanDataDao();
                            RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire("SELECT * from generate_data", 0);
                            dao2.database.getInvalidationTracker().createLiveData(new String[]{"generate_data"}, false, new GenerateDataCallable(dao2, query2))
                                    .observe(historyQrFragment.getViewLifecycleOwner(), new CreateHistoryObserver<>(historyQrFragment, view2));
                            ScanDataDao dao3 = scanDatabase.scanDataDao();
                            RoomSQLiteQuery query3 = RoomSQLiteQuery.acquire("SELECT * from card_data", 0);
                            dao3.database.getInvalidationTracker().createLiveData(new String[]{"card_data"}, false, new CardDataCallable(dao3, query3))
                                    .observe(historyQrFragment.getViewLifecycleOwner(), new CardHistoryObserver<>(historyQrFragment, view2));
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                    throw null;
                }
            }, 3000L);
        }
    }

    /**
     * Returns the cached view for an id, or searches the current root and caches the result. With
     * no root view it returns null and caches nothing. A lookup that finds nothing stores null, so
     * it is searched for again next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            View findViewById = view2.findViewById(i);
            this._$_findViewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }
}
