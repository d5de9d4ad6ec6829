/*
 * Checks only that the email field is not empty, shows the progress dialog, and posts the encoded
 * email with the device id through an anonymous FormPost. FormPost dismisses the dialog before
 * calling onAnswer, which routes to answered. A success closes this screen after its dialog is
 * closed; a failure keeps it open for another try.
 */
package com.fenvirel.customer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvirel.customer.util.ConstantAndFunctions;

/**
 * Opened from Login: sends the email to the server's forgot-password request and shows its answer.
 */
public class ForgotPasswordActivity extends MasterActivity {
    EditText emailInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        readBelowText.setText("Forgot Password");
        emailInput = findViewById(R.id.etEmailAddress);
        findViewById(R.id.btnSend).setOnClickListener(v -> {
            // length counts characters, so a field of spaces alone passes this check.
            if (emailInput.length() == 0) {
                Toast.makeText(getBaseContext(), "Invalid email", Toast.LENGTH_SHORT).show();
                return;
            }
            // Dismissed by FormPost.onPostExecute on every outcome.
            progressDialog.show();
            new FormPost(this) {
                @Override
                void onAnswer(boolean done, String message) {
                    answered(done, message);
                }
            }.execute("/api/customer/login/forgotPassword", "email=" + Uri.encode(emailInput.getText().toString())
                    + "&api_id=" + ConstantAndFunctions.getUniqueId(getBaseContext()));
        });
    }

    private void answered(boolean done, String message) {
        if (done) {
            actionCompletedDialogeBox(message, true);
        } else {
            // When FormPost passes a null message because the answer had none, the dialog shows no
            // body text.
            showErrorMessage("", message, false, false);
        }
    }
}
