/* Stand-in for com.ccj.dialoglib, which no registry here serves: the left (or only) button listener. */
package com.ccj.dialoglib.listener;

/**
 * Called with the button's text when the left or only button is clicked.
 */
public interface OnLeftListener {

    void onLeftClick(String text);
}
