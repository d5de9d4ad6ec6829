/*
 * Declares the Retrofit endpoints the customer app calls on its backend. Retrofit generates the
 * implementation, and each method returns an unexecuted Call that the caller must execute or
 * enqueue and then read as the named response model. Every endpoint sends the fixed header X-user:
 * customer and takes the Authorization value as its first argument, sent exactly as given, so the
 * caller must add any scheme prefix. Reads are GETs with query parameters, and writes are
 * form-encoded POSTs built from a string map. Maps and location values are marked encoded, so
 * Retrofit does not percent-encode them and callers must pass them already encoded.
 */
package com.fenvirel.customer.retrofit;

import com.fenvirel.customer.model.CustomerDataResponse;
import com.fenvirel.customer.model.StoreDetailsResponse;
import com.fenvirel.customer.model.ValidateTimeSlotResponse;
import com.fenvirel.customer.model.remote.AddNoteResponse;
import com.fenvirel.customer.model.remote.AddProductToList;
import com.fenvirel.customer.model.remote.AddressListResponse;
import com.fenvirel.customer.model.remote.AdminSettingsResponse;
import com.fenvirel.customer.model.remote.ApplyCouponResponse;
import com.fenvirel.customer.model.remote.ApplyRewardResponse;
import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.model.remote.DeliveryTimeSlotResponse;
import com.fenvirel.customer.model.remote.EmptyCartResponse;
import com.fenvirel.customer.model.remote.GetAllDealsProductResponse;
import com.fenvirel.customer.model.remote.MyListProductsResponse;
import com.fenvirel.customer.model.remote.OrderCreateResponse;
import com.fenvirel.customer.model.remote.OrderStatusResponse;
import com.fenvirel.customer.model.remote.PaymentMethodResponse;
import com.fenvirel.customer.model.remote.ProductCategoryListResponse;
import com.fenvirel.customer.model.remote.ProductDetailsResponse;
import com.fenvirel.customer.model.remote.RewardResponse;
import com.fenvirel.customer.model.remote.SearchResultResponse;
import com.fenvirel.customer.model.remote.ShippingMethodResponse;
import com.fenvirel.customer.model.remote.UserProfileLocationResponse;
import com.fenvirel.customer.model.remote.UserWalletResponse;
import com.fenvirel.customer.model.remote.ValidateCartResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the configured base
 * URL and drops any path the base URL has. Each parameter map is sent whole, and an empty map adds
 * nothing. Because the maps are marked encoded, a raw value containing & or = would be split into
 * extra parameters on the wire.
 */
