// Stand-in for MagicIndicator's IPagerNavigator (not served here): what a MagicIndicator forwards pager events to.
package net.lucode.hackware.magicindicator.abs;

/**
 * This stub lacks the library's onDetachFromMagicIndicator and notifyDataSetChanged.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
