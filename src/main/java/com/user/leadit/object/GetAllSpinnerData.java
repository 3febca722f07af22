/*
 * A spinner entry: a title plus whether it is selected.
 */
package com.user.leadit.object;

import java.io.Serializable;

public class GetAllSpinnerData implements Serializable {

    /**
     * Defaults to false and has only a setter in this class.
     */
    boolean selected;
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
