// Stand-in for TimeLineView (me.jerryhanks.timelineview, not served by Maven Central): named only as a view
// type in a layout binding.
package me.jerryhanks.timelineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TimeLineView extends View {

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
