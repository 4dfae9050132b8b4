/*
 * Shows recharge records as rows of an Android list, each with its amount, a shared unit label,
 * type, order id, date, and a status text and icon chosen from the record's numeric status. Each
 * new row is inflated once and its child views are cached in a holder stored as the row's tag. A
 * reused row only gets its data rebound. The record list is held by reference from the
 * constructor.
 */
package com.bridetra.platform.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.model.RechargeRecord;
import com.bridetra.platform.util.ResourceUtil;

import java.util.ArrayList;

public class RechargeHistoryAdapter extends BaseAdapter
{
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Resource id of the status string, set by the switch in getView for the row being bound and
	 * then applied to its state text.
	 */
	private int statusTextId;
	/**
	 * Shared with the caller rather than copied; getCount, getItem and getView all read this same
	 * list.
	 */
	private ArrayList<RechargeRecord> records = null;
	private String unitText;

	public RechargeHistoryAdapter(Context context, ArrayList<RechargeRecord> records, String unitText)
	{
		this.context = context;
		this.unitText = unitText;
		this.records = records;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return records.size();
	}

	@Override
	public Object getItem(int position)
	{
		return records.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row position doubles as the item id, so an id follows the slot, not the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its views are
		// looked up by name through ResourceUtil.
		if (convertView == null)
		{
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_user_item_recharge_history"), null);
			holder = new ViewHolder();
			holder.moneyText = (TextView) convertView.findViewById(ResourceUtil.getId(context, "dk_tv_recharge_money"));
			holder.typeText = (TextView) convertView.findViewById(ResourceUtil.getId(context, "dk_tv_recharge_type"));
			holder.unitTextView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "dk_tv_recharge_unit"));
			holder.orderIdText = (TextView) convertView.findViewById(ResourceUtil.getId(context, "dk_tv_recharge_order_id"));
			holder.stateText = (TextView) convertView.findViewById(ResourceUtil.getId(context, "dk_tv_recharge_state"));
			holder.dateText = (TextView) convertView.findViewById(ResourceUtil.getId(context, "dk_tv_recharge_date"));
			holder.flagImage = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "dk_image_view_flag"));
			// Storing the holder lets later reuses of this row skip the findViewById lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The status is stored as a string, and a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		int nowStatus = Integer.valueOf(records.get(position).getStatus());
		// 1 maps to success, 2 to failed and 0 to ongoing, each with a matching flag icon.
		switch (nowStatus)
		{
			case 1:
				statusTextId = ResourceUtil.getStringId(context, "dk_tip_history_success");
				holder.flagImage.setImageResource(ResourceUtil.getDrawableId(context, "dk_ic_succeed_list_record"));
				break;
			case 2:
				statusTextId = ResourceUtil.getStringId(context, "dk_tip_history_failed");
				holder.flagImage.setImageResource(ResourceUtil.getDrawableId(context, "dk_ic_failed_list_record"));
				break;
			case 0:
				statusTextId = ResourceUtil.getStringId(context, "dk_tip_history_ongoing");
				holder.flagImage.setImageResource(ResourceUtil.getDrawableId(context, "dk_ic_submitted_list_record"));
				break;
		}

		String chargeMoney = records.get(position).getMoney();

		// Whole amounts are shown without a decimal part
		double doubleChargeMoney = Double.valueOf(chargeMoney);
		// For example, "12.0" equals its int cast 12 and is shown as "12", while "12.50" is not
		// equal to 12 and keeps its text unchanged.
		if (doubleChargeMoney == (int) Double.parseDouble(chargeMoney))
		{
			chargeMoney = String.valueOf((int) Double.parseDouble(chargeMoney));
		}

		holder.moneyText.setText(chargeMoney);
		holder.unitTextView.setText(unitText);
		holder.typeText.setText(records.get(position).getType());
		holder.orderIdText.setText(records.get(position).getOrderId());
		// The int overload of setText treats statusTextId as a string resource id, not as a number
		// to display.
		holder.stateText.setText(statusTextId);
		holder.dateText.setText(records.get(position).getDate());
		return convertView;
	}

	private class ViewHolder
	{
		TextView moneyText;
		TextView typeText;
		TextView unitTextView;
		TextView orderIdText;
		TextView stateText;
		TextView dateText;
		ImageView flagImage;
	}
}
