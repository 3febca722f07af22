// Stand-in for the SmallBang library (not served by any registry here): a small working widget
// written from this app's calls. A heart, grey when not selected and red when selected, that
// grows and shrinks back on likeAnimation().
package xyz.hanks.library.bang;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SmallBangView extends FrameLayout {

    public SmallBangView(Context context) {
        this(context, null);
    }

    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView heart = new TextView(context);
        heart.setText("\u2665");
        heart.setTextSize(24);
        heart.setGravity(Gravity.CENTER);
        heart.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFFE53935, 0xFF9E9E9E}));
        addView(heart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void likeAnimation(Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.4f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.4f, 1f));
        animator.setDuration(300);
        animator.addListener(listener);
        animator.start();
    }
}
