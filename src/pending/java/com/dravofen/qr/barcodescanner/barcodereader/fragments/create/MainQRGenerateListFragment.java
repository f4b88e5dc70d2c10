/*
 * Shows a single-column list of the code types the user can generate, from clipboard text and URLs
 * to barcode formats such as EAN_13 and ITF, and routes taps to a GenerateTypeClickListener bound
 * to this fragment. onAttach keeps the Context, onCreateView inflates the layout, and
 * onViewCreated schedules the list setup on a DelayedTask with a delay argument of 3000. When it
 * runs, the task loads the filter_by_type string array into typeTxt, attaches a new
 * GenerateTypeAdapter to the RecyclerView, fills it with twenty-five entries, and then sets the
 * click listener. onDestroy cancels the pending task.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel;

import java.util.ArrayList;

import app.qr.barcode.scanner.core.adapter.BaseRecyclerAdapter;
import app.qr.barcode.scanner.core.ui.create.GenerateTypeAdapter;
import app.qr.barcode.scanner.core.ui.create.GenerateTypeClickListener;
import app.qr.barcode.scanner.core.utils.DelayedTask;

public final class MainQRGenerateListFragment extends Fragment {
    public Context mContext;
    public DelayedTask delayedTask;

    /**
     * Stays null until the delayed runnable has run.
     */
    public BaseRecyclerAdapter<GenerateTypeModel> adapter;
    /**
     * Filled from the filter_by_type array when the task runs. The list reads fixed indexes 1
     * through 11 and never reads index 0, so the array needs at least twelve entries or building
     * the list throws ArrayIndexOutOfBoundsException.
     */
    public String[] typeTxt;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The runnable uses this Context for resources and for the GridLayoutManager, so the
        // fragment must be attached by the time the task runs.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_generate_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delayedTask != null)
            delayedTask.cancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each view creation schedules a fresh task whose runnable captures the view parameter.
        delayedTask = new DelayedTask();
        // Set up the type list once the delay has passed
        if (delayedTask != null)
            delayedTask.runDelayed(new Runnable() {
                @Override
                public final void run() {
                    String[] stringArray = mContext.getResources().getStringArray(R.array.filter_by_type);
                    typeTxt = stringArray;

                    adapter = new GenerateTypeAdapter();
                    // With a span count of 1 and vertical orientation, the grid lays out as a
                    // plain one-column list.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
                    // view is the onViewCreated argument captured by the runnable; the
                    // RecyclerView is looked up again on each use rather than cached.
                    if (view != null) {
                        RecyclerView generate_list_rv = (RecyclerView) view.findViewById(R.id.generate_list_rv);
                        if (generate_list_rv != null) generate_list_rv.setLayoutManager(gridLayoutManager);
                    }
                    if (view != null) {
                        RecyclerView generate_list_rv2 = (RecyclerView) view.findViewById(R.id.generate_list_rv);
                        if (generate_list_rv2 != null) generate_list_rv2.setAdapter(adapter);
                    }
                    if (adapter != null) {
                        ArrayList<GenerateTypeModel> mList = new ArrayList<>();
                        // Labels come either from typeTxt by position or from getString. For
                        // example, URL uses typeTxt[2] and GEO uses typeTxt[11]. The last argument
                        // is the type key, and list order is display order.
                        mList.add(new GenerateTypeModel("gic_url", R.drawable.ic_setting_copy, getString(R.string.text_from_clipboard), "TYPE_CLIPBOARD"));
                        mList.add(new GenerateTypeModel("gic_url", R.drawable.ic_type_url, typeTxt[2], "URL"));
                        mList.add(new GenerateTypeModel("gic_text", R.drawable.ic_type_text, typeTxt[5], "TEXT"));
                        mList.add(new GenerateTypeModel("gic_sms", R.drawable.ic_type_sms, typeTxt[6], "SMS"));
                        mList.add(new GenerateTypeModel("gic_connect", R.drawable.ic_type_wifi, typeTxt[3], "WIFI"));
                        mList.add(new GenerateTypeModel("gic_contact", R.drawable.ic_type_contact, typeTxt[4], "TEL"));
                        mList.add(new GenerateTypeModel("gic_address_book", R.drawable.ic_type_address, typeTxt[8], "ADDRESSBOOK"));
                        mList.add(new GenerateTypeModel("gic_email", R.drawable.ic_type_mail, typeTxt[7], "EMAIL_ADDRESS"));
                        mList.add(new GenerateTypeModel("gic_calecder_event", R.drawable.ic_type_calender, typeTxt[9], "CALENDAR"));
                        mList.add(new GenerateTypeModel("gic_geo", R.drawable.ic_type_geo, typeTxt[11], "GEO"));
                        // Several entries pass the same first string "gic_isbn", so only the
                        // drawable, label and final key tell them apart.
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_apps, getString(R.string.apps), "APPS"));
                        mList.add(new GenerateTypeModel("gic_product", R.drawable.ic_type_product, typeTxt[1], "PRODUCT"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_type_isbn, typeTxt[10], "ISBN"));
                        // From here to the end of the list, every label comes from a string
                        // resource rather than typeTxt.
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.data_matrix_01, getString(R.string.data_matrix), "DATA_MATRIX"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.pdf_01, getString(R.string.pdf417), "PDF417"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.aztec_01, getString(R.string.aztec), "AZTEC"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_type_isbn, getString(R.string.ean_13), "EAN_13"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_type_isbn, getString(R.string.ean_8), "EAN_8"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_type_isbn, getString(R.string.upc_e), "UPC_E"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_type_isbn, getString(R.string.upc_a), "UPC_A"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_type_isbn, getString(R.string.code_128), "CODE_128"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_type_isbn, getString(R.string.code_93), "CODE_93"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_type_isbn, getString(R.string.code_39), "CODE_39"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_type_isbn, getString(R.string.codebar), "CODEBAR"));
                        mList.add(new GenerateTypeModel("gic_isbn", R.drawable.ic_type_isbn, getString(R.string.itf), "ITF"));
                        // The adapter's data is set only after it is attached to the RecyclerView.
                        adapter.setData(mList);
                    }
                    // Assigned after setData, so taps reach the listener as soon as the items are
                    // shown.
                    if (adapter != null)
                        adapter.onItemClickListener = new GenerateTypeClickListener(MainQRGenerateListFragment.this);
                }
            }, (long) 3000);
    }

    /**
     * Only delegates to super; unlike onDestroy, it does not touch the delayed task.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
