package com.fenvirel.customer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvirel.customer.util.ConstantAndFunctions;

import org.json.JSONObject;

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
            if (emailInput.length() == 0) {
                Toast.makeText(getBaseContext(), "Invalid email", Toast.LENGTH_SHORT).show();
                return;
            }
            progressDialog.show();
            new FormPost() {
                @Override
                protected void onPostExecute(String result) {
                    answered(result);
                }
            }.execute("/api/customer/login/forgotPassword", "email=" + Uri.encode(emailInput.getText().toString())
                    + "&api_id=" + ConstantAndFunctions.getUniqueId(getBaseContext()));
        });
    }

    private void answered(String result) {
        dismissProgressDialog();
        try {
            JSONObject answer = new JSONObject(result);
            String message = answer.getJSONArray("message").getJSONObject(0).getString("body");
            if (answer.getString("status").equals("200")) {
                actionCompletedDialogeBox(message, true);
            } else {
                showErrorMessage("", message, false, false);
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
