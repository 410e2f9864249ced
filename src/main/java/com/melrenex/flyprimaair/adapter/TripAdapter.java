/*
 * Edits the list of trips for a quote: each row numbers the trip, opens an airport search for the
 * departure or arrival side, opens date and time pickers, and counts seats with minus and plus
 * buttons. Every edit is written straight into the OrderTrip in the list, and then only that row
 * is bound again. The airport dialog and the two pickers report back later, so mCardPosition and
 * mIsFrom record which row and which side the open dialog edits, and each callback reads them when
 * it fires. Airport search runs through the host: the dialog's keywords go out through onSearch,
 * and the results come back through showAirport.
 */
package com.melrenex.flyprimaair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.AirportResponseBean;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.utils.FormatUtils;
import com.melrenex.flyprimaair.widget.SearchAirportDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 报价单行程列表
 */
public class TripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final FragmentManager mFragmentManager;
    /**
     * Held by reference, not copied: setData stores the caller's list, so edits made here show in
     * it, and addData appends to it.
     */
    private List<OrderRequestBean.OrderTrip> mTripList;
    private OnItemClickListener mListener = null;
    /**
     * True when the open airport dialog fills the departure side and false for the arrival side;
     * set just before each dialog opens.
     */
    private boolean mIsFrom;
    /**
     * The row that the open dialog or picker writes into; set on each open and on each seat
     * change.
     */
    private int mCardPosition;

    public TripAdapter(Context context, FragmentManager fragmentManager) {
        this.mContext = context;
        this.mFragmentManager = fragmentManager;
        this.mTripList = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * data must not be null, because getItemCount, addData and binding read it without a check.
     */
    public void setData(List<OrderRequestBean.OrderTrip> data) {
        this.mTripList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends an empty trip. When it is bound, its start date and time are filled with the current
     * date and time.
     */
    public void addData() {
        OrderRequestBean.OrderTrip orderTrip = new OrderRequestBean.OrderTrip();
        mTripList.add(orderTrip);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip, parent, false);
        return new BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof BodyViewHolder) {
            OrderRequestBean.OrderTrip orderTrip = mTripList.get(position);
            // Trips are numbered from 1, so position 0 shows trip 1 through the trip_number
            // format.
            String tripNumber = String.format(mContext.getString(R.string.trip_number), position + 1);
            ((BodyViewHolder) viewHolder).mTvTripNumber.setText(tripNumber);

            ((BodyViewHolder) viewHolder).mLinearFrom.setOnClickListener(view -> {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (mListener == null) {
                    return;
                }
                // Set before the dialog opens so that its onItemClick knows which side to fill.
                mIsFrom = true;
                showSearchAirportDialog(position);
            });
            // An empty value shows a prompt and is not saved; the city and airport fields stay
            // empty until a dialog pick fills them.
            String fromCity = orderTrip.getFromCity();
            if (TextUtils.isEmpty(fromCity)) {
                ((BodyViewHolder) viewHolder).mTvFromCity.setText(mContext.getString(R.string.trip_select_city));
            } else {
                ((BodyViewHolder) viewHolder).mTvFromCity.setText(fromCity);
            }
            String fromAirport = orderTrip.getFromAirport();
            if (TextUtils.isEmpty(fromAirport)) {
                ((BodyViewHolder) viewHolder).mTvFromAirport.setText(mContext.getString(R.string.trip_select_airport));
            } else {
                ((BodyViewHolder) viewHolder).mTvFromAirport.setText(fromAirport);
            }

            ((BodyViewHolder) viewHolder).mLinearTo.setOnClickListener(view -> {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (mListener == null) {
                    return;
                }
                mIsFrom = false;
                showSearchAirportDialog(position);
            });
            String toCity = orderTrip.getToCity();
            if (TextUtils.isEmpty(toCity)) {
                ((BodyViewHolder) viewHolder).mTvToCity.setText(mContext.getString(R.string.trip_select_city));
            } else {
                ((BodyViewHolder) viewHolder).mTvToCity.setText(toCity);
            }
            String toAirport = orderTrip.getToAirport();
            if (TextUtils.isEmpty(toAirport)) {
                ((BodyViewHolder) viewHolder).mTvToAirport.setText(mContext.getString(R.string.trip_select_airport));
            } else {
                ((BodyViewHolder) viewHolder).mTvToAirport.setText(toAirport);
            }

            ((BodyViewHolder) viewHolder).mLinearStartDate.setOnClickListener(view -> {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                showDateDialog(position);
            });
            // An empty start date is replaced by today's date and saved into the trip, so the
            // request carries a date even if the picker is never opened.
            String startDate = orderTrip.getStartDate();
            if (TextUtils.isEmpty(startDate)) {
                startDate = FormatUtils.date(Calendar.getInstance().getTime());
                orderTrip.setStartDate(startDate);
            }
            String formatStartDate = String.format(mContext.getString(R.string.trip_start_date), startDate);
            ((BodyViewHolder) viewHolder).mTvStartDate.setText(formatStartDate);

            // An empty start time likewise becomes the current time and is saved. The time opens
            // its picker from mTvStartTime itself, while the date opens from mLinearStartDate.
            String startTime = orderTrip.getStartTime();
            if (TextUtils.isEmpty(startTime)) {
                startTime = FormatUtils.time(Calendar.getInstance().getTime());
                orderTrip.setStartTime(startTime);
            }
            String formatStartTime = String.format(mContext.getString(R.string.trip_start_time), startTime);
            ((BodyViewHolder) viewHolder).mTvStartTime.setText(formatStartTime);
            ((BodyViewHolder) viewHolder).mTvStartTime.setOnClickListener(view -> {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                showTimeDialog(position);
            });

            int seat = orderTrip.getSeat();
            ((BodyViewHolder) viewHolder).mTvPassengerNumber.setText(String.valueOf(seat));

            ((BodyViewHolder) viewHolder).mLinearMinus.setOnClickListener(view -> {
                // The count stops at zero: from 1 a tap gives 0, and further taps return without a
                // change.
                int number = orderTrip.getSeat();
                if (number == 0) {
                    return;
                }
                number--;
                orderTrip.setSeat(number);
                // Binding only this row again refreshes the count text from the updated trip.
                mCardPosition = position;
                notifyItemChanged(mCardPosition);
            });

            ((BodyViewHolder) viewHolder).mLinearPlus.setOnClickListener(view -> {
                // The new count is saved in the trip and shown by binding only this row again.
                int number = orderTrip.getSeat();
                number++;
                orderTrip.setSeat(number);
                mCardPosition = position;
                notifyItemChanged(mCardPosition);
            });

            // Runs on every bind, so after each edit rebinds its row the host can check again
            // whether the confirm button should be enabled.
            if (mListener != null) {
                mListener.onCheckConfirmButtonEnable();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mTripList.size();
    }

    /**
     * The most recently opened airport dialog. showAirport feeds results only to it, and results
     * that arrive before the first open are dropped.
     */
    private SearchAirportDialog mSearchAirportDialog = null;

    /**
     * Called by the host with the results for an onSearch request.
     */
    public void showAirport(List<AirportResponseBean> airportList) {
        if (mSearchAirportDialog != null) {
            mSearchAirportDialog.setAirportData(airportList);
        }
    }

    /**
     * A new dialog is built on every open and replaces the stored one.
     */
    private void showSearchAirportDialog(int position) {
        mCardPosition = position;
        mSearchAirportDialog = new SearchAirportDialog(mContext, new SearchAirportDialog.OnItemClickListener() {

            @Override
            public void onKeywords(String keywords) {
                if (mListener == null) {
                    return;
                }
                mListener.onSearch(keywords);
            }

            @Override
            public void onItemClick(AirportResponseBean airport) {
                // Copies the city id, city name, airport id and airport name to the side chosen by
                // mIsFrom, on the row at mCardPosition.
                OrderRequestBean.OrderTrip orderTrip = mTripList.get(mCardPosition);
                if (mIsFrom) {
                    orderTrip.setFromCityId(airport.getCityId());
                    orderTrip.setFromCity(airport.getCity());
                    orderTrip.setFromAirportId(airport.getId());
                    orderTrip.setFromAirport(airport.getName());
                } else {
                    orderTrip.setToCityId(airport.getCityId());
                    orderTrip.setToCity(airport.getCity());
                    orderTrip.setToAirportId(airport.getId());
                    orderTrip.setToAirport(airport.getName());
                }
                notifyItemChanged(mCardPosition);
            }
        });
        mSearchAirportDialog.show(mFragmentManager, null);
    }

    /**
     * Built on first use and reused for every row.
     */
    private TimePickerView mDatePickerView = null;

    private void showDateDialog(int position) {
        mCardPosition = position;
        if (mDatePickerView == null) {
            // The callback reads mCardPosition when a date is confirmed, not when the picker was
            // built, so the reused picker writes to the row that opened it last.
            mDatePickerView = new TimePickerBuilder(mContext, (date, view) -> {
                OrderRequestBean.OrderTrip orderTrip = mTripList.get(mCardPosition);
                String formatDate = FormatUtils.date(date);
                orderTrip.setStartDate(formatDate);
                notifyItemChanged(mCardPosition);
            }).setItemVisibleCount(6)
                    .setLineSpacingMultiplier(2f)
                    .isAlphaGradient(true)
                    .build();
        }
        // The row has already been bound, so its start date was filled in then; the picker opens
        // on that date, parsed back by FormatUtils.date.
        OrderRequestBean.OrderTrip orderTrip = mTripList.get(mCardPosition);
        mDatePickerView.setDate(FormatUtils.date(orderTrip.getStartDate()));
        mDatePickerView.show();
    }


    /**
     * Kept apart from mDatePickerView so each picker keeps its own column setup.
     */
    private TimePickerView mTimePickerView = null;

    private void showTimeDialog(int position) {
        mCardPosition = position;
        if (mTimePickerView == null) {
            // The type flags turn on only the hour and minute columns, in this picker's
            // year-to-second order. The confirm callback saves the picked time into the row at
            // mCardPosition.
            mTimePickerView = new TimePickerBuilder(mContext, (date, view) -> {
                OrderRequestBean.OrderTrip orderTrip = mTripList.get(mCardPosition);
                String formatTime = FormatUtils.time(date);
                orderTrip.setStartTime(formatTime);
                notifyItemChanged(mCardPosition);
            }).setType(new boolean[]{false, false, false, true, true, false})
                    .setItemVisibleCount(6)
                    .setLineSpacingMultiplier(2f)
                    .isAlphaGradient(true)
                    .build();
        }
        // Opens on the row's saved start time, which was filled in at bind if it was empty.
        OrderRequestBean.OrderTrip orderTrip = mTripList.get(mCardPosition);
        mTimePickerView.setDate(FormatUtils.time(orderTrip.getStartTime()));
        mTimePickerView.show();
    }

    /**
     * onCheckConfirmButtonEnable is called on every row bind. onSearch forwards the airport
     * dialog's keywords and should be answered with showAirport.
     */
    public interface OnItemClickListener {
        void onCheckConfirmButtonEnable();

        void onSearch(String keywords);

    }

    /**
     * Views are looked up once per inflated row; the LinearLayout fields are click targets and the
     * TextView fields show values.
     */
    static class BodyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTripNumber;
        private final LinearLayout mLinearFrom;
        private final TextView mTvFromCity;
        private final TextView mTvFromAirport;
        private final LinearLayout mLinearTo;
        private final TextView mTvToCity;
        private final TextView mTvToAirport;
        private final LinearLayout mLinearStartDate;
        private final TextView mTvStartDate;
        private final TextView mTvStartTime;
        private final TextView mTvPassengerNumber;
        private final LinearLayout mLinearMinus;
        private final LinearLayout mLinearPlus;

        public BodyViewHolder(View view) {
            super(view);
            mTvTripNumber = view.findViewById(R.id.tv_trip_number);
            mLinearFrom = view.findViewById(R.id.linear_from);
            mTvFromCity = view.findViewById(R.id.tv_from_city);
            mTvFromAirport = view.findViewById(R.id.tv_from_airport);
            mLinearTo = view.findViewById(R.id.linear_to);
            mTvToCity = view.findViewById(R.id.tv_to_city);
            mTvToAirport = view.findViewById(R.id.tv_to_airport);
            mLinearStartDate = view.findViewById(R.id.linear_start_date);
            mTvStartDate = view.findViewById(R.id.tv_start_date);
            mTvStartTime = view.findViewById(R.id.tv_start_time);
            mTvPassengerNumber = view.findViewById(R.id.tv_passenger_number);
            mLinearMinus = view.findViewById(R.id.linear_minus);
            mLinearPlus = view.findViewById(R.id.linear_plus);
        }
    }
}
