package com.melrenex.flyprimaair;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.adapter.FlightAdapter;
import com.melrenex.flyprimaair.adapter.OrderAdapter;
import com.melrenex.flyprimaair.adapter.PlaneAdapter;
import com.melrenex.flyprimaair.model.response.FlightResponseBean;
import com.melrenex.flyprimaair.model.response.OrderResponseBean;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * The paging rule of the flight, order and plane lists: pages of 10, the footer asks for the next
 * page once while it loads, a short page ends paging, a failed load (null page) ends it too.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {
    private int mRequests;

    @Test
    public void flightAdapterPages() {
        Activity activity = AppHarness.launch();
        FlightAdapter adapter = new FlightAdapter(activity, 0);
        adapter.setListener(new FlightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
            }

            @Override
            public void onLoadNextData() {
                mRequests++;
            }
        });
        checkPaging(activity, adapter, FlightResponseBean.FlightBean::new, adapter::setData, adapter::updateData);
    }

    @Test
    public void orderAdapterPages() {
        Activity activity = AppHarness.launch();
        OrderAdapter adapter = new OrderAdapter(activity);
        adapter.setListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onLoadNextData() {
                mRequests++;
            }

            @Override
            public void onItemClick(String id) {
            }
        });
        checkPaging(activity, adapter, OrderResponseBean.OrderBean::new, adapter::setData, adapter::updateData);
    }

    @Test
    public void planeAdapterPages() {
        Activity activity = AppHarness.launch();
        PlaneAdapter adapter = new PlaneAdapter(activity);
        adapter.setListener(new PlaneAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(PlaneResponseBean.PlaneBean plane) {
            }

            @Override
            public void onItemUnSelected(String id) {
            }

            @Override
            public void onLoadNextData() {
                mRequests++;
            }
        });
        checkPaging(activity, adapter, PlaneResponseBean.PlaneBean::new, adapter::setData, adapter::updateData);
    }

    private <T> void checkPaging(Activity activity, RecyclerView.Adapter<?> adapter, Supplier<T> item,
                                 Consumer<List<T>> setData, Consumer<List<T>> updateData) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // a short first page: no footer, no request
        setData.accept(page(item, 4));
        assertEquals(View.GONE, footer(list).getVisibility());
        assertEquals(0, mRequests);
        // a full page: the footer shows loading and asks once, however often it is bound
        setData.accept(page(item, 10));
        assertEquals("正在加载…", text(footer(list)));
        adapter.notifyDataSetChanged();
        footer(list);
        assertEquals(1, mRequests);
        // the next full page is appended and the footer asks again
        updateData.accept(page(item, 10));
        assertEquals(21, adapter.getItemCount());
        assertEquals("正在加载…", text(footer(list)));
        assertEquals(2, mRequests);
        // a short page is appended and ends paging
        updateData.accept(page(item, 3));
        assertEquals(24, adapter.getItemCount());
        assertEquals("没有更多数据了", text(footer(list)));
        assertEquals(2, mRequests);
        // a refresh starts paging again; a failed next page ends it and keeps the rows
        setData.accept(page(item, 10));
        assertEquals(3, footerRequests(list));
        updateData.accept(null);
        assertEquals(11, adapter.getItemCount());
        assertEquals("没有更多数据了", text(footer(list)));
        assertEquals(3, mRequests);
    }

    private int footerRequests(RecyclerView list) {
        footer(list);
        return mRequests;
    }

    private static <T> List<T> page(Supplier<T> item, int size) {
        return new ArrayList<>(Collections.nCopies(size, item.get()));
    }

    /** Lays the whole list out (tall enough for every row) and returns the footer row. */
    private static View footer(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 100000);
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    private static String text(View footer) {
        return ((TextView) footer.findViewById(R.id.tv_message)).getText().toString();
    }
}
