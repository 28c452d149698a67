package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.csh.chat.app.R;

import x.lib.base.dialog.BaseBottomDialog;

/**
 * A bottom sheet with two choices and cancel (layout dialog_take_option); by default "take a
 * photo" and "choose from the album". A tap closes it and calls optionOne() or optionTwo().
 */
public abstract class TakeOptionDialog extends BaseBottomDialog {
    private final TextView mOptionOne;
    private final TextView mOptionTwo;

    public TakeOptionDialog(Context context) {
        super(context, R.style.BottomDialog);
        mOptionOne = mView.findViewById(R.id.take_option_one);
        mOptionTwo = mView.findViewById(R.id.take_option_two);
        mOptionOne.setText("拍照");
        mOptionTwo.setText("从相册选择");
        mOptionOne.setOnClickListener(v -> {
            dismiss();
            optionOne();
        });
        mOptionTwo.setOnClickListener(v -> {
            dismiss();
            optionTwo();
        });
        mView.findViewById(R.id.take_option_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_take_option;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    /**
     * One text shows a single choice; two texts relabel both.
     */
    public TakeOptionDialog setOptions(String... options) {
        mOptionOne.setText(options[0]);
        mOptionTwo.setVisibility(options.length > 1 ? View.VISIBLE : View.GONE);
        if (options.length > 1) {
            mOptionTwo.setText(options[1]);
        }
        return this;
    }

    public TakeOptionDialog setDrawableStart(int drawableOne, int drawableTwo) {
        mOptionOne.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableOne, 0, 0, 0);
        mOptionTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableTwo, 0, 0, 0);
        return this;
    }

    public abstract void optionOne();

    public abstract void optionTwo();
}
