// Stand-in for the ByeBurgerNavigationView library (not served by any registry here): a small
// CoordinatorLayout behaviour that hides and shows its view. Written from this app's calls.
package com.wingsofts.byeburgernavigationview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ByeBurgerBehavior extends CoordinatorLayout.Behavior<View> {

    private View child;

    public ByeBurgerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ByeBurgerBehavior from(View view) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        ByeBurgerBehavior behavior = (ByeBurgerBehavior) params.getBehavior();
        behavior.child = view;
        return behavior;
    }

    public void show() {
        child.setVisibility(View.VISIBLE);
    }

    public void hide() {
        child.setVisibility(View.INVISIBLE);
    }
}
