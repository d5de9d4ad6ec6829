/*
 * Declares a class with no fields or methods, only the default constructor.
 */
package com.fenvirel.customer.model;

public class ValidateTimeSlotResponse {

}
