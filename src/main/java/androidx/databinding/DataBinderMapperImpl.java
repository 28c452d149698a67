/*
 * Registers the cn.calrorix module's mapper with MergedDataBinderMapper, which data binding
 * consults for the app's layouts.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil and BRVAH's BaseDataBindingHolder look up under
 * this name; the app mapper brings in the module mappers it chains to.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.calrorix.DataBinderMapperImpl());
    }
}
