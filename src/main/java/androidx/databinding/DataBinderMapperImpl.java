package androidx.databinding;

/**
 * The mapper DataBindingUtil loads. The data binding compiler generates this class into each app
 * to register the app's own mapper; here it registers
 * com.dravofen.qr.barcodescanner.barcodereader.DataBinderMapperImpl, which adds the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dravofen.qr.barcodescanner.barcodereader.DataBinderMapperImpl());
    }
}
