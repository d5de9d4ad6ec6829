/*
 * Reports a product item click with its position, its ProductViewObject and an ImageView.
 */
package com.fenvirel.customer.Interface;

import android.widget.ImageView;

import com.fenvirel.customer.model.ProductViewObject;

public interface AnimalItemClickListener {
    void productItemClick(int position, ProductViewObject   productViewObject, ImageView productImage);
}
