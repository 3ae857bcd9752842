package androidx.databinding;

/**
 * The app's merged mapper, the one DataBindingUtil asks: it holds the app module's mapper, which
 * brings in the common module's mapper as a dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private: DataBindingUtil, in this same package, creates it.
     */
    DataBinderMapperImpl() {
        // Only the app module's mapper is added; the common module's comes through it.
        addMapper(new com.peltario.ddbz.DataBinderMapperImpl());
    }
}
