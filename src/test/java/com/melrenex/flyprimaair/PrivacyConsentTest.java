package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.click;
import static com.melrenex.flyprimaair.AppHarness.find;
import static com.melrenex.flyprimaair.AppHarness.launch;
import static com.melrenex.flyprimaair.AppHarness.top;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.Button;

import com.melrenex.flyprimaair.view.MainActivity;
import com.melrenex.flyprimaair.view.login.LoginFragment;
import com.melrenex.flyprimaair.view.privacy.PrivacyPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    @Test
    public void agreeAfterScrollingOpensLoginAndIsRemembered() {
        launch();
        PrivacyPolicyFragment privacy = waitForTop(PrivacyPolicyFragment.class);
        Button agree = find(privacy, R.id.btn_agree);
        assertFalse(agree.isEnabled());

        WebView webView = find(privacy, R.id.webview_privacy_policy);
        webView.scrollTo(0, 100000);
        assertTrue(agree.isEnabled());

        click(privacy, R.id.btn_agree);
        waitForTop(LoginFragment.class);

        launch();
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void cancelClosesTheApp() {
        MainActivity activity = launch();
        click(waitForTop(PrivacyPolicyFragment.class), R.id.btn_cancel);
        assertTrue(activity.isFinishing());
    }
}
