// Stand-in for the FabSpeedDial library (not served by any registry here): a small working widget
// written from this app's calls. A floating button that opens one button per item of the menu
// resource named by app:fabMenu.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class FabSpeedDial extends LinearLayout {

    private final LinearLayout itemsLayout;
    private final Menu menu;
    private SimpleMenuListenerAdapter menuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        itemsLayout.setVisibility(GONE);
        addView(itemsLayout);

        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemsLayout.getVisibility() == VISIBLE) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
        addView(fab);

        PopupMenu popupMenu = new PopupMenu(context, this);
        menu = popupMenu.getMenu();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeName(i).equals("fabMenu")) {
                    popupMenu.inflate(attrs.getAttributeResourceValue(i, 0));
                }
            }
        }
    }

    public void setMenuListener(SimpleMenuListenerAdapter menuListener) {
        this.menuListener = menuListener;
    }

    public void openMenu() {
        itemsLayout.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Each menu item shows only as a text label on a white strip, with no icon and no
            // animation, whereas the library gives each item a small floating button beside its
            // label.
            TextView itemButton = new TextView(getContext());
            itemButton.setText(item.getTitle());
            itemButton.setPadding(24, 16, 24, 16);
            itemButton.setBackgroundColor(0xFFFFFFFF);
            itemButton.setTextColor(0xFF212121);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 16);
            itemButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    menuListener.onMenuItemSelected(item);
                }
            });
            itemsLayout.addView(itemButton, params);
        }
        itemsLayout.setVisibility(VISIBLE);
    }

    private void closeMenu() {
        itemsLayout.setVisibility(GONE);
    }
}
