package lookup;

import android.util.SparseArray;

/**
 * The binding-variable names the app's DataBinderMapperImpl reports by id. The app's layouts
 * declare no variables, so only data binding's "_all" (id 0) is named.
 */
public final class InternalBR {
    public static final SparseArray<String> brIdToName = new SparseArray<>(1);

    static {
        brIdToName.put(0, "_all");
    }

    private InternalBR() {
    }
}
