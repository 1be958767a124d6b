// Stand-in for MagicIndicator's PositionData (net.lucode.hackware.magicindicator, JitPack only): the bounds
// of one title and of its content, in the title container's coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left, top, right, bottom;
    public int contentLeft, contentTop, contentRight, contentBottom;
}
