// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, JitPack only).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * Lacks the library's onPageSelected and onPageScrollStateChanged.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<PositionData> dataList);
}
