/*
 * Shows one store's products in a bottom sheet. newInstance packs the product list and store into
 * the arguments bundle under "products" and "store". onViewCreated reads them back under the same
 * keys, puts the store name in the heading and gives the list a fixed height. It then attaches a
 * TimeslotProductAdapter. onCreateDialog makes the sheet open fully expanded instead of at its
 * default peek height.
 */
package com.fenvirel.customer;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvirel.customer.adapter.TimeslotProductAdapter;
import com.fenvirel.customer.model.remote.ShippingMethodResponse;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.io.Serializable;
import java.util.List;

public class ActionBottomDialogFragment extends BottomSheetDialogFragment {
    public static final String TAG = "ActionBottomDialog";

    // Create instance of this class
    public static ActionBottomDialogFragment newInstance(List<ShippingMethodResponse.Product> items, ShippingMethodResponse.Store store) {
        final ActionBottomDialogFragment fragment = new ActionBottomDialogFragment();
        final Bundle args = new Bundle();
        // The cast throws ClassCastException if the list's runtime class is not Serializable.
        // Store needs no cast because putSerializable already requires a Serializable type.
        args.putSerializable("products", (Serializable) items);
        args.putSerializable("store", store);
        final String title = items.size() + " OT";
        // Keeping the data in arguments rather than fields lets the fragment be recreated with the
        // same list. It must therefore be created through newInstance, or getArguments is null in
        // onViewCreated.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The listener runs only once the dialog is shown, when the design_bottom_sheet container
        // exists and its behavior can be looked up.
        dialog.setOnShowListener(di -> {
            final BottomSheetDialog d = (BottomSheetDialog) di;

            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);

            // Taken from the system display metrics, so this is the full device height in pixels
            // rather than the activity's window height.
            final int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            // A peek height as tall as the screen means the collapsed state already shows as much
            // as fits, and STATE_EXPANDED opens it fully.
            behavior.setPeekHeight(height);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }



    // Inflate our layout
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unchecked cast back to the type stored by newInstance, so a different list type under
        // "products" fails only when its items are used.
        final List<ShippingMethodResponse.Product> products = (List<ShippingMethodResponse.Product>) getArguments().getSerializable("products");

        final ShippingMethodResponse.Store store = (ShippingMethodResponse.Store) getArguments().getSerializable("store");

        final String title = products.size() + " IN";


        final RecyclerView rvProduct = view.findViewById(R.id.rvProduct);

        final TextView heading = view.findViewById(R.id.tvHeading);
        heading.setTypeface(MasterActivity.medium);
        heading.setText(store.getName());


        final ImageView closeButton = view.findViewById(R.id.ivClose);
        closeButton.setOnClickListener(v -> dismiss());





        // Set the list height to 88% of the screen height
        ViewGroup.LayoutParams layoutParams = rvProduct.getLayoutParams();
        // The helper's result is cut to whole pixels by the int cast, and it replaces the layout's
        // height so the list no longer sizes to its content.
        layoutParams.height = (int) ConstantAndFunctions.getPercentageScreenHeight(view.getContext(), 88);
        rvProduct.setLayoutParams(layoutParams);

        // Set LayoutManager (in this case, LinearLayoutManager) and Adapter
        rvProduct.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives the same list instance read from the arguments.
        rvProduct.setAdapter(new TimeslotProductAdapter(getActivity(), products));
    }
}
