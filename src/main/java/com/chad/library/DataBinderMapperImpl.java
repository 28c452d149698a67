/*
 * Answers every layout lookup with null or 0. The data-binding runtime therefore finds bindings
 * only through the mapper returned by collectDependencies.
 */
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * Mapper of BRVAH, which has no data-binding layouts of its own: it binds nothing and only
 * hands on the mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base-adapters mapper is the single dependency handed on.
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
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
        // Id 0 is the binding id for all variables, named "_all". Any other id is unknown here and
        // gives null.
        return id == 0 ? "_all" : null;
    }
}
