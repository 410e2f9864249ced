/*
 * Shows a booking summary for the OrderRequestBean passed to the constructor. It fills in one
 * inflated row per trip, the plane's name, type and seat count, and the price and down payment.
 * The contact icon opens PassengerListFragment, and the chosen passenger comes back as an EventBus
 * MessageEvent that fills the contact fields, stores the passenger on the order and enables the
 * confirm button. Confirming hands the same order object to SchedulePresenter, whose success
 * callback opens OrderDetailFragment with the new order number and closes this screen. EventBus
 * registration in initData is paired with unregistration in onDestroy.
 */
package com.melrenex.flyprimaair.view.schedule;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.contract.ScheduleContract;
import com.melrenex.flyprimaair.model.MessageEvent;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.PassengerResponseBean;
import com.melrenex.flyprimaair.presenter.SchedulePresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.utils.FormatUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.view.order.OrderDetailFragment;
import com.melrenex.flyprimaair.view.passenger.PassengerListFragment;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleFragment extends BaseFragment<SchedulePresenter> implements ScheduleContract.View,
        View.OnClickListener {
    /**
     * The order object is updated in place by onEvent, so the passenger chosen last is the one
     * sent when the order is created.
     */
    private final OrderRequestBean mOrderRequestBean;
    /**
     * When true, trip rows hide the passenger count; the value is also passed on to
     * OrderDetailFragment.
     */
    private final boolean mIsFromFlight;

    private LinearLayout mLinearTripBody;

    private TextView mTvPlaneName;
    private TextView mTvPlaneAttribute;
    private TextView mTvContactName;
    private TextView mTvContactMobile;
    private TextView mTvPrice;
    private TextView mTvDownPayment;
    private Button mBtnSchedule;

    public ScheduleFragment(OrderRequestBean orderRequestBean, boolean isFromFlight) {
        mOrderRequestBean = orderRequestBean;
        mIsFromFlight = isFromFlight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected SchedulePresenter createPresenter() {
        return new SchedulePresenter();
    }

    @Override
    protected void initView() {
        mLinearTripBody = mRootView.findViewById(R.id.linear_trip_body);

        mTvPlaneName = mRootView.findViewById(R.id.tv_plane_name);
        mTvPlaneAttribute = mRootView.findViewById(R.id.tv_plane_attribute);
        mTvContactName = mRootView.findViewById(R.id.tv_contact_name);
        mTvContactMobile = mRootView.findViewById(R.id.tv_contact_mobile);
        ImageView imgContact = mRootView.findViewById(R.id.img_contact);
        imgContact.setOnClickListener(this);
        mTvPrice = mRootView.findViewById(R.id.tv_price);
        mTvDownPayment = mRootView.findViewById(R.id.tv_down_payment);
        mBtnSchedule = mRootView.findViewById(R.id.btn_confirm_schedule);
        mBtnSchedule.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registering here lets onEvent receive the passenger selected in the list screen opened
        // from this fragment.
        EventBus.getDefault().register(this);

        // Trip rows are built before the plane fields, and both parts require getOrderTripDTOS and
        // getPlaneDTO to be non-null.
        addTrip();

        String planeName = mOrderRequestBean.getPlaneDTO().getName();
        // A null or empty name falls back to the default_value string, the same placeholder the
        // trip rows use.
        planeName = TextUtils.isEmpty(planeName) ? getString(R.string.default_value) : planeName;
        mTvPlaneName.setText(String.format(getString(R.string.schedule_plane_name), planeName));

        String planeAttribute = mOrderRequestBean.getPlaneDTO().getTypeName();
        planeAttribute = TextUtils.isEmpty(planeAttribute) ? getString(R.string.default_value) : planeAttribute;
        // Seat is an int, so it needs no placeholder and is formatted straight into the attribute
        // text.
        int seat = mOrderRequestBean.getPlaneDTO().getSeat();
        mTvPlaneAttribute.setText(String.format(getString(R.string.schedule_plane_attribute), planeAttribute, seat));

        BigDecimal orderPrice = mOrderRequestBean.getPlaneDTO().getOrderPrice();
        // FormatUtils.price is given the currency label string together with the BigDecimal
        // amount.
        mTvPrice.setText(FormatUtils.price(getString(R.string.money), orderPrice));

        BigDecimal downPayment = mOrderRequestBean.getPlaneDTO().getDownPayment();
        mTvDownPayment.setText(FormatUtils.price(getString(R.string.money), downPayment));
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before super.onDestroy, so no event is delivered to this fragment
        // while it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (R.id.img_contact == id) {
            // The selection made in the list screen reaches this fragment through onEvent, not
            // through a return value.
            openFragment(new PassengerListFragment(true));
        }else if (R.id.btn_confirm_schedule == id) {
            confirmSchedule();
        }
    }

    private void addTrip(){
        // An empty trip list adds no rows; a null list would throw in the for-each loop.
        List<OrderRequestBean.OrderTrip> orderTrips = mOrderRequestBean.getOrderTripDTOS();
        for (OrderRequestBean.OrderTrip orderTrip : orderTrips) {
            // The row is inflated without a parent, so addView later gives it default layout
            // parameters instead of those on the item's root.
            View childView = LayoutInflater.from(getContext()).inflate(R.layout.item_schedule, null);

            TextView tvDepartureDate = childView.findViewById(R.id.tv_departure_date);
            String departureDate = orderTrip.getDepartureDate();
            if (TextUtils.isEmpty(departureDate)) {
                tvDepartureDate.setText(getString(R.string.default_value));
            }else {
                tvDepartureDate.setText(departureDate);
            }

            TextView tvPassengerNumber = childView.findViewById(R.id.tv_passenger_number);
            if (mIsFromFlight) {
                tvPassengerNumber.setVisibility(View.GONE);
            }else {
                // Only the text between the first full-width colon and the first "人" is styled.
                // For a formatted text such as "X：3人", the span runs from the index just after the
                // colon to the index of "人", so just "3" becomes bold and green. The formatted
                // string must contain both characters with "人" after the colon, or setSpan rejects
                // the range.
                String passengerNumberTemp = String.format(getString(R.string.schedule_passenger_number),
                        orderTrip.getSeat());
                SpannableString passengerNumber = new SpannableString(passengerNumberTemp);
                passengerNumber.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        passengerNumberTemp.indexOf("：") + 1,
                        passengerNumberTemp.indexOf("人"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                // A second span over the same range adds the green colour on top of the bold
                // style.
                passengerNumber.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.font_color_green)),
                        passengerNumberTemp.indexOf("：") + 1,
                        passengerNumberTemp.indexOf("人"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                tvPassengerNumber.setText(passengerNumber);
            }

            TextView tvFromCity = childView.findViewById(R.id.tv_from_city);
            String fromCity = orderTrip.getFromCity();
            if (TextUtils.isEmpty(fromCity)) {
                tvFromCity.setText(getString(R.string.default_value));
            }else {
                tvFromCity.setText(fromCity);
            }

            TextView tvToCity = childView.findViewById(R.id.tv_to_city);
            String toCity = orderTrip.getToCity();
            if (TextUtils.isEmpty(toCity)) {
                tvToCity.setText(getString(R.string.default_value));
            }else {
                tvToCity.setText(toCity);
            }

            TextView tvFromAirport = childView.findViewById(R.id.tv_from_airport);
            String fromAirport = orderTrip.getFromAirport();
            if (TextUtils.isEmpty(fromAirport)) {
                tvFromAirport.setText(getString(R.string.default_value));
            }else {
                tvFromAirport.setText(fromAirport);
            }

            TextView tvToAirport = childView.findViewById(R.id.tv_to_airport);
            String toAirport = orderTrip.getToAirport();
            if (TextUtils.isEmpty(toAirport)) {
                tvToAirport.setText(getString(R.string.default_value));
            }else {
                tvToAirport.setText(toAirport);
            }

            // Rows are appended in list order beneath any existing children of the trip container.
            mLinearTripBody.addView(childView);
        }
    }

    private void confirmSchedule() {
        // The result arrives through toOrderDetailFragment on success or showCreateOrderFail
        // otherwise.
        mPresenter.createOrder(mOrderRequestBean);
    }

    @Override
    public void showCreateOrderFail() {

    }

    @Override
    public void toOrderDetailFragment(String orderNumber) {
        // The order detail screen is opened before this fragment closes itself.
        openFragment(new OrderDetailFragment(orderNumber, mIsFromFlight));
        closeCurrentFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only ADD_PASSENGER_INFO events are handled, and their message is read as passenger JSON. Gson
        // returns null for a null or empty message, which is ignored.
        if (Constant.EventBusType.ADD_PASSENGER_INFO == event.getType()) {
            PassengerResponseBean.PassengerBean passengerBean = new Gson().fromJson(event.getMessage(),
                    PassengerResponseBean.PassengerBean.class);
            if (null == passengerBean) {
                return;
            }
            mTvContactName.setText(passengerBean.getName());
            mTvContactMobile.setText(passengerBean.getMobile());
            mOrderRequestBean.setPassengerDTO(passengerBean);
            // This is the only place in this class that enables the confirm button, so an order
            // can be confirmed only after a passenger has been chosen.
            mBtnSchedule.setEnabled(true);
        }
    }
}
