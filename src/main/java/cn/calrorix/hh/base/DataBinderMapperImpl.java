/*
 * Resolves data-binding classes for this module's six layouts. A view inflated from one of these
 * layouts carries a tag string, and getDataBinder checks that tag before building the matching
 * binding class. layoutIds turns a resource id into a local number from 1 to 6, LayoutTagIds turns
 * a tag back into a resource id, and BrIdNames turns a binding variable id into its name.
 * collectDependencies hands over the other mappers that the data-binding runtime consults for
 * layouts not listed here. The static tables are filled once when the class loads and are only
 * read afterwards.
 */
package cn.calrorix.hh.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.base.databinding.DialogBannedBindingImpl;
import cn.calrorix.hh.base.databinding.DialogBoxDetailsBindingImpl;
import cn.calrorix.hh.base.databinding.FloatViewBindingImpl;
import cn.calrorix.hh.base.databinding.LayoutBoxDetailsBindingImpl;
import cn.calrorix.hh.base.databinding.LayoutUserAvatarBindingImpl;
import cn.calrorix.hh.base.databinding.LayoutUserIconBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an id it does not hold, so 0
   * can mean "not one of these layouts".
   */
  private static final int LAYOUT_DIALOGBANNED = 1;

  private static final int LAYOUT_DIALOGBOXDETAILS = 2;

  private static final int LAYOUT_FLOATVIEW = 3;

  private static final int LAYOUT_LAYOUTBOXDETAILS = 4;

  private static final int LAYOUT_LAYOUTUSERAVATAR = 5;

  private static final int LAYOUT_LAYOUTUSERICON = 6;

  /**
   * Maps R.layout ids to the local numbers above; the switch in getDataBinder dispatches on these
   * numbers rather than on the raw resource ids.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.dialog_banned, LAYOUT_DIALOGBANNED);
    layoutIds.put(R.layout.dialog_box_details, LAYOUT_DIALOGBOXDETAILS);
    layoutIds.put(R.layout.float_view, LAYOUT_FLOATVIEW);
    layoutIds.put(R.layout.layout_box_details, LAYOUT_LAYOUTBOXDETAILS);
    layoutIds.put(R.layout.layout_user_avatar, LAYOUT_LAYOUTUSERAVATAR);
    layoutIds.put(R.layout.layout_user_icon, LAYOUT_LAYOUTUSERICON);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the mappers of the base adapters library and of the adapter library, so layouts that
    // come from those libraries can still be bound.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For a layout not in the table this yields 0, the check below fails, and the method returns
    // null so that another mapper can be tried.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Without a tag the layout variant cannot be checked, so this fails outright instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBANNED: {
          // The tag must name this same layout with the suffix _0; a view tagged for any other
          // layout throws instead of being bound with the wrong class.
          if ("layout/dialog_banned_0".equals(tag)) {
            return new DialogBannedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_banned is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOXDETAILS: {
          if ("layout/dialog_box_details_0".equals(tag)) {
            return new DialogBoxDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_box_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FLOATVIEW: {
          if ("layout/float_view_0".equals(tag)) {
            return new FloatViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for float_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOXDETAILS: {
          if ("layout/layout_box_details_0".equals(tag)) {
            return new LayoutBoxDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_box_details is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERAVATAR: {
          if ("layout/layout_user_avatar_0".equals(tag)) {
            return new LayoutUserAvatarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERICON: {
          if ("layout/layout_user_icon_0".equals(tag)) {
            return new LayoutUserIconBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_user_icon is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "not found" value that layoutIds uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagIds.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Only the first view's tag is looked at, and in every case this overload returns null once
    // that check passes.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // Only id 0, named "_all", is registered, so any other id gives null.
    String localizedName = BrIdNames.namesById.get(localizedId);
    return localizedName;
  }

  public static class BrIdNames {
    public static final SparseArray<String> namesById = new SparseArray<String>(1);

    static {
      namesById.put(0, "_all");
    }
  }

  public static class LayoutTagIds {
    public static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(6);

    static {
      idsByTag.put("layout/dialog_banned_0", R.layout.dialog_banned);
      idsByTag.put("layout/dialog_box_details_0", R.layout.dialog_box_details);
      idsByTag.put("layout/float_view_0", R.layout.float_view);
      idsByTag.put("layout/layout_box_details_0", R.layout.layout_box_details);
      idsByTag.put("layout/layout_user_avatar_0", R.layout.layout_user_avatar);
      idsByTag.put("layout/layout_user_icon_0", R.layout.layout_user_icon);
    }
  }
}
