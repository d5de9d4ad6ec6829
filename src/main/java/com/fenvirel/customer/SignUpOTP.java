/*
 * Collects name, email and mobile number, checks the first name and the length of the number, and
 * posts them with the device id to the signupByOtp path through FormPost; no password is taken
 * here. On success codeSent opens LoginAuto with status "signUp" and the same trimmed values as
 * extras, so that screen can finish the sign-up. On failure the server's message is shown and the
 * input stays.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvirel.customer.util.ConstantAndFunctions;

/**
 * Sign-up by one-time code: takes name, email and mobile number, asks the server to send a code
 * (signupByOtp) and opens LoginAuto, which verifies it and creates the account.
 */
public class SignUpOTP extends MasterActivity {
    EditText firstNameInput, lastNameInput, emailInput, phoneNumberInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds while MasterActivity's onCreate runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_otp);
        readBelowText.setText("SignUp");
        firstNameInput = findViewById(R.id.etFirstName);
        lastNameInput = findViewById(R.id.etLastName);
        emailInput = findViewById(R.id.etEmailAddress);
        phoneNumberInput = findViewById(R.id.etPhoneNumber);
        // The filter stops typing at mobileNumberLength characters, so together with the check
        // below the number must be exactly that long; if that length were 9, eight digits would
        // give the Invalid Mobile number toast.
        phoneNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mobileNumberLength)});
        TextView countryCodeText = findViewById(R.id.etContryCode);
        // Shows the stored countryCode after a +, or 254 when none is stored; the code itself is
        // not part of the posted form.
        countryCodeText.setText("+" + prefs.getString("countryCode", "254"));
        findViewById(R.id.btnNext).setOnClickListener(v -> {
            if (firstNameInput.length() == 0) {
                Toast.makeText(getBaseContext(), "Enter your name", Toast.LENGTH_SHORT).show();
            } else if (phoneNumberInput.length() != mobileNumberLength) {
                Toast.makeText(getBaseContext(), "Invalid Mobile number", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.show();
                new FormPost(this) {
                    @Override
                    void onAnswer(boolean done, String message) {
                        codeSent(done, message);
                    }
                }.execute("/api/customer/signup/signupByOtp", "firstname=" + Uri.encode(text(firstNameInput))
                        + "&lastname=" + Uri.encode(text(lastNameInput))
                        + "&email=" + Uri.encode(text(emailInput))
                        + "&telephone=" + Uri.encode(text(phoneNumberInput))
                        + "&api_id=" + ConstantAndFunctions.getUniqueId(getBaseContext()));
            }
        });
    }

    /**
     * Trims spaces at both ends, so " Ann " is both sent and passed on as "Ann"; the length checks
     * above count the untrimmed text.
     */
    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    private void codeSent(boolean done, String message) {
        if (done) {
            Intent intent = new Intent(getBaseContext(), LoginAuto.class);
            intent.putExtra("status", "signUp");
            intent.putExtra("firstName", text(firstNameInput));
            intent.putExtra("lastName", text(lastNameInput));
            intent.putExtra("email", text(emailInput));
            intent.putExtra("mobileNumber", text(phoneNumberInput));
            startActivity(intent);
            finish();
        } else {
            showErrorMessage("", message, false, false);
        }
    }
}
