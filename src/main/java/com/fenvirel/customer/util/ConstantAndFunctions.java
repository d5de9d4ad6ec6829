/*
 * Static helpers shared across the customer app: a small file cache addressed by index, blocking
 * HTTP GETs against a configurable base URL, dp and pixel arithmetic, currency and number
 * formatting, fixed tables from codes to text, and parsers that turn strings into HashMaps. Each
 * file helper first rebuilds the shared fileNames table, so an index from 0 to 9 selects one fixed
 * file inside the directory the caller passes. The two HTTP helpers replace the shared httpClient
 * on every call and return either the body text or the string error. The class is an Android
 * Service whose onBind returns null, and every other member is static.
 */
package com.fenvirel.customer.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvirel.customer.LoginOTP;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.json.JSONObject;

@SuppressLint("Registered")
public class ConstantAndFunctions extends Service {
    /**
     * Read once, when the class loads, from the shop.url system property, with a fixed default. It
     * is public and mutable, and getHtml and getHtmlWithToken read it on every request, so a new
     * value applies to the next call.
     */
    public static String baseUrl = System.getProperty("shop.url", "https://www.shop-api.example");
    /**
     * Holds ten cache file names, filled by CreateFilenames. An index outside 0 to 9 throws
     * ArrayIndexOutOfBoundsException, and none of the file helpers catch that exception.
     */
    static String[] fileNames;
    /**
     * Shared by both HTTP helpers, each of which builds a new client and stores it here before
     * sending.
     */
    static okhttp3.OkHttpClient httpClient;
    public static boolean isUpgrade = false;
    /**
     * Allocates a new array on every call, so the table never needs separate initialisation. Each
     * name starts with a slash, and java.io.File joins it onto the parent path, so the file lands
     * directly inside the directory passed in.
     */
    public static void CreateFilenames() {
        fileNames = new String[10];
        fileNames[0] = "/storeLocation_deal.file";
        fileNames[1] = "/token_deal.file";
        fileNames[2] = "/lastAddress_deal.file";
        fileNames[3] = "/userDetails_deal.file";
        fileNames[4] = "/deliveryStoreDetails_deal.file";
        fileNames[5] = "/walletBalance_deal.file";
        fileNames[6] = "/newUrlZipCode_deal.file";
        fileNames[7] = "/deliveryMethod_deal.file";
        fileNames[8] = "/name_deal.file";
        fileNames[9] = "/fullAddress_deal.file";
    }

