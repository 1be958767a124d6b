/*
 * Integer constants whose names spell their own values. As interface fields they are implicitly
 * public static final, so any implementing class can use them unqualified.
 */
package net.tortenix.ui.common;

public interface ValueConstants {
    public final static int VALUE_1 = 1;
    public final static int VALUE_2 = 2;
    public final static int VALUE_3 = 3;
    public final static int VALUE_4 = 4;
    public final static int VALUE_5 = 5;
    public final static int VALUE_6 = 6;
    public final static int VALUE_14 = 14;
    public final static int VALUE_15 = 15;
    public final static int VALUE_16 = 16;
    public final static int VALUE_17 = 17;
    public final static int VALUE_18 = 18;
    public final static int VALUE_19 = 19;
    public final static int VALUE_20 = 20;
    public final static int VALUE_21 = 21;
    public final static int VALUE_25 = 25;

    /**
     * The _ALT group repeats 1 to 6 and adds 0; for example VALUE_4_ALT and VALUE_4 are both 4 and
     * can be used interchangeably.
     */
    public final static int VALUE_4_ALT = 4;
    public final static int VALUE_1_ALT = 1;
    public final static int VALUE_0 = 0;
    public final static int VALUE_2_ALT = 2;
    public final static int VALUE_3_ALT = 3;
    public final static int VALUE_5_ALT = 5;
    public final static int VALUE_6_ALT = 6;
}
