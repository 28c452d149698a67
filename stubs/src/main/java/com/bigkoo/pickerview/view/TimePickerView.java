// Stand-in for Android-PickerView's TimePickerView (not served here): year..second wheels (shown per type) kept inside the range date; confirm reports the chosen date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? (Calendar) options.startDate.clone() : Calendar.getInstance();
        if (options.startDate == null) {
            mStart.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        mEnd = options.endDate != null ? (Calendar) options.endDate.clone() : Calendar.getInstance();
        if (options.endDate == null) {
            mEnd.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        // Month, day and time wheels always span their full range here, and a pick outside the
        // range date snaps back to its edge; the library narrows those wheels in the first and
        // last year instead.
        int[][] ranges = {{mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            mPickers[i] = addWheel();
            mPickers[i].setMinValue(ranges[i][0]);
            mPickers[i].setMaxValue(ranges[i][1]);
            mPickers[i].setOnValueChangedListener((p, oldVal, newVal) -> apply(read()));
            boolean shown = options.type == null || i >= options.type.length || options.type[i];
            mPickers[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        apply(Calendar.getInstance());
    }

    private Calendar read() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(mPickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            c.set(FIELDS[i], mPickers[i].getValue());
        }
        return c;
    }

    /** Puts a date, kept inside the range, on the wheels; the day wheel follows the month's length. */
    private void apply(Calendar date) {
        Calendar c = date.before(mStart) ? mStart : date.after(mEnd) ? mEnd : date;
        mPickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < FIELDS.length; i++) {
            mPickers[i].setValue(c.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
    }

    @Override
    protected void returnData() {
        if (mOptions.timeSelectListener != null) {
            // The view argument is always null in this stub, while the library passes the clicked
            // confirm button.
            mOptions.timeSelectListener.onTimeSelect(read().getTime(), null);
        }
    }
}
