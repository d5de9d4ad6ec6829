/*
 * Declares no fields, so Gson parsing into it keeps no JSON data.
 */
package com.fenvirel.customer.model.remote;

public class UserProfileLocationResponse {

}
