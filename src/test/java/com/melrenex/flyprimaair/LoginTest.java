/*
 * Robolectric tests of the login page, driven through AppHarness: the demo account reaches the
 * main page with the Home tab selected, and each rejected input raises a dialog that must be
 * confirmed while the login page stays on top. The helper message reads the text of the dialog
 * AppHarness.dialog returns. The helper answer waits for a given message, taps a button and waits
 * for the dialog to close, and LogoutTest reuses it.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.DEMO_MOBILE;
import static com.melrenex.flyprimaair.AppHarness.dialog;
import static com.melrenex.flyprimaair.AppHarness.launchToLogin;
import static com.melrenex.flyprimaair.AppHarness.logIn;
import static com.melrenex.flyprimaair.AppHarness.tap;
import static com.melrenex.flyprimaair.AppHarness.top;
import static com.melrenex.flyprimaair.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void demoAccountOpensMainWithHomeSelected() {
        MainFragment main = AppHarness.loginAsDemo();
        BottomNavigationView nav = AppHarness.find(main, R.id.nav_view);
        // The bottom navigation must start on the Home item right after login.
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
        // Each row is {account, password, expected dialog text}; the last two are refused by the
        // server, so their texts are literals rather than resources.
        for (String[] c : cases) {
            logIn(login, c[0], c[1]);
            answer(c[2], R.id.btn_confirm);
            // The same LoginFragment must still be on top, so no case navigated away.
            assertSame(login, top());
        }
    }

    /** The message of the CustomDialog showing last, or null. */
    static String message() {
        Dialog dialog = dialog();
        // A missing dialog or a missing tv_message both give null, so waitFor's condition returns
        // false instead of throwing.
        TextView text = dialog == null ? null : dialog.findViewById(R.id.tv_message);
        return text == null ? null : text.getText().toString();
    }

    /** Waits for the dialog with this message, taps one of its buttons and waits for it to close. */
    static void answer(String message, int buttonId) {
        // The description is built once, before waiting, so it reports the message showing when
        // the wait began.
        waitFor("dialog \"" + message + "\" (showing: " + message() + ")", () -> message.equals(message()));
        // dialog() is non-null here because the condition above just matched its message.
        tap(dialog().findViewById(buttonId));
        // Waiting for the close keeps the next case, or the assertion after it, from seeing this
        // dialog.
        waitFor("dialog closed", () -> dialog() == null);
    }

}
