/*
 * Dialog that shows the gift held in AppStateHolder.selectedGift as a centred vertical card, built
 * in code with an image, a name line and a price line. The shared selection, and the coin name,
 * are read only once, in the constructor, so later changes to them do not update a dialog that is
 * already showing. All sizes are converted from dp using the screen density, and the window
 * background is made transparent so the card's rounded corners show.
 */
package cn.calrorix.hh.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import config.AppStateHolder;

/**
 * Details of the blind box picked in the gift panel (AppStateHolder.selectedGift): its picture,
 * name and price. A tap anywhere closes it.
 */
public class BoxDetailsDialog extends Dialog {

    public BoxDetailsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Density turns dp into pixels; at 3.0, the 20dp padding becomes 60px and the 96dp icon
        // becomes 288px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(20 * density);
        root.setPadding(padding, padding, padding, padding);
        // White rounded card drawn behind the content; it is visible as a card only because the
        // window background is cleared further down.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);

        // When this is null, the views are still added but left empty: no image and blank name and
        // price.
        GiftEntity box = AppStateHolder.selectedGift;
        ImageView icon = new ImageView(context);
        int size = Math.round(96 * density);
        // The icon is a fixed square of 96dp on each side, whatever the image's own size.
        root.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setTextColor(Color.BLACK);
        name.setGravity(Gravity.CENTER);
        root.addView(name);
        TextView price = new TextView(context);
        price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        price.setTextColor(Color.DKGRAY);
        price.setGravity(Gravity.CENTER);
        root.addView(price);
        if (box != null) {
            ImageLoader.loadImage(box.getGiftIcon(), icon, ImageLoader.defaultOptions());
            name.setText(box.getGiftName());
            // Price and coin name are joined with no space, so a price of 10 with coin name coins
            // shows "10coins"; a null coinName adds nothing.
            price.setText(box.getGiftPrice() + (AppStateHolder.coinName == null ? "" : AppStateHolder.coinName));
        }
        // The click listener is set on the whole card, so tapping the card closes the dialog.
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
        if (getWindow() != null) {
            // Without a transparent window background, the default dialog frame would show around
            // the rounded card.
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }
}
