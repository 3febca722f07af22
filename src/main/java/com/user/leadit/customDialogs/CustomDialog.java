/*
 * Builds a title-less dialog around a caller-supplied layout, and the Type given at construction
 * decides which sections are shown and which setters have any effect. Callers construct it, call
 * createDialog to reveal the section for its type, then fill texts and wire clicks before show.
 * The text setters act only for RESPONSE_LIMIT_REACHED or SPLASH_POP and do nothing for other
 * types. Every lookup assumes the layout holds the referenced ids, because a missing id makes
 * findViewById return null and the next call throws.
 */
package com.user.leadit.customDialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.user.leadit.R;
import com.user.leadit.Utils.UtilsExcessMethod;

@SuppressLint("DefaultLocale")
public class CustomDialog extends Dialog implements
        View.OnClickListener,
        AdapterView.OnItemClickListener {

    String message = "", msg = "";

    public enum Type {
        PROGRESS,
        MESSAGE,
        LIST,
        TitleMesg,
        RECORD,
        SHARE,
        PROMOTE,
        VALIDATION_POP,
        SPLASH_POP,
        LOGOUT_POP,
        RESPONSE_LIMIT_REACHED
    }

    AdapterView.OnItemClickListener mOnItemClickListener = null;
    View.OnClickListener mClickListener;

    String mTitle = "";
    String inputText = "";

    int flag = 0;

    View.OnLongClickListener monLongClickListener;
    Type type;

    /**
     * Sets the dialog up without a title bar and with a transparent window background, so only the
     * layout's own drawing shows. A touch outside does not close it.
     */
    public CustomDialog(Context context, Type type, int layout) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        this.setCanceledOnTouchOutside(false);
        this.type = type;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Does the same setup as the other constructor, then pins the window to the top, removes the
     * dim behind it and sizes it to the full display in pixels.
     */
    public CustomDialog(Context context, String locationName, Type type, int layout) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        this.setCanceledOnTouchOutside(false);
        this.type = type;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setGravity(Gravity.TOP);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        getWindow().setLayout(width, height);
    }

    View.OnTouchListener monOnTouchListener;

    String items[] = {};
    Context mContext = null;
    CustomeAdapter mAdapter = null;

    /**
     * Replaces the list items. The adapter is told to redraw only if one exists, because mAdapter
     * starts as null.
     */
    public void setItems(String[] items) {
        this.items = items;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(parent, view, position, id);
        dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * Sets the label of the view with the given id. A null listener leaves the stored
     * mClickListener unchanged. The view's clicks go to this dialog's own onClick, not straight to
     * the listener.
     */
    public  void setbuttonok(String msg, View.OnClickListener listener, int id, boolean showCancel) {
        TextView b = (TextView) findViewById(id);
        b.setText(msg);
        if (listener != null)
            mClickListener = listener;
        b.setOnClickListener(this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Hides the splash and progress sections first, so that at most one of them becomes visible.
     * Both ids must exist in the layout. For any type the switch does not handle, both stay
     * hidden.
     */
    public void createDialog() {
        findViewById(R.id.splashPopUP).setVisibility(View.GONE);
        findViewById(R.id.custom_linear_progress).setVisibility(View.GONE);
        switch (type) {
            case PROGRESS:
                findViewById(R.id.custom_linear_progress).setVisibility(View.VISIBLE);
                // setCancelable(false) also makes the back key ignore a progress dialog, in
                // addition to outside touches.
                this.setCancelable(false);
                this.setCanceledOnTouchOutside(false);
                break;
            case SPLASH_POP:
                findViewById(R.id.splashPopUP).setVisibility(View.VISIBLE);
                this.setCanceledOnTouchOutside(false);
                break;
            case RESPONSE_LIMIT_REACHED:
                findViewById(R.id.rl_response_limit_reach).setVisibility(View.VISIBLE);
                this.setCanceledOnTouchOutside(false);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the sub-text into a view chosen by type: tv_response_limit_reach_sub_text for
     * RESPONSE_LIMIT_REACHED, sub_text for SPLASH_POP.
     */
    public void setSubtext(String msg) {
        if (Type.RESPONSE_LIMIT_REACHED == type) {
            TextView titleMsg = (TextView) findViewById(R.id.tv_response_limit_reach_sub_text);
            titleMsg.setText(msg);
        }
        if (Type.SPLASH_POP == type) {
            TextView titleMsg = (TextView) findViewById(R.id.sub_text);
            titleMsg.setText(msg);
        }
    }

    /**
     * textColor is a packed ARGB color value as setTextColor(int) expects, not a color resource
     * id. The header is also made visible, because it can be hidden in the layout.
     */
    public void setTitleText(String msg, int textColor) {
        if (Type.RESPONSE_LIMIT_REACHED == type) {
            TextView titleMsg = (TextView) findViewById(R.id.tv_response_limit_reach_header);
            titleMsg.setText(msg);
            titleMsg.setVisibility(View.VISIBLE);
            titleMsg.setTextColor(textColor);
        }

        if (Type.SPLASH_POP == type) {
            TextView titleMsg = (TextView) findViewById(R.id.Title_dialog_text);
            titleMsg.setText(msg);
            titleMsg.setVisibility(View.VISIBLE);
            titleMsg.setTextColor(textColor);
        }
    }

    /**
     * Same as setTitleText, but keeps the text color defined in the layout.
     */
    public void setTitleTextWithoutColor(String msg) {
        if (Type.RESPONSE_LIMIT_REACHED == type) {
            TextView titleMsg = (TextView) findViewById(R.id.tv_response_limit_reach_header);
            titleMsg.setText(msg);
            titleMsg.setVisibility(View.VISIBLE);
        }

        if (Type.SPLASH_POP == type) {
            TextView titleMsg = (TextView) findViewById(R.id.Title_dialog_text);
            titleMsg.setText(msg);
            titleMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The OK and cancel setters affect only SPLASH_POP dialogs. The "WithoutColor" variants leave
     * the layout's color in place.
     */
    public void setOKText(String msg, int textColor) {
        if (Type.SPLASH_POP == type) {
            TextView titleMsg = (TextView) findViewById(R.id.ok_text);
            titleMsg.setText(msg);
            titleMsg.setVisibility(View.VISIBLE);
            titleMsg.setTextColor(textColor);
        }
    }

    public void setCancelText(String msg, int textColor) {
        if (Type.SPLASH_POP == type) {
            TextView titleMsg = (TextView) findViewById(R.id.cancelText);
            titleMsg.setText(msg);
            titleMsg.setVisibility(View.VISIBLE);
            titleMsg.setTextColor(textColor);
        }
    }

    public void setOKTextWithoutColor(String msg) {
        if (Type.SPLASH_POP == type) {
            TextView titleMsg = (TextView) findViewById(R.id.ok_text);
            titleMsg.setText(msg);
            titleMsg.setVisibility(View.VISIBLE);
        }
    }

    public void setCancelTextWithoutColor(String msg) {
        if (Type.SPLASH_POP == type) {
            TextView titleMsg = (TextView) findViewById(R.id.cancelText);
            titleMsg.setText(msg);
            titleMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the cancel label bold and the OK label normal. A null typeface keeps the default font
     * family and changes only the style.
     */
    public void setTextTypeFaceBold() {
        if (Type.SPLASH_POP == type) {
            TextView titleMsgOK = (TextView) findViewById(R.id.ok_text);
            TextView titleMsgCancel = (TextView) findViewById(R.id.cancelText);
            titleMsgCancel.setTypeface(null, Typeface.BOLD);
            titleMsgOK.setTypeface(null, Typeface.NORMAL);

        }
    }

    /**
     * Builds one centred black TextView per entry in the dialog's items array.
     */
    class CustomeAdapter extends BaseAdapter {
        int textSize = 0, padding = 0;

        CustomeAdapter() {
            // The sizes are converted from dp to pixels once here. On a density-2 screen, padding
            // is 20px and the text is 20px. At density 3 or higher the text uses 5dp instead of
            // 10dp, so density 3 gives a padding of 30px and a text size of 15px.
            padding = dipToPix(mContext.getResources(), 10);
            if (UtilsExcessMethod.density(mContext) >= 3f) {
                textSize = dipToPix(mContext.getResources(), 5);
            } else {
                textSize = dipToPix(mContext.getResources(), 10);
            }

        }

        int dipToPix(Resources res, float size) {
            // The int cast truncates. At a density of 2.625, 10dp gives 26.25, which is stored as
            // 26.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    size, res.getDisplayMetrics());
        }

        @Override
        public int getCount() {
            // The count follows the current items array, which starts empty. After setItems plus
            // notifyDataSetChanged the list resizes to the new array's length.
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem gives null, so click handlers must read the text from items by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            TextView text = new TextView(mContext);
            text.setText(items[position]);

            // The horizontal padding is half the vertical padding. With a padding of 26px, the
            // sides get 13px and the top and bottom get 26px.
            text.setPadding(padding / 2, padding, padding / 2, padding);
            // The text size is given in pixels because textSize is already converted from dp.
            // Passing it as dp would scale it a second time.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.BLACK);
            return text;
        }

    }
}
