/*
 * Inflates layout_user_icon into this ConstraintLayout at construction and keeps its binding; it
 * adds no methods of its own.
 */
package cn.calrorix.hh.base.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import cn.calrorix.hh.base.R
import cn.calrorix.hh.base.databinding.LayoutUserIconBinding

class UserIconView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this with attachToRoot set to true makes the inflated views children of this view.
     */
    private val mBinding = DataBindingUtil.inflate<LayoutUserIconBinding>(
        LayoutInflater.from(context),
        R.layout.layout_user_icon,this, true
    )
}
