// Stand-in for MaterialEditText (com.rengwuxian.materialedittext; the served 2.1.4 needs the old support
// library): named only as a view type in layout bindings; a plain AppCompatEditText.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
