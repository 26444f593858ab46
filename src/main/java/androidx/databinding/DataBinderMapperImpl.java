/*
 * Registers the app's own binder mapper, so binding lookups reach its layouts.
 */
package androidx.databinding;

/**
 * Entry point DataBindingUtil loads: the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.brivalio.v.show.DataBinderMapperImpl());
    }
}
