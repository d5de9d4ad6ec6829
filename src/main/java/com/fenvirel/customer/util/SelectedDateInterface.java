/*
 * Callback that receives the picked date in two string forms, together with the time slot.
 */
package com.fenvirel.customer.util;

/**
 * Receives the delivery date and time slot picked in SelectedDatePopup.
 */
public interface SelectedDateInterface {
    void DateSelected(String selectedDate, String formattedDate, String time);
}
