/*
 * Checks that list adapters reset every field when RecyclerView reuses a row. Each test creates
 * one view holder and binds it first to item 0, then to item 1. The airport test checks that the
 * second item's missing fields show the placeholder instead of the first item's text. The two
 * selection tests record listener callbacks in mReported and expect none from binding. They then
 * expect a single "selected" report for item 1 when its check box is clicked.
 */
package com.melrenex.flyprimaair;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.adapter.AirportAdapter;
import com.melrenex.flyprimaair.adapter.PayMethodAdapter;
import com.melrenex.flyprimaair.adapter.PlaneAdapter;
import com.melrenex.flyprimaair.model.PayMethodBean;
import com.melrenex.flyprimaair.model.response.AirportResponseBean;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A list row bound again for another item, as RecyclerView reuses rows, shows only that item and
 * reports no selection the user did not make.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> mReported = new ArrayList<>();

    @Test
    public void airportRowShowsThePlaceholderForWhatTheNextAirportLacks() {
        Activity activity = AppHarness.launch();
        AirportAdapter adapter = new AirportAdapter();
        // The second airport has an empty city and a null name, and both show as "--". Empty and
        // null are thus handled alike, and neither leaves the first airport's text behind.
        adapter.setData(List.of(airport("北京", "北京首都国际机场", "PEK"), airport("", null, "XXX")));
        // A fresh RecyclerView serves only as the parent for inflating the row. The holder is
        // bound by hand, without being attached to that list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list(activity), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("--", text(row, R.id.tv_city));
        assertEquals("--", text(row, R.id.tv_airport));
        assertEquals("XXX", text(row, R.id.tv_code));
    }

    @Test
    public void payMethodRowReportsOnlyTaps() {
        Activity activity = AppHarness.launch();
        PayMethodAdapter adapter = new PayMethodAdapter(activity);
        adapter.setListener(new PayMethodAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(int type) {
                mReported.add("selected " + type);
            }

            @Override
            public void onItemUnSelected(int type) {
                mReported.add("unselected " + type);
            }
        });
        // Item 0 is selected and item 1 is not. Rebinding therefore unticks the check box; if
        // binding triggered the listener, an "unselected" report would appear.
        adapter.setData(List.of(payMethod(0, true), payMethod(1, false)));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list(activity), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // An empty list proves that setting the check box's state while binding called neither
        // callback.
        assertEquals(List.of(), mReported);
        // The click ticks the unticked box now bound to item 1. It is reported as a selection of
        // type 1 and nothing more.
        row.itemView.findViewById(R.id.checkbox_method).performClick();
        assertEquals(List.of("selected 1"), mReported);
    }

    @Test
    public void planeRowReportsOnlyTaps() {
        Activity activity = AppHarness.launch();
        PlaneAdapter adapter = new PlaneAdapter(activity);
        adapter.setListener(new PlaneAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(PlaneResponseBean.PlaneBean plane) {
                mReported.add("selected " + plane.getId());
            }

            @Override
            public void onItemUnSelected(String id) {
                mReported.add("unselected " + id);
            }

            @Override
            public void onLoadNextData() {
            }
        });
        adapter.setData(List.of(plane("1", true), plane("2", false)));
        // The holder is created with the view type of position 0, so it has the plane row layout
        // that both items bind into.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(List.of(), mReported);
        row.itemView.findViewById(R.id.checkbox_model).performClick();
        // The report carries the id of the item bound last ("2"). A stale reference to the first
        // item would report "1".
        assertEquals(List.of("selected 2"), mReported);
    }

    private static AirportResponseBean airport(String city, String name, String code) {
        AirportResponseBean airport = new AirportResponseBean();
        airport.setCity(city);
        airport.setName(name);
        airport.setIataCode(code);
        return airport;
    }

    private static PayMethodBean payMethod(int type, boolean selected) {
        PayMethodBean method = new PayMethodBean();
        method.setType(type);
        method.setSelect(selected);
        return method;
    }

    private static PlaneResponseBean.PlaneBean plane(String id, boolean selected) {
        PlaneResponseBean.PlaneBean plane = new PlaneResponseBean.PlaneBean();
        plane.setId(id);
        plane.setOrderPrice(BigDecimal.TEN);
        plane.setSelect(selected);
        return plane;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
