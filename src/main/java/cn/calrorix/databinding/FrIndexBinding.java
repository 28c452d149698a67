/*
 * Exposes sixteen views of the fr_index layout as final typed fields. They are a ConvenientBanner,
 * three custom views from com.privobex.chat.weight, a SmartRefreshLayout, four RecyclerViews, and
 * the images, text views and LinearLayout around them. A subclass finds each view and passes it to
 * the constructor, which only stores it.
 */
package cn.calrorix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.privobex.chat.weight.IndexFlashView;
import com.privobex.chat.weight.IndexNavigationBar;
import com.privobex.chat.weight.IndexTopLineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base binding for layout fr_index; each view field is non-null because the layout declares its
 * id.
 */
public abstract class FrIndexBinding extends ViewDataBinding {
  /**
   * From the ConvenientBanner library; FrIndexBindingImpl fills it from bindings[9].
   */
  @NonNull
  public final ConvenientBanner banner;

  @NonNull
  public final IndexFlashView indexFlash;

  @NonNull
  public final IndexNavigationBar indexNavigationBar;

  @NonNull
  public final IndexTopLineView indexTopLine;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Filled from bindings[6]; the views in slots 7 to 16 follow it in the Impl's id table.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHotRoom;

  @NonNull
  public final RecyclerView rvRecommendRoom;

  @NonNull
  public final RecyclerView rvRoom;

  @NonNull
  public final RecyclerView rvVoiceRoom;

  /**
   * Filled from bindings[1], the first mapped slot after the root.
   */
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvFirstRecharge;

  @NonNull
  public final TextView tvHotTitle;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvSearch;

  /**
   * Parameters run in alphabetical field order. The four RecyclerViews sit next to each other, so
   * swapping two still compiles but binds the wrong list. FrIndexBindingImpl passes rvHotRoom from
   * bindings[15] and rvRoom from bindings[16].
   */
  public FrIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConvenientBanner banner, IndexFlashView indexFlash, IndexNavigationBar indexNavigationBar,
      IndexTopLineView indexTopLine, ImageView ivRank, ImageView ivSearch,
      SmartRefreshLayout refreshLayout, RecyclerView rvHotRoom, RecyclerView rvRecommendRoom,
      RecyclerView rvRoom, RecyclerView rvVoiceRoom, LinearLayout topLayout,
      TextView tvFirstRecharge, TextView tvHotTitle, TextView tvRecommendTitle, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.indexFlash = indexFlash;
    this.indexNavigationBar = indexNavigationBar;
    this.indexTopLine = indexTopLine;
    this.ivRank = ivRank;
    this.ivSearch = ivSearch;
    this.refreshLayout = refreshLayout;
    this.rvHotRoom = rvHotRoom;
    this.rvRecommendRoom = rvRecommendRoom;
    this.rvRoom = rvRoom;
    this.rvVoiceRoom = rvVoiceRoom;
    this.topLayout = topLayout;
    this.tvFirstRecharge = tvFirstRecharge;
    this.tvHotTitle = tvHotTitle;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvSearch = tvSearch;
  }
}
