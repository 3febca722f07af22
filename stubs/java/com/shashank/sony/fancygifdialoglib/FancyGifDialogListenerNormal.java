// Stand-in for the FancyGifDialog library (not served by any registry here): the listener of a
// dialog button. Written from this app's calls.
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListenerNormal {
    void OnClick();
}
