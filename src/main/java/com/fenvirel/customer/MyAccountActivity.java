/*
 * Shows the signed-in customer's profile, loaded from slot 3 of the saved user file, and lets the
 * user unlock single fields and save them. Saving takes one of two paths. If the phone number is
 * unchanged, UpdateProfile PUTs every field and, on status "200", rewrites slot 3 and closes the
 * screen. If the phone changed, OTPSend asks the server for a code and then opens LoginAuto, whose
 * RESULT_OK reply comes back through onActivityResult under OTP_REQUEST. The save click copies the
 * fields into firstName, lastName, phone, email, dateOfBirth and gender, and both background tasks
 * read those fields, so the click must set them before either task starts.
 */
package com.fenvirel.customer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.fenvirel.customer.util.ConstantAndFunctions;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MyAccountActivity extends MasterActivity {

    EditText firstNameField, lastNameField, phoneField, emailField, passwordField, confirmPasswordField;
    ImageView dateOfBirthEditIcon;
    OkHttpClient client;
    TextView saveButton;
    EditText countryCodeField;
    /**
     * Shared by all six edit icons and read together with lastEditId. It is true while the field
     * most recently unlocked is open for typing.
     */
    boolean isEditing;
    /**
     * View id of the edit icon tapped last. When a different icon is tapped, nameEdit resets
     * isEditing so the new field always starts by unlocking.
     */
    int lastEditId;
    RadioButton maleButton, femaleButton, othersButton;
    RadioGroup genderGroup;
    /**
     * originalPhone keeps the phone number as loaded from the saved record. The save click
     * compares it with the field to choose between the plain update and the OTP path.
     */
    String firstName, lastName, phone, email, dateOfBirth, gender, originalPhone;
    HashMap<String, String> userData;
    private static final int OTP_REQUEST = 10;

    /**
     * Flips one field between locked and editable. Starting from isEditing false, a tap shows the
     * tick icon, enables the field and sets the flag to true. A second tap on the same icon shows
     * the edit icon, disables the field and sets the flag back to false.
     */
    private void checkCondition(ImageView imageView, EditText editText) {

        if (isEditing) {
            imageView.setImageResource(R.drawable.ic_edit);
            editText.setEnabled(false);
        } else {
            imageView.setImageResource(R.drawable.ic_tick_white_small);
            editText.setEnabled(true);
        }
        isEditing = !isEditing;

    }

    /**
     * Maps the tapped icon's id to its field. Example: the last name is unlocked and the user taps
     * the email icon (ivEdit3). The ids differ, so isEditing is reset, email unlocks, and the last
     * name field is left as it was.
     */
    public void nameEdit(View view) {


        if (lastEditId != view.getId()) isEditing = false;
        lastEditId = view.getId();
        // Only the six icons registered in onCreate use this handler, and each of them matches one
        // case below.
        EditText editText = null;
        switch (view.getId()) {
            case R.id.ivEdit:
                editText = lastNameField;
                break;
            case R.id.ivEdit2:
                editText = firstNameField;
                break;
            case R.id.ivEdit3:
                editText = emailField;
                break;
            case R.id.ivEdit4:
                editText = phoneField;
                break;
            case R.id.ivEdit5:
                editText = passwordField;
                break;
            case R.id.ivEdit6:
                editText = confirmPasswordField;
                break;
        }

        // The cast relies on the tapped view being an AppCompatImageView.
        AppCompatImageView imageView = (AppCompatImageView) view;
        checkCondition(imageView, editText);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // OTP_REQUEST is the request code used when OTPSend starts LoginAuto. Only a RESULT_OK
            // reply counts as a finished phone change and closes this screen.
            if (requestCode == OTP_REQUEST && resultCode == RESULT_OK) {// Make sure the request was successful
                Toast.makeText(getBaseContext(), "Succesfully updated your profile", Toast.LENGTH_SHORT).show();
                finish();
            }
        }catch (Exception e)
        {
            // Any exception raised while handling the result is shown to the user as its toString
            // text.
            Toast.makeText(this, ""+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static so the static DatePickerFragment can write the chosen date into it. onCreate assigns
     * it before the picker can be opened.
     */
    static TextView dateOfBirthView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the parent's onCreate
        // runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_account);
        progressDialog.dismiss();
        readBelowText.setText("My Account");
        firstNameField = findViewById(R.id.etNameProfile);
        firstNameField.setTypeface(light);
        lastNameField = findViewById(R.id.etLastName);
        lastNameField.setTypeface(light);
        phoneField = findViewById(R.id.etPhoneNumber);
        phoneField.setTypeface(light);
        // Caps typing at mobileNumberLength. The OTP path later requires exactly this length.
        phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mobileNumberLength)});

        ImageView lastNameEdit = findViewById(R.id.ivEdit);
        ImageView firstNameEdit = findViewById(R.id.ivEdit2);
        ImageView emailEdit = findViewById(R.id.ivEdit3);
        ImageView phoneNumberEdit = findViewById(R.id.ivEdit4);

        ImageView passwordEdit = findViewById(R.id.ivEdit5);
        ImageView confirmPasswordEdit = findViewById(R.id.ivEdit6);

        lastNameEdit.setOnClickListener(view -> nameEdit(view));

        firstNameEdit.setOnClickListener(view -> nameEdit(view));

        emailEdit.setOnClickListener(view -> nameEdit(view));

        phoneNumberEdit.setOnClickListener(view -> nameEdit(view));

        passwordEdit.setOnClickListener(view -> nameEdit(view));

        confirmPasswordEdit.setOnClickListener(view -> nameEdit(view));

        emailField = findViewById(R.id.etEmail);
        emailField.setTypeface(light);
        passwordField = findViewById(R.id.etPassword);
        passwordField.setTypeface(light);
        confirmPasswordField = findViewById(R.id.etConfirmPassword);
        confirmPasswordField.setTypeface(light);

        dateOfBirthEditIcon = findViewById(R.id.ivEdit7);
        genderGroup = findViewById(R.id.rgGender);
        maleButton = findViewById(R.id.rbMale);
        maleButton.setTypeface(light);
        femaleButton = findViewById(R.id.rbFemale);
        femaleButton.setTypeface(light);
        othersButton = findViewById(R.id.rbOthers);
        othersButton.setTypeface(light);
        countryCodeField = findViewById(R.id.etCoutryCode);
        countryCodeField.setTypeface(regular);

        dateOfBirthView = findViewById(R.id.tvDateOfBirth);
        dateOfBirthView.setTypeface(light);

        final Animation shake = AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake);

        // All six fields start locked, which matches isEditing being false.
        firstNameField.setEnabled(false);
        lastNameField.setEnabled(false);
        phoneField.setEnabled(false);
        emailField.setEnabled(false);
        passwordField.setEnabled(false);
        confirmPasswordField.setEnabled(false);
        isEditing = false;

        dateOfBirthEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        saveButton = findViewById(R.id.tvSAveItems);
        saveButton.setTypeface(medium);

        // The country code comes from preferences and is shown with a "+" prefix. It is read-only
        // and is not part of either request.
        String countryCode = prefs.getString("countryCode", "");
        countryCodeField.setText("+" + countryCode);
        countryCodeField.setEnabled(false);
        // Slot 3 holds the JSON record that UpdateProfile writes. If the gender key is missing,
        // the switch on a null string throws after the text fields are already filled, and the
        // empty catch absorbs it. A gender value matching no case leaves no button checked.
        try {
            String savedData =  ConstantAndFunctions.readToFile(MasterActivity.savePath, 3);
            userData =  ConstantAndFunctions.convertToHashMapUserData(savedData);

            originalPhone = userData.get("phoneNumber");
            firstNameField.setText(userData.get("firstName"));
            lastNameField.setText(userData.get("lastName"));
            phoneField.setText(originalPhone);
            emailField.setText(userData.get("email"));
            dateOfBirthView.setText(userData.get("dob"));


            switch (userData.get("gender")) {
                case "male":
                    maleButton.setChecked(true);
                    break;
                case "female":
                    femaleButton.setChecked(true);
                    break;
                case "others":
                    othersButton.setChecked(true);
                    break;
            }
        }catch (Exception e)
        {
        }
        saveButton.setOnClickListener(view -> {

            this.firstName = firstNameField.getText().toString();
            lastName = lastNameField.getText().toString();
            phone = phoneField.getText().toString();
            email = emailField.getText().toString();
            dateOfBirth = dateOfBirthView.getText().toString();
            // Gender is the visible label of the checked radio button. getCheckedRadioButtonId
            // returns -1 when nothing is checked, and the value is then "".
            gender = genderGroup.getCheckedRadioButtonId() == -1 ? "" : ((RadioButton) findViewById(genderGroup.getCheckedRadioButtonId())).getText().toString();

            if (originalPhone.equals(phone)) {
                // This check blocks only when date of birth and gender are both empty. For
                // example, dob "" with gender "Male" still goes on to UpdateProfile.
                if (dateOfBirth.equals("") && gender.equals("") && !phoneField.equals("")) {
                    Toast.makeText(getBaseContext(), "All fields are mandatory", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.show();
                    new UpdateProfile().execute();
                }
            } else {
                if (!phoneField.equals("")) {
                    // A number shorter than mobileNumberLength only gets the shake animation
                    // attached, and nothing is sent.
                    if (phoneField.length() == MasterActivity.mobileNumberLength) {
                        progressDialog.show();
                        // The old number comes from the saved record and the new one from the
                        // field. Neither is URL-encoded here.
                        String body = "old_phone="+userData.get("phoneNumber")+"&new_phone="+phone;
                        new OTPSend().execute(body,  "/api/customer/account/sendphonenumberotp");

                    } else {
                        phoneField.setAnimation(shake);

                    }
                }
            }






        });
    }


    /**
     * PUTs the profile as a form body to the userdetails endpoint, using the token from slot 1
     * with surrounding whitespace trimmed. On an IOException the task returns "error". new
     * JSONObject("error") then throws inside onPostExecute, so the dialog closes and no message is
     * shown.
     */
    public class UpdateProfile extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {


            // Replaces the activity's shared client field on every run.
            client = new OkHttpClient();
            okhttp3.MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            // Each value goes through Uri.encode so separators inside it cannot split the form.
            // For example, a last name "Ann & Co" is sent as "Ann%20%26%20Co".
            String body = "dob="+Uri.encode(dateOfBirth)+"&firstname="+Uri.encode(firstName)+"&lastname="+Uri.encode(lastName)+"&email="+Uri.encode(email)+"&telephone="+Uri.encode(phone)+"&gender="+Uri.encode(gender);
            RequestBody requestBody = RequestBody.create(mediaType, body);
            Request request = new Request.Builder()
                    .header("X-user", "customer")
                    .header("Authorization", "Bearer " +  ConstantAndFunctions.readToFile(MasterActivity.savePath, 1).trim())
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .url(ConstantAndFunctions.baseUrl + "/api/customer/account/userdetails")
                    .put(requestBody)
                    .build();
            String responseString = "error";
            try {
                responseString = client.newCall(request).execute().body().string();
            } catch (IOException e) {

            }
            return responseString;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Dismissed before parsing so the dialog closes on every outcome, including a failed
            // parse.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(s);
                String status = jsonObject.getString("status");
                // getString coerces its value, so both a numeric 200 and the string "200" match
                // here.
                if (status.equals("200")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Rebuilds the record with the same keys onCreate reads back. "name" joins
                    // first and last name with a space, and reward falls back to "0" when the key
                    // is absent.
                    JSONObject userDetails = new JSONObject();
                    userDetails.put("name", data.getString("firstname") + " " + data.getString("lastname"));
                    userDetails.put("firstName", data.getString("firstname"));
                    userDetails.put("lastName", data.getString("lastname"));
                    // Lowercased so that the next load matches the "male", "female" and "others"
                    // cases in onCreate.
                    userDetails.put("gender", data.getString("gender").toLowerCase());
                    userDetails.put("dob", data.getString("dob"));
                    String reward = "0";
                    if (data.has("reward")) {
                        reward = data.getString("reward");
                    }
                    userDetails.put("reward", reward);
                    userDetails.put("email", data.getString("email"));
                    userDetails.put("customerId", data.getString("customer_id"));
                    userDetails.put("phoneNumber", data.getString("telephone"));
                    userDetails.put("image", "http://www.askamathematician.com/wp-content/uploads/2014/09/relevantstructure.jpg");

                    // Overwrites slot 3, so the next screen that reads the user record sees the
                    // updated values.
                    ConstantAndFunctions.writeToFile(MasterActivity.savePath, 3, ""+userDetails);
                    Toast.makeText(getBaseContext(), "Succesfully updated your profile", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (jsonObject.getString("message").contains("Please select date of birth")) {
                    MyAccountActivity.this.showErrorMessage("Warning", "Please select date of birth", true, false);
                } else if (jsonObject.getString("message").contains("E-Mail Address does not appear to be valid!")) {
                    MyAccountActivity.this.showErrorMessage("Warning", "E-Mail Address does not appear to be valid!", true, false);
                } else if (jsonObject.getString("message").contains("Telephone number is already registered!")) {
                    MyAccountActivity.this.showErrorMessage("Warning", "Telephone number is already registered!", false, false);
                }

            } catch (Exception e) {

            }


        }

    }

    /**
     * Static nested fragment, so it reaches the activity's views only through the static
     * dateOfBirthView.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on today's date, not on the saved date of birth.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * The picker's month is zero-based, so one is added. Picking 5 March 2001 gives month 2
         * and the text "5/3/2001", with no zero padding.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date as day/month/year
            dateOfBirthView.setText(day + "/" + (month + 1) + "/" + year);
        }
    }

    /**
     * Expects strings[0] to be the form body and strings[1] the API path. It POSTs with 30 s
     * connect and write timeouts and a 60 s read timeout. A response containing "<!DOCTYPE html>",
     * or any exception, yields "error".
     */
    public class OTPSend extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... strings) {
            String responseString = "error";
            try {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS).build();
                okhttp3.MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                RequestBody body = RequestBody.create(mediaType, String.valueOf(strings[0]));
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(MasterActivity.savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + strings[1])
                        .post(body)
                        .build();
                String res = client.newCall(request).execute().body().string();
                responseString = res.contains("<!DOCTYPE html>") ? "error" : res;


            } catch (Exception e) {

            }
            return responseString;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Matched by substring. Every other result, "error" included, goes on to open
            // LoginAuto.
            if (result.contains("User with phone number already exists")) {
                Toast.makeText(getBaseContext(), "Number Already Exist", Toast.LENGTH_SHORT).show();
            } else {
                // LoginAuto gets both numbers and the customer id. Its result comes back under
                // OTP_REQUEST.
                Intent intent =  new Intent(getBaseContext(), LoginAuto.class);
                intent.putExtra("status","profile");
                intent.putExtra("old_phone",userData.get("phoneNumber"));
                intent.putExtra("new_phone",phone);
                intent.putExtra("customerId",userData.get("customerId"));
                startActivityForResult(intent,OTP_REQUEST);


            }
        }

    }
}
