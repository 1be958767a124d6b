// Stand-in for ARE's AREditor (com.chinalwb.are, not served by Maven Central): an edit field for HTML text
// (the formatting android.text.Html handles), without ARE's toolbar.
package com.chinalwb.are;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.strategies.VideoStrategy;

public class AREditor extends AppCompatEditText {

    private ImageStrategy imageStrategy;
    private VideoStrategy videoStrategy;

    public AREditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageStrategy(ImageStrategy imageStrategy) {
        this.imageStrategy = imageStrategy;
    }

    public void setVideoStrategy(VideoStrategy videoStrategy) {
        this.videoStrategy = videoStrategy;
    }

    public void fromHtml(String html) {
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public String getHtml() {
        return Html.toHtml(getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }
}
