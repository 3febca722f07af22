// Stand-in for the MultiSelectionSpinner library (not served by any registry here): a small
// working widget written from this app's calls. A Spinner whose tap opens a list of check boxes;
// when that list closes, the listener gets the checked items and the spinner shows them.
package com.guna.libmultispinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * setItems has to come before setSelection or a tap, since both read items, and it clears every
 * check. setSelection replaces the whole selection rather than adding to it. Ticks change the
 * array at once, so any way of closing the dialog, not just OK, keeps them and reports them.
 */
public class MultiSelectionSpinner extends Spinner {

    private String[] items;
    private boolean[] selection;
    private OnMultipleItemsSelectedListener listener;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(String[] items) {
        this.items = items;
        selection = new boolean[items.length];
        showSelection();
    }

    public void setSelection(int[] indices) {
        selection = new boolean[items.length];
        for (int index : indices) {
            selection[index] = true;
        }
        showSelection();
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selection, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        selection[which] = isChecked;
                    }
                })
                .setPositiveButton("OK", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showSelection();
                        List<Integer> indices = new ArrayList<>();
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < items.length; i++) {
                            if (selection[i]) {
                                indices.add(i);
                                strings.add(items[i]);
                            }
                        }
                        listener.selectedIndices(indices);
                        listener.selectedStrings(strings);
                    }
                })
                .show();
        return true;
    }

    private void showSelection() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                strings.add(items[i]);
            }
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{TextUtils.join(", ", strings)}));
    }

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }
}
