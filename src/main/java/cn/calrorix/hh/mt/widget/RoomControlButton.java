/*
 * Provides a reusable button of icon, label and number that is configured from XML attributes. The
 * constructor inflates the child layout, binds the three views, reads the styled attributes, and
 * passes the values through the public setters. Callers can later change the icon, text and
 * number, or show or hide the number.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.csh.chat.app.R;

public class RoomControlButton extends FrameLayout {
    @BindView(R.id.col_icon)
    ImageView mColIcon;
    @BindView(R.id.col_text)
    TextView mColText;
    @BindView(R.id.col_number)
    TextView mColNumber;

    public RoomControlButton(Context context) {
        this(context, null);
    }

    public RoomControlButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoomControlButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.btn_room_col, this);
        ButterKnife.bind(this);

        // Values are read by index into the RoomControlButton styleable array: 0 is the icon
        // resource, 1 the number, 2 whether to show the number, and 3 the text.
        TypedArray t = context.obtainStyledAttributes(attrs, cn.calrorix.R.styleable.RoomControlButton);
        String colText = t.getString(3);
        int colIcon = t.getResourceId(0, 0);
        int number = t.getInteger(1, 0);
        boolean colNumber = t.getBoolean(2, false);
        // The TypedArray is recycled only after every value has been copied into locals, because
        // it must not be read after recycle.
        t.recycle();

        setColIcon(colIcon);
        // A missing text attribute gives null, which setColText treats as empty and hides the
        // label.
        setColText(colText);
        setColNumber(number);
        showNumber(colNumber);
    }

    public void setColIcon(@DrawableRes int i) {
        mColIcon.setImageResource(i);
    }
    public void setColText(String str) {
        mColText.setText(str);
        // An empty or null string hides the label entirely instead of leaving a blank space.
        mColText.setVisibility(TextUtils.isEmpty(str) ? GONE : VISIBLE);
    }
    public void setColNumber(int number) {
        // The number is shown as its decimal text, so 0 appears as "0" rather than being hidden;
        // showNumber alone controls visibility.
        mColNumber.setText(String.valueOf(number));
    }
    public void showNumber(boolean show) {
        mColNumber.setVisibility(show ? VISIBLE : GONE);
    }
}
