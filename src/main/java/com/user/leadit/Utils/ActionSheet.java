/*
 * Shows a bottom sheet of buttons built through Builder, which packs the titles and the
 * outside-touch flag into the fragment's arguments, attaches the listener directly and shows the
 * fragment under the tag "actionSheet". onCreateDialog rebuilds the buttons from those arguments
 * each time the dialog is made. The isCancel flag links the click handlers to onDismiss: a title
 * button clears it before dismissing, so the later onDismiss callback reports how the sheet
 * closed.
 */
package com.user.leadit.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen: one button per title, then Cancel. A tap on a
 * title's button reports that title's index and closes the sheet; Cancel only closes it.
 */
public class ActionSheet extends DialogFragment {

    /**
     * Argument keys shared by Builder.show, which writes them, and onCreateDialog, which reads
     * them back.
     */
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_ontouchoutside";

    /**
     * Not stored in the arguments; Builder.show assigns it directly. Both the title click and
     * onDismiss call it without a null check, so a listener must be set before the sheet is shown.
     */
    private ActionSheetListener mListener;
    /**
     * Starts true so that Cancel, the back key and an outside touch all reach onDismiss as a
     * cancel.
     */
    private boolean isCancel = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Must be non-null for the loop below, so setOtherButtonTitles has to be called; calling
        // it with no arguments gives an empty array and a sheet holding only Cancel.
        String[] otherTitles = args.getStringArray(ARG_OTHER_TITLES);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < otherTitles.length; i++) {
            // Each button keeps its own index, e.g. titles {"Camera", "Gallery"} make the Gallery
            // button report 1.
            final int index = i;
            Button button = new Button(getActivity());
            button.setText(otherTitles[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss(), because dismiss() leads to onDismiss, which reads
                    // this flag.
                    isCancel = false;
                    mListener.onOtherButtonClick(ActionSheet.this, index);
                    dismiss();
                }
            });
            layout.addView(button);
        }
        Button cancelButton = new Button(getActivity());
        cancelButton.setText(args.getString(ARG_CANCEL_TITLE));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancelButton);

        Dialog dialog = new Dialog(getActivity());
        // Has to come before setContentView, since a window feature cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // If the Builder never set it, the stored value is false and an outside touch leaves the
        // sheet open.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Sized after setContentView so the window spans the full width and is only as tall as the
        // buttons.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Every way of closing ends here; isCancel is false only after a title's button was tapped.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mListener.onDismiss(this, isCancel);
    }

    public static class Builder {

        private FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        public Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Every call makes and shows a new sheet from the values gathered so far; the Builder can
         * be reused.
         */
        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(args);
            actionSheet.mListener = mListener;
            actionSheet.show(mFragmentManager, "actionSheet");
            return actionSheet;
        }
    }
}
