/*
 * Drives the sign-in and sign-up screens in Robolectric against the shop server the tests share,
 * typing into fields and clicking buttons as a user would. Each flow starts on LoginOTP, SignUpOTP
 * or Login, follows the activity that screen starts, and reads the one-time code the server issued
 * through AuthRoutes.lastCode. Results are checked in three places: the dialog or toast text, the
 * token and user details written to the file at MasterActivity.savePath, and the server's tokens
 * map and customers records. Tests that swap a server route restore it in finally, so later tests
 * find the server unchanged.
 */
package com.fenvirel.customer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvirel.customer.util.ConstantAndFunctions;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import shopserver.AuthRoutes;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthTest extends ShopTestBase {

    /** The user has allowed the SMS permissions that LoginOTP asks for. */
    @Before
    public void grantSms() {
        // Granting on the application's shadow before each test means every activity built later
        // in the test sees these permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
    }

    /**
     * Sets the text directly, with no key events; any TextWatcher on the field still fires, as
     * setText always triggers them.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener at once on the test thread; network work it starts
        // finishes later, which is why most clicks are followed by a wait.
        a.findViewById(id).performClick();
    }

    private static void waitForStart(Activity a) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so the
        // started activity can still be read afterwards.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    /** Text of the message dialog (custom_popup) shown last, once it is up; LoginAuto posts it late. */
    private static String dialogText() throws InterruptedException {
        waitFor(() -> {
            // Delayed UI tasks run on every poll, because the dialog is shown from a posted task
            // and would otherwise never appear.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Requiring tvNoList means only the message-dialog layout ends the wait, not some
            // other dialog that happens to be showing.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvNoList) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvNoList)).getText().toString();
    }

    private static String token() {
        // Slot 1 of the save file holds the auth token, which is the key the tests look up in
        // server.tokens.
        return ConstantAndFunctions.readToFile(MasterActivity.savePath, 1);
    }

    private static HashMap<String, String> userDetails() {
        // Slot 3 holds the user data as one string; the tests read its name, customerId, email and
        // reward entries.
        return ConstantAndFunctions.convertToHashMapUserData(ConstantAndFunctions.readToFile(MasterActivity.savePath, 3));
    }

    private static LoginOTP loginOtp() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready.
        return Robolectric.buildActivity(LoginOTP.class).setup().get();
    }

    /** Email and password sign-in is opened from LoginOTP's "Already a customer?" text. */
    private static Login login() {
        LoginOTP otp = loginOtp();
        // Tapping this text must start Login; next then reads that intent.
        click(otp, R.id.tvAlredy);
        return next(otp, Login.class);
    }

    @Test
    public void unknownNumberSignsUpWithCode() throws Exception {
        LoginOTP otp = loginOtp();
        type(otp, R.id.etPhoneNumber, "0733000222");
        click(otp, R.id.btnNext);
        // This number has no account, so LoginOTP shows the sign-up message instead of starting
        // LoginAuto.
        assertEquals("No account with this number or email, please sign up", dialogText());

        click(otp, R.id.tvSignupNowText);
        SignUpOTP signUp = next(otp, SignUpOTP.class);
        type(signUp, R.id.etFirstName, "Baraka");
        type(signUp, R.id.etLastName, "Mwangi");
        type(signUp, R.id.etEmailAddress, "baraka@mail.example");
        type(signUp, R.id.etPhoneNumber, "0733000222");
        click(signUp, R.id.btnNext);
        // SignUpOTP starts LoginAuto only after the server answers, so the intent is awaited
        // before it is read.
        waitForStart(signUp);
        LoginAuto verify = next(signUp, LoginAuto.class);
        // The code is taken from the server's record for this number, standing in for the SMS.
        type(verify, R.id.etpOTP, AuthRoutes.lastCode(server, "0733000222"));
        click(verify, R.id.btnDone);

        assertEquals("SignUp Successfully", dialogText());
        assertEquals("Baraka Mwangi", userDetails().get("name"));
        // The saved token maps to the new customer's id in server.tokens, proving the app kept the
        // token issued for this account.
        assertEquals(userDetails().get("customerId"), server.tokens.get(token()));
        assertEquals("0733000222", server.find("customers", "customer_id", userDetails().get("customerId")).get("telephone").getAsString());
        // Dismissing the success dialog finishes LoginAuto.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        assertTrue(verify.isFinishing());
    }

    @Test
    public void signUpKeepsSignsInFieldsAndSavesTheChosenStreet() throws Exception {
        SignUpOTP signUp = Robolectric.buildActivity(SignUpOTP.class).setup().get();
        type(signUp, R.id.etFirstName, "Wanjiru");
        type(signUp, R.id.etLastName, "Kamau & Sons");
        type(signUp, R.id.etEmailAddress, "wanjiru+shop@mail.example");
        type(signUp, R.id.etPhoneNumber, "0733000333");
        click(signUp, R.id.btnNext);
        waitForStart(signUp);
        LoginAuto verify = next(signUp, LoginAuto.class);
        // The location and street values are planted in prefs and save-file slots 8 and 9 before
        // the code is sent, so the sign-up can send them with the new customer.
        verify.prefs.edit().putString("latlong", "-1.2864,36.8172").apply();
        ConstantAndFunctions.writeToFile(MasterActivity.savePath, 8, "Westlands Mall");
        ConstantAndFunctions.writeToFile(MasterActivity.savePath, 9, "Westlands Mall, Nairobi, Kenya");
        type(verify, R.id.etpOTP, AuthRoutes.lastCode(server, "0733000333"));
        click(verify, R.id.btnDone);

        // The && short-circuits, so the street is read only once the customer row exists; it is
        // awaited because the row can appear before its street is filled.
        waitFor(() -> server.find("customers", "telephone", "0733000333") != null
                && server.find("customers", "telephone", "0733000333").get("last_order_streetname").getAsString().length() > 0);
        com.google.gson.JsonObject customer = server.find("customers", "telephone", "0733000333");
        // The & and + come back unchanged, which an unencoded form body would split apart or turn
        // into a space.
        assertEquals("Kamau & Sons", customer.get("lastname").getAsString());
        assertEquals("wanjiru+shop@mail.example", customer.get("email").getAsString());
        assertEquals("Westlands Mall", customer.get("last_order_streetname").getAsString());
    }

    @Test
    public void emptyNumberIsRefusedKnownNumberSignsInWithCodeAfterAWrongOne() throws Exception {
        LoginOTP otp = loginOtp();
        // Clicked with the number left empty, so only a toast shows and no activity starts.
        click(otp, R.id.btnNext);
        assertEquals("Invalid Mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).peekNextStartedActivity());

        type(otp, R.id.etPhoneNumber, "0722000111");
        click(otp, R.id.btnNext);
        waitForStart(otp);
        LoginAuto verify = next(otp, LoginAuto.class);
        String code = AuthRoutes.lastCode(server, "0722000111");
        // Picks a code that must differ from the issued one: 1234, or 4321 when 1234 is the real
        // code.
        type(verify, R.id.etpOTP, code.equals("1234") ? "4321" : "1234");
        click(verify, R.id.btnDone);
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong code, no token has been saved.
        assertEquals("", token());

        type(verify, R.id.etpOTP, code);
        click(verify, R.id.btnDone);
        assertEquals("Logged in Successfully", dialogText());
        // Customer id 1 is the account the server already holds for this number.
        assertEquals("1", server.tokens.get(token()));
        assertEquals("Amina Otieno", userDetails().get("name"));
        assertEquals("120", userDetails().get("reward"));
        // device_id reaches the customer record only after sign-in, so it is awaited instead of
        // asserted.
        waitFor(() -> server.find("customers", "customer_id", "1").has("device_id"));

        // A newly built account screen fills its fields from the saved user details: the first
        // name and the phone number.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("Amina", ((TextView) account.findViewById(R.id.etNameProfile)).getText().toString());
        assertEquals("0722000111", ((TextView) account.findViewById(R.id.etPhoneNumber)).getText().toString());
    }

    @Test
    public void passwordSignInRefusesAWrongPassword() throws Exception {
        Login login = login();
        EditText email = login.findViewById(R.id.etUsername);
        type(login, R.id.etUsername, "amina@mail.example");
        // On the Login screen, etPhoneNumber is the password field.
        type(login, R.id.etPhoneNumber, "wrong-pass");
        click(login, R.id.btnLogin);
        // A refused password shows as an animation on the email field, not a toast or dialog; the
        // wait ends once the shadow records one.
        waitFor(() -> !shadowOf(email).getAnimations().isEmpty());
        assertFalse(login.isFinishing());
        assertEquals("", token());

        type(login, R.id.etPhoneNumber, "amina-pass");
        click(login, R.id.btnLogin);
        // Login finishing is the only sign of a successful password sign-in.
        waitFor(login::isFinishing);
        assertEquals("1", server.tokens.get(token()));
        assertEquals("amina@mail.example", userDetails().get("email"));
    }

    @Test
    public void passwordSignInTellsWhenTheServerFails() throws Exception {
        Login login = login();
        type(login, R.id.etUsername, "amina@mail.example");
        type(login, R.id.etPhoneNumber, "amina-pass");
        ShopServer.Route old = server.route("/api/customer/login");
        // The route throws instead of answering, so the login request fails.
        server.on("/api/customer/login", c -> { throw new RuntimeException("down"); });
        try {
            click(login, R.id.btnLogin);
            // The progress dialog closing marks that the failed request has been handled.
            waitFor(() -> !login.progressDialog.isShowing());
        } finally {
            server.on("/api/customer/login", old);
        }
        assertEquals("Something went wrong ! ", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        Login login = login();
        click(login, R.id.tvForgotPassword);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot, R.id.etEmailAddress, "nobody@mail.example");
        click(forgot, R.id.btnSend);
        // The server's answer for an unknown email is shown word for word.
        assertEquals("Warning: The E-Mail Address was not found in our records, please try again!", dialogText());
        // The first dialog is dismissed so the next wait needs a new dialog to be showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();

        type(forgot, R.id.etEmailAddress, "amina@mail.example");
        click(forgot, R.id.btnSend);
        assertEquals("A new password has been sent to your e-mail address.", dialogText());
    }

    @Test
    public void ordersOpenWhenSignedInOnly() throws Exception {
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        // With no token saved, MyOrdersActivity starts LoginOTP as soon as it is set up.
        assertEquals(LoginOTP.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        Login login = login();
        type(login, R.id.etUsername, "amina@mail.example");
        type(login, R.id.etPhoneNumber, "amina-pass");
        click(login, R.id.btnLogin);
        waitFor(login::isFinishing);
        orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        // After a password sign-in, the same screen starts nothing.
        assertNull(shadowOf(orders).getNextStartedActivity());
    }
}
