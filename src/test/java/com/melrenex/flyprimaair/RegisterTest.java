/*
 * Tests registration from the login page and holds helpers that other tests reuse, for example
 * SettingTest's registerAccount. registerAccount opens register and confirms its hint. It then
 * sends a passcode to a fresh mobile, reads the code StubServer recorded for that mobile, and
 * submits; the success page leads back to login. sendPasscode and walkFieldRules take any Fragment
 * and click by shared view ids, so a reset page with the same fields can use them. The static NEXT
 * counter gives each freshMobile call in a JVM a different number.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.click;
import static com.melrenex.flyprimaair.AppHarness.dialog;
import static com.melrenex.flyprimaair.AppHarness.find;
import static com.melrenex.flyprimaair.AppHarness.top;
import static com.melrenex.flyprimaair.AppHarness.type;
import static com.melrenex.flyprimaair.AppHarness.waitFor;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static com.melrenex.flyprimaair.LoginTest.answer;
import static com.melrenex.flyprimaair.AppHarness.launchToLogin;
import static com.melrenex.flyprimaair.AppHarness.logIn;
import static com.melrenex.flyprimaair.AppHarness.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.login.LoginFragment;
import com.melrenex.flyprimaair.view.register.RegisterFragment;
import com.melrenex.flyprimaair.view.register.RegisterSuccessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicLong;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The register page accepts this password, so it passes the password rule that walkFieldRules
     * checks against.
     */
    static final String PASSWORD = "Fly@2024";
    /**
     * The counter starts at the current time in milliseconds and is incremented atomically, so no
     * two calls in a run share a value.
     */
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    @Test
    public void registerWithTheSmsCodeThenTheNewAccountLogsIn() {
        LoginFragment login = launchToLogin();
        String mobile = registerAccount(login, PASSWORD);
        logIn(login, mobile, PASSWORD);
        waitForTop(MainFragment.class);
    }

    @Test
    public void hintCancelLeavesAndFieldRulesAndWrongCodeShowDialogs() {
        LoginFragment login = launchToLogin();
        click(login, R.id.btn_register);
        waitForTop(RegisterFragment.class);
        // Cancelling the register page's hint dialog leaves the page. The same LoginFragment
        // instance comes back on top.
        answerHint(R.id.btn_hint_cancel);
        assertSame(login, waitForTop(LoginFragment.class));

        click(login, R.id.btn_register);
        RegisterFragment register = waitForTop(RegisterFragment.class);
        answerHint(R.id.btn_hint_confirm);
        walkFieldRules(register, R.id.btn_register);

        String code = sendPasscode(register, freshMobile(), Constant.SmsType.REGISTER);
        type(register, R.id.et_password, PASSWORD);
        // The typed code always differs from the one sent: if the real code is 000000, 000001 is
        // typed instead. The server's "wrong code" dialog is expected to follow.
        type(register, R.id.et_passcode, code.equals("000000") ? "000001" : "000000");
        click(register, R.id.btn_register);
        answer("验证码错误", R.id.btn_confirm);
        // After the wrong-code dialog is dismissed, the register page stays open for another try.
        assertSame(register, top());
    }

    /** A mobile no account uses yet, matching Constant.MatchRule.PHONE. */
    static String freshMobile() {
        // Only the counter's last eight digits are kept, zero-padded. For example, 1712345678901 %
        // 100000000 = 45678901 gives "19845678901", and 42 would give "19800000042". The number is
        // always 11 digits long.
        String mobile = String.format("198%08d", NEXT.incrementAndGet() % 100_000_000L);
        // This guards against the generated format drifting away from the app's phone rule.
        assertTrue(mobile.matches(Constant.MatchRule.PHONE));
        return mobile;
    }

    /** Registers a fresh mobile through the register page and returns to login; returns the mobile. */
    static String registerAccount(LoginFragment login, String password) {
        click(login, R.id.btn_register);
        RegisterFragment register = waitForTop(RegisterFragment.class);
        answerHint(R.id.btn_hint_confirm);
        String mobile = freshMobile();
        String code = sendPasscode(register, mobile, Constant.SmsType.REGISTER);
        type(register, R.id.et_password, password);
        type(register, R.id.et_passcode, code);
        click(register, R.id.btn_register);
        click(waitForTop(RegisterSuccessFragment.class), R.id.btn_back_login);
        assertSame(login, waitForTop(LoginFragment.class));
        return mobile;
    }

    /** Sends a passcode from a register or reset page; returns the code the phone received. */
    static String sendPasscode(Fragment page, String mobile, int smsType) {
        type(page, R.id.et_phone, mobile);
        click(page, R.id.btn_send_passcode);
        // The "send success" dialog must be confirmed before the page can be used again.
        answer(page.getString(R.string.send_success), R.id.btn_confirm);
        Button send = find(page, R.id.btn_send_passcode);
        assertFalse(send.isEnabled());
        // While the countdown runs, the button reads "2x秒后重新发送"; the regex accepts 20 to 29
        // seconds left.
        waitFor("countdown", () -> send.getText().toString().matches("2\\d秒后重新发送"));
        // StubServer keeps the last code per mobile and SMS type. That code is read here rather
        // than taken from the UI.
        return StubServer.lastSmsCode(mobile, smsType);
    }

    /** The phone, password and passcode checks that the register and reset pages share. */
    static void walkFieldRules(Fragment page, int submitId) {
        String mobile = freshMobile();
        // Each row holds the button to click, the phone, the password, the passcode and the
        // expected error string resource. The first two rows click send, which checks only the
        // phone. The rest click submit with one bad field each; for example, "1380013800" has ten
        // digits.
        Object[][] cases = {
                {R.id.btn_send_passcode, "", "", "", R.string.error_phone_empty},
                {R.id.btn_send_passcode, "12345678901", "", "", R.string.error_phone_rule},
                {submitId, "", PASSWORD, "123456", R.string.error_phone_empty},
                {submitId, "1380013800", PASSWORD, "123456", R.string.error_phone_rule},
                {submitId, mobile, "", "123456", R.string.error_password_empty},
                {submitId, mobile, "abc123", "123456", R.string.error_password_rule},
                {submitId, mobile, PASSWORD, "", R.string.error_passcode_empty},
        };
        for (Object[] c : cases) {
            // All three fields are typed in every case, so values from the previous case do not
            // linger.
            type(page, R.id.et_phone, (String) c[1]);
            type(page, R.id.et_password, (String) c[2]);
            type(page, R.id.et_passcode, (String) c[3]);
            click(page, (int) c[0]);
            answer(page.getString((int) c[4]), R.id.btn_confirm);
            // Every failing check leaves the same page on top once its dialog is dismissed.
            assertSame(page, top());
        }
        // If any case had sent a passcode, the send button would be counting down and disabled.
        assertTrue("no passcode was sent", find(page, R.id.btn_send_passcode).isEnabled());
    }

    private static void answerHint(int buttonId) {
        // The hint dialog is told apart from other dialogs by its btn_hint_confirm button.
        waitFor("hint dialog", () -> dialog() != null && dialog().findViewById(R.id.btn_hint_confirm) != null);
        tap(dialog().findViewById(buttonId));
        // Waiting for the dialog to close keeps later clicks from landing on it instead of the
        // page.
        waitFor("hint closed", () -> dialog() == null);
    }
}
