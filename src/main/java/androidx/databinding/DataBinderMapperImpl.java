package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; the data-binding compiler would generate it. It merges the
 * app's mapper, which adds the libraries' mappers itself.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new net.tortenix.DataBinderMapperImpl());
    }
}
