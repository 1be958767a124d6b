/*
 * Makes a link span that keeps URLSpan's link drawing but turns off the underline.
 */
package net.tortenix.ui.widget;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {
   public URLSpanNoUnderline(String url) {
      super(url);
   }

   @Override
   public void updateDrawState(TextPaint paint) {
      super.updateDrawState(paint);
      paint.setUnderlineText(false);
   }
}
