/*
 * A Robolectric test of logging out. It logs in with the demo account, goes from the Mine tab to
 * settings and confirms the logout hint until the login page is on top. It then checks that the
 * app still holds a token and that the server refuses a user request made with it, answering 401.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.click;
import static com.melrenex.flyprimaair.AppHarness.find;
import static com.melrenex.flyprimaair.AppHarness.idle;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static com.melrenex.flyprimaair.LoginTest.answer;
import static com.melrenex.flyprimaair.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrenex.flyprimaair.network.IApiService;
import com.melrenex.flyprimaair.network.RetrofitManager;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.login.LoginFragment;
import com.melrenex.flyprimaair.view.setting.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void logoutAfterConfirmOpensLoginAndTheOldTokenIsRefused() {
        MainFragment main = AppHarness.loginAsDemo();
        BottomNavigationView nav = find(main, R.id.nav_view);
        nav.findViewById(R.id.navigation_mine).performClick();
        // Lets the tab switch finish before the settings row is looked up.
        idle();
        // The row is searched for in the whole activity window, not only in the main page's view.
        tap(main.requireActivity().findViewById(R.id.linear_setting));
        SettingFragment settings = waitForTop(SettingFragment.class);
        click(settings, R.id.relative_logout);
        answer(settings.getString(R.string.setting_logout_hint), R.id.btn_confirm);
        waitForTop(LoginFragment.class);

        // The app still holds the token it logged in with; the server has ended that session.
        assertFalse(MyApplication.getGlobalBean().getToken().isEmpty());
        // blockingFirst waits for the first response, so its code can be checked directly on the
        // test thread.
        int code = RetrofitManager.getInstance().createService(IApiService.class).getUser().blockingFirst().getCode();
        assertEquals(401, code);
    }
}
