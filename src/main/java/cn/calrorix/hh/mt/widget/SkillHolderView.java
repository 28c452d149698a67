/*
 * Adapts a SkillAuthEntity to a banner item view: createView inflates the layout and caches its
 * icon and three text views in fields, then UpdateUI fills those same views from the entity.
 * createView must therefore run before UpdateUI, and each instance drives only the last view it
 * created.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.csh.chat.app.R;

import ui.ViewRenderer;

import config.AppStateHolder;

public class SkillHolderView implements ViewRenderer<SkillAuthEntity> {

    private ImageView mIv;
    private TextView mTvSikllName, mTvSillGrade, mTvPlacePrice;

    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the layout's root layout params are not applied here;
        // the caller attaches the returned view.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_banner_skill, null, false);
        mIv = view.findViewById(R.id.iv);
        mTvSikllName = view.findViewById(R.id.skill_name);
        mTvSillGrade = view.findViewById(R.id.tv_skill_grade);
        mTvPlacePrice = view.findViewById(R.id.tv_place_price);
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, SkillAuthEntity data) {
        ImageLoader.loadImage(data.getSkillIcon(), mIv, ImageLoader.placeholderOptions(R.mipmap.ic_logo));
        mTvSikllName.setText(data.getSkillName());
        mTvSillGrade.setText(data.getSkillTagName());
        // Builds price, coin name, "/" and unit label in that order; for example, price 50, coin
        // "gold" and a unit labelled "hour" give "50gold/hour".
        mTvPlacePrice.setText(data.getOrderPrice()+ AppStateHolder.coinName+"/"+SkillUnit.toEnum(data.getUnit()).getValue());
    }
}
