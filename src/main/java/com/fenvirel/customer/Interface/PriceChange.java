/*
 * Four callbacks: a clicked view with its holder position, a float product price, a store's
 * shipping-method products, and a no-argument check signal.
 */
package com.fenvirel.customer.Interface;

import android.view.View;

import com.fenvirel.customer.model.remote.ShippingMethodResponse;

import java.util.List;

public interface PriceChange {
    void clickAction(View v, int myViewHolderPosition);

    void priceChange(float productPrice);

    void setCartProuduts(List<ShippingMethodResponse.Product> products, ShippingMethodResponse.Store store);

    void someEventOccuredCheckForAllDetailsFilled();
}
