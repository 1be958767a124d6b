package net.tortenix.ui.widget;

import android.content.Context;

/**
 * 标题前的标签（版块名、销售类型）
 */
public class TagSpan extends ColorTextSpan {
    public TagSpan(Context context, int colorRes, String text) {
        super(context, colorRes, text, 11);
    }
}
