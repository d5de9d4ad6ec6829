/*
 * Two callbacks, addToCart and quantityChange, each passing a list position and its
 * ProductViewObject.
 */
package com.fenvirel.customer.Interface;

import com.fenvirel.customer.model.ProductViewObject;

public interface ProductQuantityChange {
    void addToCart(int position,ProductViewObject itemObject);

    void quantityChange(int position,ProductViewObject  itemObject);

}
