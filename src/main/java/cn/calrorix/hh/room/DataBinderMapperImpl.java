/*
 * Maps this module's layout resource IDs to the binding classes that wrap their inflated views.
 * getDataBinder turns a resource ID into a small local number through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag string against that layout, and builds the matching binding.
 * getLayoutId works the other way, from tag string back to resource ID, through
 * InnerLayoutIdLookup. collectDependencies lists mappers from other modules so their layouts
 * resolve alongside these. All lookup tables are filled in static initializers when the class
 * loads.
 */
package cn.calrorix.hh.room;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.hh.room.databinding.AcRoomBindingImpl;
import cn.calrorix.hh.room.databinding.RoomFrLeftBindingImpl;
import cn.calrorix.hh.room.databinding.RoomFrRightBindingImpl;
import cn.calrorix.hh.room.databinding.RoomFrRoomBindingImpl;
import cn.calrorix.hh.room.databinding.RoomJoinBindingImpl;
import cn.calrorix.hh.room.databinding.RoomMsgDefaultBindingImpl;
import cn.calrorix.hh.room.databinding.RoomMsgNoticeBindingImpl;
import cn.calrorix.hh.room.databinding.RoomRankBindingImpl;
import cn.calrorix.hh.room.databinding.RoomTitleBindingImpl;
import cn.calrorix.hh.room.databinding.RoomWheatDefaultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean the layout is not one of this module's.
   */
  private static final int LAYOUT_ACROOM = 1;

  private static final int LAYOUT_ROOMFRLEFT = 2;

  private static final int LAYOUT_ROOMFRRIGHT = 3;

  private static final int LAYOUT_ROOMFRROOM = 4;

  private static final int LAYOUT_ROOMJOIN = 5;

  private static final int LAYOUT_ROOMMSGDEFAULT = 6;

  private static final int LAYOUT_ROOMMSGNOTICE = 7;

  private static final int LAYOUT_ROOMRANK = 8;

  private static final int LAYOUT_ROOMTITLE = 9;

  private static final int LAYOUT_ROOMWHEATDEFAULT = 10;

  /**
   * Keyed by R.layout resource ID and valued by the local constants above; its initial capacity
   * matches the ten entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.calrorix.hh.room.R.layout.ac_room, LAYOUT_ACROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.calrorix.hh.room.R.layout.room_fr_left, LAYOUT_ROOMFRLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.calrorix.hh.room.R.layout.room_fr_right, LAYOUT_ROOMFRRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.calrorix.hh.room.R.layout.room_fr_room, LAYOUT_ROOMFRROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.calrorix.hh.room.R.layout.room_join, LAYOUT_ROOMJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.calrorix.hh.room.R.layout.room_msg_default, LAYOUT_ROOMMSGDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.calrorix.hh.room.R.layout.room_msg_notice, LAYOUT_ROOMMSGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.calrorix.hh.room.R.layout.room_rank, LAYOUT_ROOMRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.calrorix.hh.room.R.layout.room_title, LAYOUT_ROOMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.calrorix.hh.room.R.layout.room_wheat_default, LAYOUT_ROOMWHEATDEFAULT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.room_join gives 5 and selects the LAYOUT_ROOMJOIN case, while a layout
    // from another module gives 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag, such as "layout/room_rank_0", tells which layout the view was inflated
      // from, and a view without one cannot be checked, so it throws instead.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACROOM: {
          // Each case accepts only the exact tag of its own layout, and any other tag throws
          // IllegalArgumentException that includes the received value.
          if ("layout/ac_room_0".equals(tag)) {
            return new AcRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMFRLEFT: {
          if ("layout/room_fr_left_0".equals(tag)) {
            return new RoomFrLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_fr_left is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMFRRIGHT: {
          if ("layout/room_fr_right_0".equals(tag)) {
            return new RoomFrRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_fr_right is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMFRROOM: {
          if ("layout/room_fr_room_0".equals(tag)) {
            return new RoomFrRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_fr_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMJOIN: {
          if ("layout/room_join_0".equals(tag)) {
            return new RoomJoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_join is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMMSGDEFAULT: {
          if ("layout/room_msg_default_0".equals(tag)) {
            return new RoomMsgDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_msg_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMMSGNOTICE: {
          if ("layout/room_msg_notice_0".equals(tag)) {
            return new RoomMsgNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_msg_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMRANK: {
          if ("layout/room_rank_0".equals(tag)) {
            return new RoomRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMTITLE: {
          if ("layout/room_title_0".equals(tag)) {
            return new RoomTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMWHEATDEFAULT: {
          if ("layout/room_wheat_default_0".equals(tag)) {
            return new RoomWheatDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_wheat_default is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which keeps views[0] below from
    // failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout the first view must carry a tag or a RuntimeException is thrown; no
      // case follows, so control then reaches the null return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag, so callers get 0 for "not found"
    // either way.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/room_title_0" gives R.layout.room_title, while a tag not listed in
    // InnerLayoutIdLookup gives null here and 0 from the method.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is registered, giving "_all"; SparseArray.get returns null for any other ID.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below, and each call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.calrorix.hh.base.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps each tag string checked in getDataBinder to its R.layout ID; these keys and the case tags
   * above must stay identical, or a layout resolves in one direction only.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/ac_room_0", cn.calrorix.hh.room.R.layout.ac_room);
      sKeys.put("layout/room_fr_left_0", cn.calrorix.hh.room.R.layout.room_fr_left);
      sKeys.put("layout/room_fr_right_0", cn.calrorix.hh.room.R.layout.room_fr_right);
      sKeys.put("layout/room_fr_room_0", cn.calrorix.hh.room.R.layout.room_fr_room);
      sKeys.put("layout/room_join_0", cn.calrorix.hh.room.R.layout.room_join);
      sKeys.put("layout/room_msg_default_0", cn.calrorix.hh.room.R.layout.room_msg_default);
      sKeys.put("layout/room_msg_notice_0", cn.calrorix.hh.room.R.layout.room_msg_notice);
      sKeys.put("layout/room_rank_0", cn.calrorix.hh.room.R.layout.room_rank);
      sKeys.put("layout/room_title_0", cn.calrorix.hh.room.R.layout.room_title);
      sKeys.put("layout/room_wheat_default_0", cn.calrorix.hh.room.R.layout.room_wheat_default);
    }
  }
}
