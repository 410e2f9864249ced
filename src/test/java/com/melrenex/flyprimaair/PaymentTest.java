/*
 * Drives paying a new order's down payment with the Alipay method under Robolectric. Each test
 * books a flight through openPayment, which reaches the payment selection page. It then ticks the
 * Alipay row and confirms. The answer depends on the static PayTask.PAID flag: left false, the
 * page shows an error dialog and returns to the main page; set true, it opens the success page
 * with the amount.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.BookFlightTest.shown;
import static com.melrenex.flyprimaair.AppHarness.tap;
import static com.melrenex.flyprimaair.BookFlightTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.order.OrderDetailFragment;
import com.melrenex.flyprimaair.view.pay.PaymentSelectionFragment;
import com.melrenex.flyprimaair.view.pay.PaymentSuccessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: paying the down payment of a new order with the Alipay method. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Test
    public void unpaidAnswerShowsTheErrorAndClosesThePage() {
        PaymentSelectionFragment pay = openPayment();
        View page = pay.requireView();
        // The amount is grouped with a comma and a space and carries two decimals, the format
        // PriceFormatTest pins for BigDecimal amounts.
        assertEquals("¥5, 940.00", text(page, R.id.tv_down_payment));
        // the 12-minute countdown runs
        AppHarness.waitFor("countdown", () -> text(page, R.id.tv_pay_time).matches("请在 11:5\\d 内完成支付"));
        // The regex above only fixes the starting minute (11:50 to 11:59). Waiting for the text to
        // change proves the countdown keeps ticking.
        String shown = text(page, R.id.tv_pay_time);
        AppHarness.waitFor("next second", () -> !text(page, R.id.tv_pay_time).equals(shown));

        // confirm follows the Alipay method's check box
        View confirm = page.findViewById(R.id.btn_confirm_pay);
        assertFalse(confirm.isEnabled());
        // The first laid-out row of the method list is checked below to be the Alipay method.
        View alipay = ((RecyclerView) page.findViewById(R.id.recycle_pay_method)).getChildAt(0);
        assertEquals("支付宝支付", text(alipay, R.id.tv_name));
        // Each tap toggles the row's check box, and the confirm button follows it. A third tap
        // leaves the method ticked for the click that follows.
        tap(alipay);
        assertTrue(confirm.isEnabled());
        tap(alipay);
        assertFalse(confirm.isEnabled());
        tap(alipay);

        AppHarness.click(pay, R.id.btn_confirm_pay);
        // The error is shown in the dialog that shown() finds by the "custom" tag. Its message
        // carries the failure text and the error code.
        AppHarness.waitFor("error dialog", () -> shown("custom") != null);
        assertEquals("支付失败：用户中途取消（错误码：6001）", text(shown("custom").getWindow().getDecorView(), R.id.tv_message));
        tap(shown("custom").findViewById(R.id.btn_confirm));
        // Confirming the error dialog closes the payment page, so the main page comes back on top.
        AppHarness.waitForTop(MainFragment.class);
        assertFalse(pay.isAdded());
    }

    @Test
    public void paidAnswerOpensSuccessWithTheAmount() {
        PaymentSelectionFragment pay = openPayment();
        tap(((RecyclerView) AppHarness.find(pay, R.id.recycle_pay_method)).getChildAt(0));
        // PAID is a static flag shared by every test in the JVM. The finally block puts it back to
        // false even when an assertion fails, so the unpaid test still gets the error answer.
        PayTask.PAID = true;
        try {
            AppHarness.click(pay, R.id.btn_confirm_pay);
            PaymentSuccessFragment success = AppHarness.waitForTop(PaymentSuccessFragment.class);
            assertEquals("¥5, 940.00", text(success.requireView(), R.id.tv_amount));
            assertFalse(pay.isAdded());
        } finally {
            PayTask.PAID = false;
        }
    }

    /** Books a flight, confirms the order detail's hint and taps pay. */
    private static PaymentSelectionFragment openPayment() {
        OrderDetailFragment detail = BookFlightTest.bookFlight();
        // The order detail opens with a hint dialog. It is confirmed before the pay button is
        // clicked.
        tap(shown("hint").findViewById(R.id.btn_hint_confirm));
        AppHarness.click(detail, R.id.btn_pay);
        return AppHarness.waitForTop(PaymentSelectionFragment.class);
    }
}
