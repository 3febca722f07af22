package com.user.leadit.garage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.bottom_navigation.near_me.GarageDetailsActivity;
import com.user.leadit.main.MainActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Clicks through the app's screens for the garage tests. */
class GarageScreens {

    /** Starts MainActivity and returns the first Near Me row once the server's answer is shown. */
    static View firstNearMeRow(MainActivity main) throws Exception {
        final RecyclerView list = main.findViewById(R.id.lv_nearMe);
        ServerRule.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Opens GarageDetailsActivity from the first Near Me row and waits for its reviews. */
    static GarageDetailsActivity openDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstNearMeRow(main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final GarageDetailsActivity details = Robolectric.buildActivity(GarageDetailsActivity.class, intent).setup().get();
        ServerRule.until(() -> ((ViewGroup) details.findViewById(R.id.fab_speed)).getChildAt(0).getVisibility() == View.VISIBLE);
        return details;
    }

    /** Clicks the speed dial item with this title, opening the dial first when it is closed. */
    static void speedDial(Activity details, String title) {
        ViewGroup fab = details.findViewById(R.id.fab_speed);
        ViewGroup items = (ViewGroup) fab.getChildAt(0);
        if (items.getVisibility() != View.VISIBLE) {
            fab.getChildAt(1).performClick();
        }
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(title)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no speed dial item " + title);
    }

    /** True when a visible TextView on the activity's window shows this text (a snackbar's, say). */
    static boolean shows(Activity activity, String text) throws Exception {
        ServerRule.until(() -> true);
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