    /**
     * Returning null means no client can bind to this service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static final boolean SHOW_OFFER_PRODUCT = false;


    /**
     * Does nothing if the file is absent. The result of delete is ignored, so a failed delete goes
     * unreported.
     */
    public static void deleteToFile(String path, int index) {
        CreateFilenames();
        File cacheFile = new File(path, fileNames[index]);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    /**
     * Returns false when there is no active network at all. It also returns true while a
     * connection is still being set up, not only once it is up.
     */
    public static boolean NetworkIsAvailable(Context context) {
        ConnectivityManager connection = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connection.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * The result is a boxed Boolean, but it is never null because exists returns a primitive.
     */
    public static Boolean checkToFile(String path, int index) {
        CreateFilenames();
        File cacheFile = new File(path, fileNames[index]);
        return cacheFile.exists();
    }

    /**
     * Deletes and recreates the file, then writes data followed by a line separator in overwrite
     * mode. Any IOException, or a NullPointerException from null data, is printed and swallowed,
     * so the caller gets no sign of failure.
     */
    public static void writeToFile(String path, int index, String data) {
        try {
            CreateFilenames();
            File cacheFile = new File(path, fileNames[index]);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                BufferedWriter out = new BufferedWriter(
                        new FileWriter(cacheFile, false));
                out.write(data);
                out.newLine();
                out.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every line and joins them with no separator. The trailing newline added by writeToFile
     * is dropped, so writing abc reads back abc, while multi-line data such as a, newline, b reads
     * back ab. A missing file raises FileNotFoundException, which is caught, and the result is an
     * empty string.
     */
    public static String readToFile(String path, int index) {
        String ret = "";
        try {
            CreateFilenames();
            File cacheFile = new File(path, fileNames[index]);
            StringBuilder text = new StringBuilder();

            BufferedReader br = new BufferedReader(new FileReader(cacheFile));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();

            ret = text.toString();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();

        }
        return ret;
    }

    /**
     * Returns the firebaseToken value stored in the storeHomePref preferences, or an empty string
     * if none has been saved.
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);
        return sharedPreferences.getString("firebaseToken", "");
    }

    /**
     * nextDouble lies in [0, 1), so after truncation the result ranges from 0 to 123455. Repeated
     * calls can return the same value.
     */
    public static long generateRandomId() {
        Random newRandom = new Random();
        return (long) (newRandom.nextDouble() * 123456);

    }

    /**
     * Returns the larger of width and height, so the value is the same in portrait and landscape:
     * on a 1080x2340 screen it is 2340 either way.
     */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
    }

    public static void onGPS(final Activity activity) {
    }

    /**
     * Converts the width to dp, takes the given percentage, then converts back to pixels. At 1080
     * px and densityDpi 420 (density 2.625), 50 percent gives 411.43 dp, then 205.71 dp, then 540
     * px.
     */
    public static float getPercentageScreenWidth(Context context, int percentage) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return convertDpToPixel_PixelToDp(context, true, metrics.widthPixels / metrics.density * percentage / 100.0F);

    }

    public static float getPercentageScreenHeight(Context context, int percentage) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return convertDpToPixel_PixelToDp(context, true, metrics.heightPixels / metrics.density * percentage / 100.0F);
    }

    /**
     * The factor is densityDpi divided by 160. With true, 10 at 480 dpi becomes 30; with false, 30
     * becomes 10. The parameter named dp holds pixels when the flag is false.
     */
    public static float convertDpToPixel_PixelToDp(Context context, boolean isDpToPixel, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = 0;
        if (isDpToPixel)
            px = dp * (metrics.densityDpi / 160f);
        if (!isDpToPixel)
            px = dp / (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Example with a stored symbol of $: the input " $1,234.50 " becomes "1234.50". String.replace
     * matches the symbol literally, so symbols that are special in regex need no escaping. Any
     * exception, such as one caused by a null amount, returns the input unchanged.
     */
    public static String extractValues(SharedPreferences prefs,String totalAmount){
        String totalAmountFinal;
        try {
            // strip the currency symbol, grouping separators and whitespace
            totalAmountFinal = totalAmount.replace(Objects.requireNonNull(prefs.getString("cashSymbol", "?")), "");
            totalAmountFinal = totalAmountFinal.replace(",", "");
            totalAmountFinal = totalAmountFinal.replaceAll("\\s", "");
            totalAmountFinal = totalAmountFinal.trim();
        } catch (Exception e) {
            return totalAmount;
        }

        return totalAmountFinal;
    }

    /* this function formats the value with grouping separators, like 100000 to 100,000
     *
     * @param value      value to format
     * @return           formatted string
     */

    public static String convertToNaturalValues(int value) {
        // The pattern groups digits in threes, so 1234567890 becomes 1,234,567,890 and -1000
        // becomes -1,000. The grouping symbol comes from the default locale, so it may not be a
        // comma.
        return new DecimalFormat("#,###,###").format(value);
    }
    /*
    Rounds half-up to MasterActivity.decimalRequiredToadjust decimal places
     */

    public static float round(float value) {
        // Building the BigDecimal from Float.toString keeps the float's short decimal form. With a
        // scale of 2, 2.675f rounds to 2.68 instead of coming out from a binary expansion such as
        // 2.67499.... The scale is read from MasterActivity on each call, and HALF_UP rounds ties
        // away from zero, so -2.675 becomes -2.68.
        BigDecimal bd = new BigDecimal(Float.toString(value));
        bd = bd.setScale(MasterActivity.decimalRequiredToadjust, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * The dialog cannot be cancelled, so its button is the only way out, and pressing it also
     * opens LoginOTP. The layout must contain all three view ids, or setText throws. As with any
     * Dialog, this must run on the UI thread.
     */
    public static void showErrorMessage(final Activity activity, String title, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.custom_popup);
        dialog.setCancelable(false);
        TextView tvReadBelow = dialog.findViewById(R.id.tvReadBelow);
        TextView tvNoList = dialog.findViewById(R.id.tvNoList);
        Button btnAdd = dialog.findViewById(R.id.btnAdd);


        tvReadBelow.setText(title);
        tvNoList.setText(message);
        btnAdd.setOnClickListener(view -> {
            dialog.dismiss();
            activity.startActivity(new Intent(activity, LoginOTP.class));
        });
        // A transparent window background lets the custom_popup layout show its own shape without
        // the default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Unknown codes return an empty string, and cash is used only for code 10024. A null
     * statusCode throws NullPointerException, because switching on a String calls its hashCode.
     */
    public static String errorText(String statusCode, String cash) {
        String errorMsg = "";
        switch (statusCode) {
            case "10032":
                errorMsg = "Email or Telephone number is already registered !";
                break;
            case "10025":
                errorMsg = "Please enter Cashback amount to redeem";
                break;
            case "10024":
                errorMsg = "You don't have " + cash + " Cashback!";
                break;
            case "10003":
                errorMsg = "no store available for zipcode";
                break;
            case "10006":
                errorMsg = "Store Data empty";
                break;
            case "10004":
                errorMsg = "No such store with name ";
                break;
            case "10007":
                errorMsg = "No product found";
                break;
            case "10005":
                errorMsg = "store not found";
                break;
        }
        return errorMsg;
    }

    /**
     * Values outside 1 to 8 return the lowercase initial value placed, while 1 returns Placed.
     */
    public static String orderStatus(int status) {
        String orderStatus = "placed";
        switch (status) {
            case 1:
                orderStatus = "Placed";
                break;
            case 2:
                orderStatus = "Packed";
                break;
            case 3:
                orderStatus = "On the way";
                break;
            case 4:
                orderStatus = "Delivered";
                break;
            case 5:
                orderStatus = "Cancelled";
                break;
            case 6:
                orderStatus = "Failed UI";
                break;
            case 7:
                orderStatus = "Returned";
                break;
            case 8:
                orderStatus = "Refunded";
                break;
        }
        return orderStatus;
    }

    /**
     * Values outside 1 to 6 return null, so callers must handle null before displaying the result.
     */
    public static String returnStatus(int status) {
        String orderStatus = null;
        switch (status) {
            case 1:
                orderStatus = "Awaiting";
                break;
            case 2:
                orderStatus = "Packed";
                break;
            case 3:
                orderStatus = "On the way";
                break;
            case 4:
                orderStatus = "Delivered";
                break;
            case 5:
                orderStatus = "Cancelled";
                break;
            case 6:
                orderStatus = "Failed UI";
                break;
        }
        return orderStatus;
    }

    /**
     * Each pattern is anchored at both ends, so only a short prefix matches: 41 matches Visa but
     * 4111 does not, and Discover needs exactly 6011 or 65 followed by two digits. The list order
     * (Visa, MasterCard, Discover, Amex) lets a caller map an index back to a card type.
     */
    public static ArrayList<String> listOfPattern() {


        String ptVisa = "^4[0-9]$";
        String ptMasterCard = "^5[1-5]$";
        String ptDiscover = "^6(?:011|5[0-9]{2})$";
        String ptAmex = "^3[47]$";

        ArrayList<String> listOfPattern = new ArrayList<String>();
        listOfPattern.add(ptVisa);
        listOfPattern.add(ptMasterCard);
        listOfPattern.add(ptDiscover);
        listOfPattern.add(ptAmex);

        return listOfPattern;
    }

    /**
     * Runs a blocking execute, so on Android it must be called off the main thread. The result is
     * the path appended to baseUrl plus /api/: settings/x becomes baseUrl/api/settings/x. The HTTP
     * status is not checked. A non-HTML error body comes back as-is, while any exception or a body
     * containing the DOCTYPE marker yields error.
     */
    public static String getHtml(String data) {
        String ret = "error";
        String result = "";

        try {

            httpClient = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            Request request = new Request.Builder()
                    .header("X-user", "customer")
                    .url(baseUrl + "/api/" + data)
                    .build();

            okhttp3.Response response = httpClient.newCall(request).execute();
            result = response.body().string();
            if (!result.contains("<!DOCTYPE html>")) {
                ret = result;
            }

        } catch (Exception e) {
            ret = "error";
        }
        return ret;
    }

    /**
     * Adds the Bearer prefix to the token itself. The Retrofit service, by contrast, sends the
     * Authorization value exactly as the caller passes it. Timeouts and the error rules match
     * getHtml.
     */
    public static String getHtmlWithToken(String url , String token) {
        String ret = "error";
        String result = "";

        try {
            httpClient = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .header("X-user", "customer")
                    .header("Content-Type","application/x-www-form-urlencoded")
                    .header("Authorization", "Bearer "+token)
                    .url(baseUrl + "/api/" + url)
                    .build();

            okhttp3.Response response = httpClient.newCall(request).execute();
            result = response.body().string();
            if (!result.contains("<!DOCTYPE html>")) {
                ret = result;
            }

        } catch (Exception e) {
            ret = "error";
        }
        return ret;
    }


    /**
     * Parses text shaped like HashMap.toString. Splitting on commas leaves the space after each
     * comma, so {a=1, b=2} yields the keys a and " b". A value containing = keeps only the part
     * before the second =. An entry with no =, including the empty map {}, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static HashMap<String, String> convertHashmap(String dataString) {
        HashMap<String, String> map = new HashMap<>();
        dataString = dataString.replace("{", "");
        dataString = dataString.replace("}", "");
        String[] split = dataString.split(",");
        for (int i = 0; i < split.length; i++) {
            String[] keyAndValue = split[i].split("=");
            String key = keyAndValue[0];
            String value = keyAndValue[1];

            map.put(key, value);
        }

        return map;
    }

    /**
     * Copies fixed JSON fields, renaming address_id to addressId. Setting address twice writes the
     * same value. Bad JSON, or the first missing key, stops the copy, and the map built so far is
     * returned silently.
     */
    public static HashMap convertToHashMap(String dataString) {
        HashMap map = new HashMap();
        try {
            JSONObject root = new JSONObject(dataString);
            map.put("name", root.getString("name"));
            map.put("cityId", root.getString("cityId"));
            map.put("address", root.getString("address"));
            map.put("addressType", root.getString("addressType"));
            map.put("flatNumber", root.getString("flatNumber"));
            map.put("addressId", root.getString("address_id"));
            map.put("address", root.getString("address"));


        } catch (Exception ex) {
        }
        return map;
    }

    /**
     * Keys are copied in order, so a missing email returns a map holding only name, firstName and
     * lastName. Invalid JSON returns an empty map.
     */
    public static HashMap convertToHashMapUserData(String dataString) {
        HashMap map = new HashMap();
        try {
            JSONObject root = new JSONObject(dataString);
            map.put("name", root.getString("name"));
            map.put("firstName", root.getString("firstName"));
            map.put("lastName", root.getString("lastName"));
            map.put("email", root.getString("email"));
            map.put("image", root.getString("image"));
            map.put("phoneNumber", root.getString("phoneNumber"));
            map.put("customerId", root.getString("customerId"));
            map.put("gender", root.getString("gender"));
            map.put("dob", root.getString("dob"));
            map.put("reward", root.getString("reward"));
        } catch (Exception ex) {
        }
        return map;
    }

}
