/*
 * Declares the typed binding for a layout that names no child views, so it holds only what
 * ViewDataBinding keeps for the root.
 */
package cn.calrorix.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for layout it_room_voice; the layout declares no ids, so it only holds the root.
 */
public abstract class ItRoomVoiceBinding extends ViewDataBinding {
  /**
   * Hands every value to ViewDataBinding untouched; a zero _localFieldCount means nothing is
   * observed.
   */
  public ItRoomVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
