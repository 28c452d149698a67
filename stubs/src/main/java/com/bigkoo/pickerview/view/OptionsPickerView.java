// Stand-in for Android-PickerView's OptionsPickerView (not served here): up to three linked option wheels; confirm reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mWheels.removeAllViews();
        mWheel1 = addWheel();
        mWheel2 = options2Items == null ? null : addWheel();
        mWheel3 = options2Items == null || options3Items == null ? null : addWheel();
        fill(mWheel1, options1Items);
        mWheel1.setOnValueChangedListener((p, oldVal, newVal) -> linkSecond());
        if (mWheel2 != null) {
            mWheel2.setOnValueChangedListener((p, oldVal, newVal) -> linkThird());
        }
        linkSecond();
    }

    private void linkSecond() {
        if (mWheel2 != null) {
            fill(mWheel2, item(mOptions2, mWheel1.getValue()));
        }
        linkThird();
    }

    private void linkThird() {
        if (mWheel3 != null) {
            fill(mWheel3, item(item(mOptions3, mWheel1.getValue()), mWheel2.getValue()));
        }
    }

    private static <E> E item(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, count)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            // Labels come only from toString here, while the library uses getPickerViewText for
            // items that implement its IPickerViewData.
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    @Override
    protected void returnData() {
        if (mOptions.optionsSelectListener != null && mWheel1 != null) {
            // The view argument is always null in this stub, while the library passes the clicked
            // confirm button.
            mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(),
                    mWheel2 == null ? 0 : mWheel2.getValue(), mWheel3 == null ? 0 : mWheel3.getValue(), null);
        }
    }
}
