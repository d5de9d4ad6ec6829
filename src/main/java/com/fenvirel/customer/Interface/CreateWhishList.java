/*
 * Single no-argument callback, onCreateListFinished, which passes no data back.
 */
package com.fenvirel.customer.Interface;

public interface CreateWhishList {
    void onCreateListFinished();

}
