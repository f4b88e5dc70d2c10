/*
 * Shows a two-column staggered grid of fourteen fixed business-card designs and hands clicks to a
 * DesignCardClickListener bound to this fragment. onAttach stores the Context, onCreateView
 * inflates the layout, and onViewCreated schedules the grid setup on a DelayedTask with a delay
 * argument of 3000 instead of doing it at once. The delayed code finds the RecyclerView through
 * _$_findCachedViewById, which memoizes lookups in _$_findViewCache. onDestroyView clears that
 * cache and cancels the task; onDestroy cancels it as well.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.bcard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.model.DesignCardItemModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.qr.barcode.scanner.core.adapter.BaseRecyclerAdapter;
import app.qr.barcode.scanner.core.ui.bcard.DesignCardAdapter;
import app.qr.barcode.scanner.core.ui.bcard.DesignCardClickListener;
import app.qr.barcode.scanner.core.utils.DelayedTask;

public final class MainBusinessCardGenerator extends Fragment {
    /**
     * Maps a view id (boxed Integer) to its View; created on first lookup and emptied in
     * onDestroyView.
     */
    public HashMap _$_findViewCache;

    /**
     * Set in onAttach; the delayed runnable reads it to load resources, so the fragment must be
     * attached when the task runs.
     */
    public Context mContext;
    public DelayedTask delayedTask;

    public BaseRecyclerAdapter<DesignCardItemModel> adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_card_generator, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onViewCreated ever created a task.
        if (delayedTask != null)
            delayedTask.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (delayedTask != null)
            delayedTask.cancel();
        // Dropping the cached Views means that lookups after a fresh onCreateView search the new
        // hierarchy instead of returning Views from the old one.
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new task for each view creation; the previous one was cancelled in onDestroyView.
        delayedTask = new DelayedTask();
        // Set up the card list once the delay has passed
        if (delayedTask != null)
            delayedTask.runDelayed(new Runnable() {
                @Override
                public final void run() {
                    String[] typeTxt = mContext.getResources().getStringArray(R.array.filter_by_type);

                    // The adapter is created inside the runnable, so the field stays null until
                    // the delay has elapsed.
                    adapter = new DesignCardAdapter();
                    ((RecyclerView) _$_findCachedViewById(R.id.generate_card_rv)).setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    ((RecyclerView) _$_findCachedViewById(R.id.generate_card_rv)).setAdapter(adapter);

                    if (adapter != null) {
                        // List order is display order; several entries share a type string and
                        // differ only in the int, for example GEO with 0, 1 and 2.
                        ArrayList<DesignCardItemModel> mList = new ArrayList<>();
                        mList.add(new DesignCardItemModel("ic_new_b_card_1", "TEL", 0));
                        mList.add(new DesignCardItemModel("ic_new_b_card_2", "GEO", 0));
                        mList.add(new DesignCardItemModel("ic_new_b_card_3", "ADDRESSBOOK", 0));
                        mList.add(new DesignCardItemModel("ic_new_b_card_4", "GEO", 1));
                        mList.add(new DesignCardItemModel("ic_new_b_card_5", "GEO", 2));
                        mList.add(new DesignCardItemModel("ic_new_b_card_6", "URL", 0));
                        mList.add(new DesignCardItemModel("ic_new_b_card_7", "URL", 2));
                        mList.add(new DesignCardItemModel("ic_new_b_card_8", "TEXT", 1));
                        mList.add(new DesignCardItemModel("ic_new_b_card_9", "URL", 1));
                        mList.add(new DesignCardItemModel("ic_new_b_card_10", "SOCIAL", 2));
                        mList.add(new DesignCardItemModel("ic_new_b_card_11", "SOCIAL", 1));
                        mList.add(new DesignCardItemModel("ic_new_b_card_12", "SMS", 1));
                        mList.add(new DesignCardItemModel("ic_new_b_card_13", "SOCIAL", 0));
                        mList.add(new DesignCardItemModel("ic_new_b_card_14", "TEL", 2));
                        adapter.setData(mList);
                    }

                    // Set after setData, so the listener is in place once the items are shown.
                    if (adapter != null)
                        adapter.onItemClickListener = new DesignCardClickListener(MainBusinessCardGenerator.this);
                }
            }, 3000);
    }

    /**
     * Returns the cached View for an id. On a miss it calls findViewById on getView() and caches
     * the result. If the fragment has no view it returns null and caches nothing.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
