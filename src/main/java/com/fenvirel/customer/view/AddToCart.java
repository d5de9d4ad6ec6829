/*
 * A compound quantity stepper that inflates view_add_to_cart, containing increase and decrease
 * icons, a quantity label and a progress bar. Clicks are forwarded to caller-registered listeners;
 * the view never changes the count itself. The caller owns the count and pushes it back through
 * setQuantity, which decides whether the label and decrease button are shown. The increase button
 * goes to the add-to-cart listener while the quantity is zero or less, and to the add listener
 * otherwise. disableAllButton sets a flag that makes setIsMaxReached do nothing until the flag is
 * cleared.
 */
package com.fenvirel.customer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvirel.customer.R;

public class AddToCart extends LinearLayout {
    Context context;
    TextView quantityView;
    ImageView increaseButton;
    ImageView decreaseButton;
    ProgressBar loadingBar;
    private boolean allDisabled = false;

    /**
     * The last value given to setQuantity. It starts at 0, so the first increase click goes to the
     * add-to-cart listener.
     */
    int quantity;


    public interface onSubtractListner {
        void onSubtractButtonListener();
    }

    public interface onAddToCart {
        void onAddToCartListner();
    }

    public interface onAddButtonListner {
        void onAddButtonClickListener();
    }

    private onAddButtonListner mOnAddButtonListner;
    private onAddToCart mAddToCart;
    private onSubtractListner mOnSubtractListner;

    public AddToCart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The styled attributes are obtained and recycled without any value being read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddToCart, 0, 0);
        a.recycle();


        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the findViewById calls below find them directly.
        inflater.inflate(R.layout.view_add_to_cart, this, true);
        quantityView = findViewById(R.id.tvQauntity);
        increaseButton = findViewById(R.id.ivIncrease);
        decreaseButton = findViewById(R.id.ivDecrese);
        loadingBar = findViewById(R.id.pbLoading);

        increaseButton.setOnClickListener(view -> {

            // A positive quantity means the item is already in the cart, so this counts as an
            // increment rather than a first add. Unset listeners are skipped silently.
            if (quantity > 0) {
                if (mOnAddButtonListner != null)
                    mOnAddButtonListner.onAddButtonClickListener();
            } else if (mAddToCart != null)
                mAddToCart.onAddToCartListner();

        });
        // The decrease click is always forwarded. Any lower bound has to be enforced by the caller
        // through setQuantity.
        decreaseButton.setOnClickListener(view -> {

            if (mOnSubtractListner != null)
                mOnSubtractListner.onSubtractButtonListener();
        });
    }

    private void isAlredyAdded(boolean value) {
        quantityView.setVisibility(value ? VISIBLE : GONE);
        decreaseButton.setVisibility(value ? VISIBLE : GONE);
    }

    /**
     * Disabling greys the icons and label and blocks clicks. Enabling restores the normal icons
     * and black text, which also replaces any grey add icon set by setIsMaxReached.
     */
    public void disableAllButton(boolean disable) {
        allDisabled = disable;

        Drawable addImage = null;
        Drawable removeImage = null;
        if (disable) {
            increaseButton.setEnabled(false);
            decreaseButton.setEnabled(false);
            quantityView.setTextColor(context.getResources().getColor(R.color.grey));
            addImage = context.getResources().getDrawable(R.drawable.ic_add_grey);
            removeImage = context.getResources().getDrawable(R.drawable.ic_remove_grey);
        } else {
            addImage = context.getResources().getDrawable(R.drawable.ic_add);
            removeImage = context.getResources().getDrawable(R.drawable.ic_remove);
            increaseButton.setEnabled(true);
            decreaseButton.setEnabled(true);
            quantityView.setTextColor(context.getResources().getColor(R.color.black));
        }

        increaseButton.setImageDrawable(addImage);
        decreaseButton.setImageDrawable(removeImage);
    }

    /**
     * When valid is true, only the add icon turns grey. The button stays enabled, so clicks still
     * reach the listeners.
     */
    public void setIsMaxReached(boolean valid) {
        if (allDisabled)
            return;

        Drawable addDrawable = context.getResources().getDrawable(R.drawable.ic_add);
        Drawable addDrawableGrey = context.getResources().getDrawable(R.drawable.ic_add_grey);
        increaseButton.setBackground(null);
        if (valid)
            increaseButton.setImageDrawable(addDrawableGrey);
        else
            increaseButton.setImageDrawable(addDrawable);
    }

    /**
     * Turning loading off shows the label even when the quantity is 0. Its text is empty then, and
     * a later setQuantity call hides it again.
     */
    public void setLoading(boolean loading) {

        loadingBar.setVisibility(loading ? VISIBLE : GONE);
        quantityView.setVisibility(loading ? GONE : VISIBLE);
    }

    public void setOnAddListner(onAddButtonListner mListner) {

        this.mOnAddButtonListner = mListner;
    }

    public void setOnAddToCart(onAddToCart mListner) {

        this.mAddToCart = mListner;
    }

    public void setOnSubtractListner(onSubtractListner mListner) {
        this.mOnSubtractListner = mListner;
    }


    @SuppressLint("SetTextI18n")
    public void setQuantity(int quantity) {

        this.quantity = quantity;
        boolean visible = false;
        // For example, 3 shows "3" with the label and decrease button visible, while 0 or a
        // negative value clears the text and hides both.
        if (quantity > 0) {
            visible = true;
            quantityView.setText(quantity + "");
        } else
            quantityView.setText("");


        isAlredyAdded(visible);
    }
}
