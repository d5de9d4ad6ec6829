/*
 * Collects name, email, phone and password, checks that first name, email and password are not
 * empty, and posts them with the device id to the signup path through FormPost. FormPost's answer
 * comes back to onAnswer, which hands it to signedUp. On success the server's message is shown and
 * Login opens; on failure the message goes to the base class's error view and this screen keeps
 * its input.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvirel.customer.util.ConstantAndFunctions;

/**
 * Sign-up with a password, opened from Login: creates the account on the server (signup) and
 * goes back to Login to sign in with it.
 */
public class SignUp extends MasterActivity {
    EditText firstNameInput, lastNameInput, emailInput, phoneNumberInput, passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while MasterActivity's
        // onCreate runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        readBelowText.setText("SignUp");
        firstNameInput = findViewById(R.id.etFirstName);
        lastNameInput = findViewById(R.id.etLastName);
        emailInput = findViewById(R.id.etEmailAddress);
        phoneNumberInput = findViewById(R.id.etPhoneNumber);
        passwordInput = findViewById(R.id.etPassword);
        findViewById(R.id.btnSignUp).setOnClickListener(v -> {
            // Only these three are required, so last name and phone may be blank and are sent as
            // empty values. A field holding only spaces has a nonzero length and passes.
            if (firstNameInput.length() == 0 || emailInput.length() == 0 || passwordInput.length() == 0) {
                Toast.makeText(getBaseContext(), "Enter name, email and password", Toast.LENGTH_SHORT).show();
                return;
            }
            progressDialog.show();
            // Every typed value goes through Uri.encode, so an & or = in a field cannot split the
            // form body; a last name A&B is sent as A%26B.
            new FormPost(this) {
                @Override
                void onAnswer(boolean done, String message) {
                    signedUp(done, message);
                }
            }.execute("/api/customer/signup", "firstname=" + Uri.encode(firstNameInput.getText().toString())
                    + "&lastname=" + Uri.encode(lastNameInput.getText().toString())
                    + "&email=" + Uri.encode(emailInput.getText().toString())
                    + "&telephone=" + Uri.encode(phoneNumberInput.getText().toString())
                    + "&password=" + Uri.encode(passwordInput.getText().toString())
                    + "&api_id=" + ConstantAndFunctions.getUniqueId(getBaseContext()));
        });
    }

    private void signedUp(boolean done, String message) {
        if (done) {
            Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
            // Without extras Login keeps the status it was opened with before.
            startActivity(new Intent(getBaseContext(), Login.class));
            // finish removes this screen from the stack, so Back from Login does not return to the
            // filled form.
            finish();
        } else {
            showErrorMessage("", message, false, false);
        }
    }
}
