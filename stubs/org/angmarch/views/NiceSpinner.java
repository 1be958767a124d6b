// Stand-in for NiceSpinner (org.angmarch.views, JitPack only): named only as a view type in a layout
// binding; shown as a text view.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NiceSpinner extends AppCompatTextView {

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
