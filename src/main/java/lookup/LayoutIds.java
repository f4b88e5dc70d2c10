/*
 * A fixed tag-to-id map, filled once by the static initializer; the private constructor keeps the
 * class from being instantiated.
 */
package lookup;

import com.dravofen.qr.barcodescanner.barcodereader.R;

import java.util.HashMap;

/** Data-binding layout tags ("layout/NAME_0") to the layout ids the app's DataBinderMapperImpl maps. */
public final class LayoutIds {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(8);

    static {
        layoutIdMap.put("layout/activity_printing_0", R.layout.activity_printing);
        layoutIdMap.put("layout/activity_product_view_detail_0", R.layout.activity_product_view_detail);
        // Some tags name a different layout file: all_scan_generated_items gives history_scan_row,
        // and fragment_ai_scan and scanned_items likewise. A lookup must therefore use the tag,
        // not the resource name.
        layoutIdMap.put("layout/all_scan_generated_items_0", R.layout.history_scan_row);
        layoutIdMap.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
        layoutIdMap.put("layout/dlg_barcode_edit_0", R.layout.dlg_barcode_edit);
        layoutIdMap.put("layout/dlg_edit_website_0", R.layout.dlg_edit_website);
        layoutIdMap.put("layout/fragment_ai_scan_0", R.layout.ai_scan_screen);
        layoutIdMap.put("layout/scanned_items_0", R.layout.history_saved_row);
    }

    private LayoutIds() {
    }
}
