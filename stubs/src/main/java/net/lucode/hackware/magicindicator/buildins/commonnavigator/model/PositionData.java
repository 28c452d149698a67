// Stand-in for MagicIndicator's PositionData (not served here): where one tab title sits in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Only the outer bounds exist here; the library's PositionData also has content bounds and size
 * helpers.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
