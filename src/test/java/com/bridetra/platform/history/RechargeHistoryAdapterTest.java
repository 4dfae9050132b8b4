/*
 * Checks, under Robolectric, how the recharge history adapter turns records into list rows. Each
 * test gets one adapter holding three records. Rows come from getView and are read through views
 * looked up by resource name with ResourceUtil, so a renamed layout id fails here as a null view.
 * The first test covers the state and icon chosen by each record's first field and how amounts are
 * shown; the second covers rebinding a recycled row.
 */
package com.bridetra.platform.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.model.RechargeRecord;
import com.bridetra.platform.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RechargeHistoryAdapterTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance per test, so each test starts from these three records. The first
	 * field picks the state ("1" Succeeded, "2" Failed, "0" Processing), and the last argument is
	 * the unit every row shows.
	 */
	private final RechargeHistoryAdapter adapter = new RechargeHistoryAdapter(context, new ArrayList<RechargeRecord>(Arrays.asList(
			new RechargeRecord("1", "30.0", "Card", "order-1", "2026-12-01"),
			new RechargeRecord("2", "12.50", "Alipay", "order-2", "2026-12-02"),
			new RechargeRecord("0", "7", "Card", "order-3", "2026-12-03"))), "coins");

	private String text(View row, String name) {
		return ((TextView) row.findViewById(ResourceUtil.getId(context, name))).getText().toString();
	}

	private void assertRow(View row, String money, String state, String icon, String orderId) {
		assertEquals(Arrays.asList(money, "coins", state, orderId), Arrays.asList(text(row, "dk_tv_recharge_money"),
				text(row, "dk_tv_recharge_unit"), text(row, "dk_tv_recharge_state"), text(row, "dk_tv_recharge_order_id")));
		ImageView flag = row.findViewById(ResourceUtil.getId(context, "dk_image_view_flag"));
		// Robolectric's drawable shadow keeps the resource id the drawable was loaded from, which
		// tells which flag icon the row got.
		assertEquals(ResourceUtil.getDrawableId(context, icon), shadowOf(flag.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void eachRecordIsARowWithItsStatusAndWholeAmountsWithoutDecimals() {
		FrameLayout list = new FrameLayout(context);
		assertEquals(3, adapter.getCount());
		View row = adapter.getView(0, null, list);
		// "30.0" shows as "30" while "12.50" and "7" stay as given, so only a whole amount written
		// with decimals loses them.
		assertRow(row, "30", "Succeeded", "dk_ic_succeed_list_record", "order-1");
		assertEquals(Arrays.asList("Card", "2026-12-01"), Arrays.asList(text(row, "dk_tv_recharge_type"),
				text(row, "dk_tv_recharge_date")));
		assertRow(adapter.getView(1, null, list), "12.50", "Failed", "dk_ic_failed_list_record", "order-2");
		assertRow(adapter.getView(2, null, list), "7", "Processing", "dk_ic_submitted_list_record", "order-3");
	}

	@Test
	public void aRecycledRowTakesTheNewRecord() {
		View row = adapter.getView(0, null, new FrameLayout(context));
		// Passing the row back as convertView must return that same view, rebound to record 1
		// instead of a newly inflated row.
		assertSame(row, adapter.getView(1, row, new FrameLayout(context)));
		assertRow(row, "12.50", "Failed", "dk_ic_failed_list_record", "order-2");
	}
}
