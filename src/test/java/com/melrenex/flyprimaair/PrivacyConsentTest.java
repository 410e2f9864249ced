/*
 * Checks the privacy consent shown on first launch. firstLaunch stores a false consent and
 * launches, so the policy page comes up first. Its agree button stays disabled until the policy
 * web view is scrolled. Agreeing opens login and is remembered across a relaunch, while cancel
 * finishes the activity.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.click;
import static com.melrenex.flyprimaair.AppHarness.find;
import static com.melrenex.flyprimaair.AppHarness.launch;
import static com.melrenex.flyprimaair.AppHarness.top;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;

import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.SpUtils;
import com.melrenex.flyprimaair.view.MainActivity;
import com.melrenex.flyprimaair.view.login.LoginFragment;
import com.melrenex.flyprimaair.view.privacy.PrivacyPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.AndroidKeyStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    @Test
    public void agreeAfterScrollingOpensLoginAndIsRemembered() throws Exception {
        firstLaunch();
        PrivacyPolicyFragment privacy = waitForTop(PrivacyPolicyFragment.class);
        Button agree = find(privacy, R.id.btn_agree);
        assertFalse(agree.isEnabled());

        WebView webView = find(privacy, R.id.webview_privacy_policy);
        // the policy page is an asset the app ships
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL is the assertion message, so a failure shows what was loaded instead.
        assertTrue(url, url.startsWith("file:///android_asset/"));
        // AssetManager.open throws if the file is absent, so opening and closing it proves the
        // asset behind the URL exists.
        privacy.requireContext().getAssets().open(url.substring("file:///android_asset/".length())).close();
        // Scrolling far past any content height moves the web view to its end, which is what
        // enables agree.
        webView.scrollTo(0, 100000);
        assertTrue(agree.isEnabled());

        click(privacy, R.id.btn_agree);
        waitForTop(LoginFragment.class);

        // A second launch reads the stored consent and goes straight to login, skipping the policy
        // page.
        launch();
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void cancelClosesTheApp() {
        MainActivity activity = firstLaunch();
        click(waitForTop(PrivacyPolicyFragment.class), R.id.btn_cancel);
        assertTrue(activity.isFinishing());
    }

    /**
     * A launch with no consent stored. SpUtils keeps its store in a static field, which outlives
     * one test's application in this JVM, so an earlier test's consent would still be there.
     */
    static MainActivity firstLaunch() {
        AndroidKeyStoreStandIn.install();
        // Writing false overrides any consent an earlier test left in SpUtils' static store.
        // Launching right after then starts from the policy page.
        SpUtils.put(RuntimeEnvironment.getApplication(), Constant.SpKey.AGREE_PRIVACY_POLICY, false);
        return launch();
    }
}
