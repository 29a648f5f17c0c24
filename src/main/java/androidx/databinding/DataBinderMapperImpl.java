/*
 * Its constructor adds the app package's generated mapper, the only delegate this merged mapper
 * then consults.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates. The data-binding compiler writes it into every app that uses data
 * binding; it hands every layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new solmenia.app.tvremote.DataBinderMapperImpl());
    }
}