public interface GetDataService {
    /**
     * The query string comes entirely from the map, so the server sees exactly the keys the caller
     * put in it and nothing is added here.
     */
    @GET("/api/customer/checkout/DeliveryTimeslot")
    @Headers("X-user: customer")
    Call<DeliveryTimeSlotResponse> getDeliveryTimeSlot(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    /**
     * Uses the same route as paymentGateway below, but takes location and store_id as separate
     * query values and parses the reply as ValidateTimeSlotResponse, the same model
     * validateTimeSlot returns. Only location skips encoding; Retrofit percent-encodes store_id as
     * usual.
     */
    @GET("/api/customer/checkout/paymentmethods")
    @Headers("X-user: customer")
    Call<ValidateTimeSlotResponse> getPaymentOptions(@Header("Authorization") String token,
                                                     @Query(value = "location", encoded = true) String location,
                                                     @Query("store_id") String store_id);

    /**
     * Same payment methods route as getPaymentOptions, but with free-form query parameters, and
     * the body is read as PaymentMethodResponse instead.
     */
    @GET("/api/customer/checkout/paymentmethods")
    @Headers("X-user: customer")
    Call<PaymentMethodResponse> paymentGateway(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    @GET("/api/customer/products/productdetails")
    @Headers("X-user: customer")
    Call<ProductDetailsResponse> getProductDetails(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    @GET("/api/customer/stores/storeshippingmethods")
    @Headers("X-user: customer")
    Call<ShippingMethodResponse> getShippingMethod(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    /**
     * A GET on this path reads the cart; addCart posts to the same path, and both parse the reply
     * as CartListResponse, as updateCartQuantity does.
     */
    @GET("/api/customer/cart/cart")
    @Headers("X-user: customer")
    Call<CartListResponse> getCart(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    @GET("/api/customer/address/alladdress")
    @Headers("X-user: customer")
    Call<AddressListResponse> getAllAddress(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    @GET("/api/customer/wishlist/userListProduct")
    @Headers("X-user: customer")
    Call<MyListProductsResponse> getListProducts(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    @GET("/api/customer/stores/AllDealProducts")
    @Headers("X-user: customer")
    Call<GetAllDealsProductResponse> getAllDealsProduct(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    @GET("/api/customer/account/userCash")
    @Headers("X-user: customer")
    Call<UserWalletResponse> getUserCash(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    /**
     * Wallet cash and rewards are read from two separate account routes, each with its own
     * response model.
     */
    @GET("/api/customer/account/userRewards")
    @Headers("X-user: customer")
    Call<RewardResponse> getReward(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    /**
     * The admin settings path that WelcomeScreen and MaintenanceMode also read, parsed into
     * AdminSettingsResponse.
     */
    @GET("/api/customer/settings/adminSettings")
    @Headers("X-user: customer")
    Call<AdminSettingsResponse> getAdminSettings(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);


    /**
     * A form POST to the route that getCart reads with GET. The reply is parsed into the same
     * CartListResponse model.
     */
    @FormUrlEncoded
    @POST("/api/customer/cart/cart")
    @Headers("X-user: customer")
    Call<CartListResponse> addCart(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/api/customer/cart/updateCart")
    @Headers("X-user: customer")
    Call<CartListResponse> updateCartQuantity(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    /**
     * The map's entries become the form body. FormUrlEncoded makes Retrofit set the form content
     * type itself.
     */
    @FormUrlEncoded
    @POST("/api/customer/checkout/applyreward")
    @Headers("X-user: customer")
    Call<ApplyRewardResponse> appyReward(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/api/customer/checkout/applycoupon")
    @Headers("X-user: customer")
    Call<ApplyCouponResponse> applyCoupon(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    /**
     * validateCart and createOrder below both post form fields taken only from the caller's map,
     * to the validateOrder route and to the order root.
     */
    @FormUrlEncoded
    @POST("/api/customer/order/validateOrder")
    @Headers("X-user: customer")
    Call<ValidateCartResponse> validateCart(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/api/customer/order")
    @Headers("X-user: customer")
    Call<OrderCreateResponse> createOrder(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    /**
     * Clearing the cart still takes a field map, and its entries are sent as the form body.
     */
    @FormUrlEncoded
    @POST("/api/customer/cart/EmptyCart")
    @Headers("X-user: customer")
    Call<EmptyCartResponse> emptyCart(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/api/customer/cart/StoreNote")
    @Headers("X-user: customer")
    Call<AddNoteResponse> updateOrderNotes(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    /**
     * The search is sent as a form POST, not a GET. The added Content-Type header names the same
     * form type that FormUrlEncoded applies.
     */
    @FormUrlEncoded
    @POST("/api/customer/products/productsearch")
    @Headers({"X-user: customer", "Content-Type:application/x-www-form-urlencoded"})
    Call<SearchResultResponse> getSearchResult(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/api/customer/wishlist/ProductToWishlist")
    @Headers({"X-user: customer", "Content-Type:application/x-www-form-urlencoded"})
    Call<AddProductToList> addProductList(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    /**
     * Device registration reuses the AddProductToList response model, so its reply is parsed with
     * that model's fields.
     */
    @FormUrlEncoded
    @POST("/api/customer/settings/deviceIdToCustomer")
    @Headers({"X-user: customer", "Content-Type:application/x-www-form-urlencoded"})
    Call<AddProductToList> saveDeviceIdToBackend(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    /**
     * Sends no parameters other than the token, so the request carries nothing else that could
     * identify the customer.
     */
    @GET("/api/customer/account/userdetails")
    @Headers({"X-user: customer", "Content-Type:application/x-www-form-urlencoded"})
    Call<CustomerDataResponse> getCustomerData(@Header("Authorization") String token);

    /**
     * As in getPaymentOptions, location is sent without Retrofit's encoding, while store_id is
     * encoded normally.
     */
    @GET("/api/customer/stores/storedetail")
    @Headers("X-user: customer")
    Call<StoreDetailsResponse> getStoreDetails(@Header("Authorization") String token, @Query(value = "location", encoded = true) String location, @Query("store_id") String store_id);

    /**
     * The category product list uses the bare products route and is shaped only by the map's query
     * keys.
     */
    @GET("/api/customer/products")
    @Headers("X-user: customer")
    Call<ProductCategoryListResponse> getCategoryProductList(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

    /**
     * Order status is requested by POST, so whatever reference the route needs must go in the
     * field map, not the query string.
     */
    @FormUrlEncoded
    @POST("/api/customer/order/orderStatusByReferenceId")
    @Headers({"X-user: customer", "Content-Type:application/x-www-form-urlencoded"})
    Call<OrderStatusResponse> getOrderStatus(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/api/customer/account/UserLocation")
    @Headers({"X-user: customer", "Content-Type:application/x-www-form-urlencoded"})
    Call<UserProfileLocationResponse> setUserProfilelocation(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

     /*Create Order API*/

    @FormUrlEncoded
    @POST("/api/customer/order/missingOrder")
    @Headers("X-user: customer")
    Call<OrderCreateResponse> createMissingOrder(@Header("Authorization") String token, @FieldMap(encoded = true) HashMap<String, String> params);

    /**
     * A GET whose parameters travel in the query string. Its reply uses the same
     * ValidateTimeSlotResponse model as getPaymentOptions.
     */
    @GET("/api/customer/order/validateOrderDetail")
    @Headers("X-user: customer")
    Call<ValidateTimeSlotResponse> validateTimeSlot(@Header("Authorization") String token, @QueryMap(encoded = true) HashMap<String, String> params);

}
