/*
 * A text view that forces bold on whatever typeface it was given; every constructor ends in init.
 */
package com.user.leadit.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewBookmanBold extends AppCompatTextView {

    public TextViewBookmanBold(Context context) {
        super(context);
        init();
    }

    public TextViewBookmanBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewBookmanBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after super, so any typeface set by XML attributes is already in place and only its
     * style changes to bold.
     */
    private void init() {
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
