package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.DEMO_MOBILE;
import static com.melrenex.flyprimaair.AppHarness.click;
import static com.melrenex.flyprimaair.AppHarness.dialog;
import static com.melrenex.flyprimaair.AppHarness.idle;
import static com.melrenex.flyprimaair.AppHarness.launch;
import static com.melrenex.flyprimaair.AppHarness.top;
import static com.melrenex.flyprimaair.AppHarness.type;
import static com.melrenex.flyprimaair.AppHarness.waitFor;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.SpUtils;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.AndroidKeyStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void demoAccountOpensMainWithHomeSelected() {
        MainFragment main = AppHarness.loginAsDemo();
        BottomNavigationView nav = AppHarness.find(main, R.id.nav_view);
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
    }

    @Test
    public void emptyFieldsAndRejectedAccountsShowDialogsAndStayOnLogin() {
        LoginFragment login = launchToLogin();
        // Empty fields are caught before any request: the server would answer them differently.
        String[][] cases = {
                {"", "Demo@123", login.getString(R.string.error_mail_mobile_empty)},
                {DEMO_MOBILE, "", login.getString(R.string.error_password_empty)},
                {"nobody@nowhere", "Demo@123", "账号不存在"},
                {DEMO_MOBILE, "Wrong@123", "密码错误"},
        };
        for (String[] c : cases) {
            logIn(login, c[0], c[1]);
            answer(c[2], R.id.btn_confirm);
            assertSame(login, top());
        }
    }

    /** Launches with the privacy policy agreed to, as on every launch after the first. */
    static LoginFragment launchToLogin() {
        AndroidKeyStoreStandIn.install();
        SpUtils.put(RuntimeEnvironment.getApplication(), Constant.SpKey.AGREE_PRIVACY_POLICY, true);
        launch();
        return waitForTop(LoginFragment.class);
    }

    static void logIn(LoginFragment login, String mobile, String password) {
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    /** The message of the CustomDialog showing last, or null. */
    static String message() {
        Dialog dialog = dialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.tv_message);
        return text == null ? null : text.getText().toString();
    }

    /** Waits for the dialog with this message, taps one of its buttons and waits for it to close. */
    static void answer(String message, int buttonId) {
        waitFor("dialog \"" + message + "\" (showing: " + message() + ")", () -> message.equals(message()));
        tap(dialog().findViewById(buttonId));
        waitFor("dialog closed", () -> dialog() == null);
    }

    /** A tap after the 300 ms that FastClickUtils drops. */
    static void tap(View view) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        idle();
    }
}
