// Stand-in for the SmileRating library (not served by any registry here): a small working widget
// written from this app's calls. Five tappable faces in a row, child i being smiley i
// (TERRIBLE .. GREAT); a tap selects that face and tells both listeners.
package com.hsalf.smilerating;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] FACE_NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};

    private int selectedSmile = NONE;
    private OnSmileySelectionListener onSmileySelectionListener;
    private OnRatingSelectedListener onRatingSelectedListener;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        ColorStateList faceColors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFFF57C00, 0xFF757575});
        for (int i = TERRIBLE; i <= GREAT; i++) {
            final int smiley = i;
            // Each face here is a plain TextView with its name, coloured when selected, whereas
            // the library draws animated smiley faces.
            TextView face = new TextView(context);
            face.setText(FACE_NAMES[i]);
            face.setGravity(Gravity.CENTER);
            face.setPadding(8, 24, 8, 24);
            face.setTextColor(faceColors);
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSmile(smiley);
                }
            });
            addView(face, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void selectSmile(int smiley) {
        boolean reselected = smiley == selectedSmile;
        selectedSmile = smiley;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == smiley);
        }
        onSmileySelectionListener.onSmileySelected(smiley, reselected);
        onRatingSelectedListener.onRatingSelected(smiley + 1, reselected);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        onSmileySelectionListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        onRatingSelectedListener = listener;
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(typeface);
        }
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }
}
