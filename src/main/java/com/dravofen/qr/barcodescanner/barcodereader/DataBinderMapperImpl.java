/*
 * Maps layout resource ids to the generated data binding classes of this module for the data
 * binding framework. A static table gives each of eight layouts an index from 1 to 8.
 * getDataBinder uses that index to check the inflated root view's tag against one expected string
 * and to construct the matching binding class. collectDependencies adds the base adapters mapper
 * so the framework can ask it too. getLayoutId and convertBrIdToString answer from the LayoutIds
 * and InternalBR lookup maps.
 */
package com.dravofen.qr.barcodescanner.barcodereader;

import app.binding.AnimatedCardBinding;
import app.binding.AppCompatDataBindingImpl;
import app.binding.BaseDataBindingImpl;
import app.binding.CardDataBindingImpl;
import app.binding.DetailBinding;
import app.binding.FrameLayoutDataBindingImpl;
import app.binding.ItemListBinding;
import app.binding.QuadTextDataBindingImpl;
import lookup.InternalBR;
import lookup.LayoutIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    // Layout resource id -> index of the binding created for it
    public static final SparseIntArray LAYOUT_INDICES = new SparseIntArray(8);

    static {
        LAYOUT_INDICES.put(R.layout.activity_printing, 1);
        LAYOUT_INDICES.put(R.layout.activity_product_view_detail, 2);
        LAYOUT_INDICES.put(R.layout.history_scan_row, 3);
        LAYOUT_INDICES.put(R.layout.dialog_confirm, 4);
        LAYOUT_INDICES.put(R.layout.dlg_barcode_edit, 5);
        LAYOUT_INDICES.put(R.layout.dlg_edit_website, 6);
        LAYOUT_INDICES.put(R.layout.ai_scan_screen, 7);
        LAYOUT_INDICES.put(R.layout.history_saved_row, 8);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The list holds only the base adapters mapper, which the framework also consults for
        // layouts and ids not found here. The raw ArrayList is accepted as the
        // List<DataBinderMapper> return value.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final String convertBrIdToString(int layoutId) {
        // The argument is used directly as the key into InternalBR.brIdToName, and the stored name
        // is returned.
        return InternalBR.brIdToName.get(layoutId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // A layout id absent from LAYOUT_INDICES gives 0 and falls through to the null return,
        // which leaves the layout to other mappers.
        int index = LAYOUT_INDICES.get(layoutId);
        if (index > 0) {
            // For a known layout the root view must carry a tag; a null tag throws
            // RuntimeException rather than returning null.
            Object tag = view.getTag();
            if (tag != null) {
                // Each case accepts exactly one tag string and builds one binding class, and any
                // other tag throws IllegalArgumentException quoting the received tag. For example,
                // R.layout.dialog_confirm maps to 4, and a view tagged "layout/dialog_confirm_0"
                // yields a QuadTextDataBindingImpl.
                switch (index) {
                    case 1: {
                        if ("layout/activity_printing_0".equals(tag)) {
                            return new ItemListBinding(dataBindingComponent, view);
                        }
                        StringBuilder sb = new StringBuilder("The tag for activity_printing is invalid. Received: ");
                        sb.append(tag);
                        throw new IllegalArgumentException(sb.toString());
                    }
                    case 2: {
                        if ("layout/activity_product_view_detail_0".equals(tag)) {
                            return new DetailBinding(dataBindingComponent, view);
                        }
                        StringBuilder sb = new StringBuilder("The tag for activity_product_view_detail is invalid. Received: ");
                        sb.append(tag);
                        throw new IllegalArgumentException(sb.toString());
                    }
                    case 3: {
                        if ("layout/all_scan_generated_items_0".equals(tag)) {
                            return new CardDataBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder sb = new StringBuilder("The tag for all_scan_generated_items is invalid. Received: ");
                        sb.append(tag);
                        throw new IllegalArgumentException(sb.toString());
                    }
                    case 4: {
                        if ("layout/dialog_confirm_0".equals(tag)) {
                            return new QuadTextDataBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder sb = new StringBuilder("The tag for dialog_confirm is invalid. Received: ");
                        sb.append(tag);
                        throw new IllegalArgumentException(sb.toString());
                    }
                    case 5: {
                        if ("layout/dlg_barcode_edit_0".equals(tag)) {
                            return new FrameLayoutDataBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder sb = new StringBuilder("The tag for dlg_barcode_edit is invalid. Received: ");
                        sb.append(tag);
                        throw new IllegalArgumentException(sb.toString());
                    }
                    case 6: {
                        if ("layout/dlg_edit_website_0".equals(tag)) {
                            return new BaseDataBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder sb = new StringBuilder("The tag for dlg_edit_website is invalid. Received: ");
                        sb.append(tag);
                        throw new IllegalArgumentException(sb.toString());
                    }
                    case 7: {
                        if ("layout/fragment_ai_scan_0".equals(tag)) {
                            return new AppCompatDataBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder sb = new StringBuilder("The tag for fragment_ai_scan is invalid. Received: ");
                        sb.append(tag);
                        throw new IllegalArgumentException(sb.toString());
                    }
                    case 8: {
                        if ("layout/scanned_items_0".equals(tag)) {
                            return new AnimatedCardBinding(dataBindingComponent, view);
                        }
                        StringBuilder sb = new StringBuilder("The tag for scanned_items is invalid. Received: ");
                        sb.append(tag);
                        throw new IllegalArgumentException(sb.toString());
                    }
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached only for layouts missing from the table, since every stored index from 1 to 8
        // either returns a binding or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // The multi-view variant never builds a binding. For a non-empty array and a known layout
        // it only checks that the first view has a tag and throws when it is null; in every other
        // case it returns null.
        if (views != null) {
            if (views.length != 0 && LAYOUT_INDICES.get(layoutId) > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // The map lookup runs only for a non-null name. A null name, or one absent from
        // LayoutIds.layoutIdMap, yields 0, and a found Integer is unboxed.
        if (str == null || (num = LayoutIds.layoutIdMap.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
