/*
 * Callback that lets the error row ask for a failed page again.
 */
package ru.selritor.nopaginate.callback;

/**
 * Called when the repeat button of the error row is pressed.
 */
public interface OnRepeatListener {
    void onClickRepeat();
}
