/*
 * A text view that adds nothing to AppCompatTextView; its three constructors pass straight
 * through, including the two-argument one used when layouts inflate it.
 */
package com.user.leadit.Utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewBookman extends AppCompatTextView {

    public TextViewBookman(Context context) {
        super(context);
    }

    public TextViewBookman(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewBookman(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
