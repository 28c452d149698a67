/*
 * A plain view that inflates the index_top_line layout and attaches it to itself at construction.
 * It loads no data, sets no listeners and keeps no state besides the binding.
 */
package com.privobex.chat.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import cn.calrorix.databinding.IndexTopLineBinding
import com.csh.chat.app.R

class IndexTopLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var mBinding: IndexTopLineBinding

    init {
        initView()
    }

    private fun initView() {
        mBinding = DataBindingUtil.inflate<IndexTopLineBinding>(
            LayoutInflater.from(getContext()), R.layout.index_top_line,
            this, true
        )
    }

}
