/*
 * Routes a deep-link Uri to an app screen by its host, and sizes a ListView so that it shows all
 * its rows. navigateToScreen switches on the host and starts the matching activity with extras
 * taken from the query parameters. For store-scoped hosts it first saves store_id as storeId in
 * the storeHomePref preferences, so the opened screen can read it there. A null Uri, a null host
 * or an unknown host starts nothing. setListViewHeightBasedOnItems measures every adapter row
 * without limits and sets the list's height to their sum plus the dividers between them.
 */
package com.fenvirel.customer.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvirel.customer.MyCartActivity;
import com.fenvirel.customer.MyCashActivity;
import com.fenvirel.customer.MyOrdersActivity;
import com.fenvirel.customer.MyRewardPoints;
import com.fenvirel.customer.OrderDetailsActivity;
import com.fenvirel.customer.ProductCategoryListActivity;
import com.fenvirel.customer.ProductDetailsActivity;
import com.fenvirel.customer.ProductListActivity;
import com.fenvirel.customer.ReturnDetailsActivity;
import com.fenvirel.customer.ReturnsActivity;
import com.fenvirel.customer.StoreHomeActivity;

public class Utils
{
    /**
     * Kept in a static field but reassigned from the given context on every navigateToScreen call.
     */
    private static SharedPreferences sharedpreferences;
    public static void navigateToScreen(final Context context, final Uri data)
    {

        sharedpreferences = context.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        if(data != null)
        {
            if ((data.getHost()) != null)
            {

                Intent intent ;
                switch (data.getHost()) {
                    case "wallet":
                        intent = new Intent(context, MyCashActivity.class);
                        context.startActivity(intent);
                        break;
                    case "cart":
                        intent = new Intent(context, MyCartActivity.class);
                        context.startActivity(intent);
                        break;
                    case "collection":
                        // apply() writes to disk later but updates the in-memory value at once, so
                        // the activity started next reads the new storeId; a missing store_id
                        // passes null, which for SharedPreferences removes the key.
                        editor.putString("storeId", data.getQueryParameter("store_id")).apply();
                        intent = new Intent(context, ProductListActivity.class);
                        intent.putExtra("status", "banner");
                        intent.putExtra("product_collection_id", data.getQueryParameter("product_collection_id"));
                        context.startActivity(intent);
                        break;
                    case "order":
                        intent = new Intent(context, OrderDetailsActivity.class);
                        // String.valueOf turns a missing order_id into the text "null" instead of
                        // a null extra.
                        intent.putExtra("orderId", String.valueOf(data.getQueryParameter("order_id")));
                        context.startActivity(intent);
                        break;
                    case "orders":
                        intent = new Intent(context, MyOrdersActivity.class);
                        context.startActivity(intent);
                        break;
                    case "reward":
                        intent = new Intent(context, MyRewardPoints.class);
                        context.startActivity(intent);
                        break;
                    case "returns":
                        intent = new Intent(context, ReturnsActivity.class);
                        context.startActivity(intent);
                        break;
                    case "return":
                        intent = new Intent(context, ReturnDetailsActivity.class);
                        // Unlike order_id, a missing return_id is passed on as a null extra.
                        intent.putExtra("returnId", data.getQueryParameter("return_id"));
                        context.startActivity(intent);
                        break;
                    case "product":
                        editor.putString("storeId", data.getQueryParameter("store_id")).apply();
                        intent = new Intent(context, ProductDetailsActivity.class);
                        intent.putExtra("store_product_id", data.getQueryParameter("store_product_id"));
                        context.startActivity(intent);
                        break;
                    case "store":
                        editor.putString("storeId",data.getQueryParameter("store_id")).apply();
                        intent = new Intent(context, StoreHomeActivity.class);
                        context.startActivity(intent);
                        break;
                    case "todays_offer":
                        editor.putString("storeId",data.getQueryParameter("store_id")).apply();
                        intent = new Intent(context, ProductListActivity.class);
                        intent.putExtra("status", "offer_list");
                        context.startActivity(intent);
                        break;
                    case "previously_ordered":
                        editor.putString("storeId",data.getQueryParameter("store_id")).apply();
                        intent = new Intent(context, ProductListActivity.class);
                        intent.putExtra("status", "previously_ordered");
                        context.startActivity(intent);
                        break;
                    case "deals":
                        editor.putString("storeId",data.getQueryParameter("store_id")).apply();
                        intent = new Intent(context, ProductListActivity.class);
                        intent.putExtra("status", "deals");
                        context.startActivity(intent);
                        break;
                    case "category":
                        editor.putString("storeId",data.getQueryParameter("store_id")).apply();
                        intent = new Intent(context, ProductCategoryListActivity.class);
                        intent.putExtra("store_id", data.getQueryParameter("store_id"));
                        intent.putExtra("category_id", data.getQueryParameter("category_id"));
                        // Both branches start the same activity; sub_category is added as an extra
                        // only when the Uri carries it.
                        if(data.getQueryParameter("sub_category") != null)
                        {
                            intent.putExtra("sub_category", data.getQueryParameter("sub_category"));
                            context.startActivity(intent);
                        }
                        else {
                            context.startActivity(intent);
                        }
                        break;
                }

            }
        }
    }

    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if(listAdapter!=null)
        {
            int numberOfItems = listAdapter.getCount();

            int totalItemsHeight = 0;
            // Each row is inflated fresh with no convert view and measured with 0 specs, which
            // mean MeasureSpec.UNSPECIFIED, so each row reports its natural height without the
            // list width as a limit.
            for(int itemPos = 0; itemPos < numberOfItems; itemPos++)
            {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Dividers sit only between rows: 3 rows of 50 px with a 2 px divider give 150 + 4 =
            // 154; with 0 rows the max keeps the divider total at 0.
            int totalDividersHeight = listView.getDividerHeight() *
                    Math.max(numberOfItems - 1, 0);

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            // Without an adapter the list is left unchanged and false is returned.
            return false;
        }

    }
}
