// Stand-in for the FabSpeedDial library (not served by any registry here): the listener that
// FabSpeedDial tells of a tapped menu item. Written from this app's calls.
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter {

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
