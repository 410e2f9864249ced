/*
 * Resets a password through the forgot-password page and checks that page's validation, reusing
 * RegisterTest's helpers to register an account, send an SMS code of the reset type and walk the
 * field rules. The first test proves the reset took effect: back on the same login fragment, the
 * old password gets the wrong-password dialog and the new one reaches the main page. The second
 * submits for a fresh mobile that has no account, expects the unknown-account dialog, and expects
 * the reset page to stay on top.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.click;
import static com.melrenex.flyprimaair.AppHarness.top;
import static com.melrenex.flyprimaair.AppHarness.type;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static com.melrenex.flyprimaair.LoginTest.answer;
import static com.melrenex.flyprimaair.AppHarness.launchToLogin;
import static com.melrenex.flyprimaair.AppHarness.logIn;
import static com.melrenex.flyprimaair.RegisterTest.PASSWORD;
import static com.melrenex.flyprimaair.RegisterTest.freshMobile;
import static com.melrenex.flyprimaair.RegisterTest.registerAccount;
import static com.melrenex.flyprimaair.RegisterTest.sendPasscode;
import static com.melrenex.flyprimaair.RegisterTest.walkFieldRules;
import static org.junit.Assert.assertSame;

import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.login.LoginFragment;
import com.melrenex.flyprimaair.view.password.ForgotPasswordFragment;
import com.melrenex.flyprimaair.view.password.ForgotPasswordSuccessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * It has to differ from RegisterTest.PASSWORD, or the check that the old password is rejected
     * would fail.
     */
    private static final String NEW_PASSWORD = "New#Pass99";

    @Test
    public void resetWithTheSmsCodeThenOnlyTheNewPasswordLogsIn() {
        LoginFragment login = launchToLogin();
        String mobile = registerAccount(login, PASSWORD);

        click(login, R.id.btn_forgot_password);
        ForgotPasswordFragment forgot = waitForTop(ForgotPasswordFragment.class);
        // sendPasscode gives back the code sent for this mobile, for the reset type.
        String code = sendPasscode(forgot, mobile, Constant.SmsType.RESET_PASSWORD);
        type(forgot, R.id.et_password, NEW_PASSWORD);
        type(forgot, R.id.et_passcode, code);
        click(forgot, R.id.btn_reset_password);
        // The success page's button returns to the original login fragment instance, not to a new
        // one.
        click(waitForTop(ForgotPasswordSuccessFragment.class), R.id.btn_back_login);
        assertSame(login, waitForTop(LoginFragment.class));

        logIn(login, mobile, PASSWORD);
        // The old password now gets the wrong-password dialog, and dismissing it leaves the login
        // page in place for the next try.
        answer("密码错误", R.id.btn_confirm);
        logIn(login, mobile, NEW_PASSWORD);
        waitForTop(MainFragment.class);
    }

    @Test
    public void fieldRulesAndUnknownAccountShowDialogs() {
        LoginFragment login = launchToLogin();
        click(login, R.id.btn_forgot_password);
        ForgotPasswordFragment forgot = waitForTop(ForgotPasswordFragment.class);
        walkFieldRules(forgot, R.id.btn_reset_password);

        // freshMobile gives a number that has no account, and the test expects the unknown-account
        // dialog for it rather than an error about the code.
        type(forgot, R.id.et_phone, freshMobile());
        type(forgot, R.id.et_password, NEW_PASSWORD);
        type(forgot, R.id.et_passcode, "123456");
        click(forgot, R.id.btn_reset_password);
        answer("账号不存在", R.id.btn_confirm);
        assertSame(forgot, top());
    }
}
