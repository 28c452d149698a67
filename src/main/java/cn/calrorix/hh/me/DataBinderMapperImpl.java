/*
 * Data-binding mapper for a module with no layouts of its own. Every lookup by layout id or tag
 * answers null or 0, and collectDependencies names the three mappers that the data-binding runtime
 * searches instead.
 */
package cn.calrorix.hh.me;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper of the me module, which has no data-binding layouts of its own: it binds nothing and only
 * hands on the mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cn.calrorix.hh.base.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 is the data-binding BR._all id and is the only one this module knows; any other id
        // maps to null.
        return id == 0 ? "_all" : null;
    }
}
