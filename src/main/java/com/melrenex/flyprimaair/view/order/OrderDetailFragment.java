/*
 * Shows one order's details. When its views are set up it shows a hint dialog whose cancel closes
 * the screen, finds the views, and asks the presenter for the order by id. The presenter answers
 * through showOrderDetail, which stores the order and fills the header, contact fields, one
 * inflated row per trip, and both price lines. The pay button does nothing until that stored order
 * exists; then it builds a payment request from the order and opens the payment selection screen.
 * mIsFromFlight switches between a hidden header with no passenger counts and a visible header
 * with a back button and a status title.
 */
package com.melrenex.flyprimaair.view.order;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.OrderDetailContract;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.request.PayRequestBean;
import com.melrenex.flyprimaair.model.response.OrderResponseBean;
import com.melrenex.flyprimaair.presenter.OrderDetailPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.utils.FormatUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.view.pay.PaymentSelectionFragment;
import com.melrenex.flyprimaair.widget.CornerLabelView;
import com.melrenex.flyprimaair.widget.HintDialog;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailFragment extends BaseFragment<OrderDetailPresenter> implements OrderDetailContract.View,
        View.OnClickListener {
    private final boolean mIsFromFlight;
    private final String mOrderId;
    /**
     * Stays null until showOrderDetail runs, so a failed or pending load leaves the pay button
     * doing nothing.
     */
    private OrderResponseBean.OrderBean mOrderDetailBean;
    private TextView mTvOrderId;
    private TextView mTvPlane;
    private TextView mTvContactName;
    private TextView mTvContactMobile;
    private LinearLayout mLinearTripBody;
    private TextView mTvPrice;
    private TextView mTvDownPayment;

    public OrderDetailFragment(String orderId, boolean isFromFlight) {
        mOrderId = orderId;
        mIsFromFlight = isFromFlight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected void initView() {
        // The dialog is shown each time initView runs, before the order has loaded; cancelling it
        // closes this fragment rather than just the dialog.
        HintDialog dialog = new HintDialog(requireActivity());
        dialog.setTitle(getString(R.string.order_detail_hint_title))
                .setInfo(getString(R.string.order_detail_hint_info))
                .setOnCancelListener(view -> {
                    closeCurrentFragment();
                })
                .show();
        mTvOrderId = mRootView.findViewById(R.id.tv_order_id);
        mTvPlane = mRootView.findViewById(R.id.tv_plane);
        mTvContactName = mRootView.findViewById(R.id.tv_contact_name);
        mTvContactMobile = mRootView.findViewById(R.id.tv_contact_mobile);
        mLinearTripBody = mRootView.findViewById(R.id.linear_trip_body);
        mTvPrice = mRootView.findViewById(R.id.tv_price);
        mTvDownPayment = mRootView.findViewById(R.id.tv_down_payment);

        // Only the pay button gets its listener here; the back button is wired in showOrderDetail,
        // and only when not opened from a flight.
        Button btnPay = mRootView.findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The answer arrives later through showOrderDetail on success or showGetOrderDetailFail on
        // failure.
        mPresenter.getOrderDetail(mOrderId);
    }

    @Override
    public void onClick(View view) {
        // Clicks that FastClickUtils reports as too quick are dropped before any id check, for
        // both buttons.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.img_btn_back == id) {
            closeCurrentFragment();
        } else if (R.id.btn_pay == id) {
            if (null == mOrderDetailBean) {
                return;
            }
            PayRequestBean payRequestBean = new PayRequestBean();
            OrderResponseBean.OrderBean.FlyOrderPay flyOrderPay = mOrderDetailBean.getFlyOrderPay();
            // Without a pay record the request carries no order pay id, only the amount.
            if (null != flyOrderPay) {
                payRequestBean.setOrderPayId(flyOrderPay.getId());
            }
            // The amount sent for payment is the down payment, not the real price shown above it.
            payRequestBean.setAmount(mOrderDetailBean.getDownPayment());
            openFragment(new PaymentSelectionFragment(payRequestBean));
            closeCurrentFragment();
        }
    }

    @Override
    public void showOrderDetail(OrderResponseBean.OrderBean orderBean) {
        mOrderDetailBean = orderBean;
        // From a flight the header is made INVISIBLE, which keeps its space in the layout, and no
        // title or back listener is set.
        if (mIsFromFlight) {
            mRootView.findViewById(R.id.layout_header).setVisibility(View.INVISIBLE);
        } else {
            ImageButton imageButton = mRootView.findViewById(R.id.img_btn_back);
            imageButton.setOnClickListener(this);
            TextView textView = mRootView.findViewById(R.id.tv_title);
            // A status with no case below leaves the title text as the layout sets it.
            switch (mOrderDetailBean.getStatus()) {
                case Constant.OrderType.UNPAID: {
                    textView.setText(R.string.order_detail_pending_order);
                    break;
                }
                case Constant.OrderType.DEPOSIT: {
                    textView.setText(R.string.order_detail_deposit_order);
                    break;
                }
                case Constant.OrderType.FULL_PAYMENT: {
                    textView.setText(R.string.order_detail_full_payment_order);
                    break;
                }
            }
        }
        // The text is formatted before the check, but the check tests the raw order number, so a
        // null or empty number shows the default value.
        String orderIdText = String.format(getString(R.string.order_detail_id), mOrderDetailBean.getOrderNo());
        if (TextUtils.isEmpty(mOrderDetailBean.getOrderNo())) {
            mTvOrderId.setText(getString(R.string.default_value));
        } else {
            mTvOrderId.setText(orderIdText);
        }

        String planeText = String.format(getString(R.string.order_detail_plane), mOrderDetailBean.getFlyMode(), mOrderDetailBean.getSeat());
        // This check tests the formatted text, not fly mode or seat, so a missing fly mode or seat
        // still goes through the template.
        if (TextUtils.isEmpty(planeText)) {
            mTvPlane.setText(getString(R.string.default_value));
        } else {
            mTvPlane.setText(planeText);
        }

        String contactNameText = String.format(getString(R.string.order_detail_contact_name), mOrderDetailBean.getContactUser());
        if (TextUtils.isEmpty(mOrderDetailBean.getContactUser())) {
            mTvContactName.setText(getString(R.string.default_value));
        } else {
            mTvContactName.setText(contactNameText);
        }
        String contactMobileText = String.format(getString(R.string.order_detail_contact_mobile), mOrderDetailBean.getContactMobile());
        if (TextUtils.isEmpty(mOrderDetailBean.getContactMobile())) {
            mTvContactMobile.setText(getString(R.string.default_value));
        } else {
            mTvContactMobile.setText(contactMobileText);
        }
        // addTrip appends rows to mLinearTripBody without removing rows added earlier.
        addTrip();
        // Both amounts are formatted with the same money string as their prefix argument.
        BigDecimal realPrice = mOrderDetailBean.getRealPrice();
        mTvPrice.setText(FormatUtils.price(getString(R.string.money), realPrice));
        BigDecimal downPayment = mOrderDetailBean.getDownPayment();
        mTvDownPayment.setText(FormatUtils.price(getString(R.string.money), downPayment));
    }

    /**
     * Nothing is done on failure, so the views keep their layout text and pay clicks are ignored
     * because the order stays null.
     */
    @Override
    public void showGetOrderDetailFail() {

    }

    /**
     * 添加行程
     */
    private void addTrip() {
        // A null trip list adds no rows; an empty list does the same through the loop.
        List<OrderRequestBean.OrderTrip> orderTripDTOS = mOrderDetailBean.getOrderTripDTOS();
        if (null == orderTripDTOS) {
            return;
        }
        for (int i = 0; i < orderTripDTOS.size(); i++) {
            OrderRequestBean.OrderTrip orderTrip = orderTripDTOS.get(i);
            // Inflated with a null parent, so layout_ attributes on the item's root are not
            // applied; addView later gives it the LinearLayout's default parameters.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_schedule, null);
            CornerLabelView labelView = view.findViewById(R.id.corner_label_view);
            // The label is 1-based: the trip at index 0 shows 1, index 1 shows 2.
            labelView.setText(String.format(getString(R.string.order_detail_trip_number), (i + 1)));
            TextView textView = view.findViewById(R.id.tv_departure_date);
            String departureDate = orderTrip.getDepartureDate();
            if (TextUtils.isEmpty(departureDate)) {
                textView.setText(getString(R.string.default_value));
            } else {
                textView.setText(departureDate);
            }
            textView = view.findViewById(R.id.tv_passenger_number);
            // Opened from a flight, the passenger count is removed with GONE instead of being
            // filled.
            if (mIsFromFlight) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(String.format(getString(R.string.order_detail_passenger_number), orderTrip.getSeat()));
            }
            textView = view.findViewById(R.id.tv_from_city);
            String fromCity = orderTrip.getFromCity();
            if (TextUtils.isEmpty(fromCity)) {
                textView.setText(getString(R.string.default_value));
            } else {
                textView.setText(fromCity);
            }
            textView = view.findViewById(R.id.tv_flight_duration);
            String flyTime = orderTrip.getFlyTime();
            if (TextUtils.isEmpty(flyTime)) {
                textView.setText(getString(R.string.default_value));
            } else {
                // The duration template is applied only to a non-empty fly time; an empty one
                // shows the plain default value.
                textView.setText(String.format(getString(R.string.order_detail_flight_duration), flyTime));
            }
            textView = view.findViewById(R.id.tv_to_city);
            String toCity = orderTrip.getToCity();
            if (TextUtils.isEmpty(toCity)) {
                textView.setText(getString(R.string.default_value));
            } else {
                textView.setText(toCity);
            }
            textView = view.findViewById(R.id.tv_from_airport);
            String fromAirport = orderTrip.getFromAirport();
            if (TextUtils.isEmpty(fromAirport)) {
                textView.setText(getString(R.string.default_value));
            } else {
                textView.setText(fromAirport);
            }
            textView = view.findViewById(R.id.tv_to_airport);
            String toAirport = orderTrip.getToAirport();
            if (TextUtils.isEmpty(toAirport)) {
                textView.setText(getString(R.string.default_value));
            } else {
                textView.setText(toAirport);
            }
            mLinearTripBody.addView(view);
        }
    }
}
