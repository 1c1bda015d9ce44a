/* Stand-in for com.ccj.dialoglib, which no registry here serves: the right button listener. */
package com.ccj.dialoglib.listener;

/**
 * Called with the button's text when the right button is clicked.
 */
public interface OnRightListener {

    void onRightClick(String text);
}
