/*
 * Feeds merchant entries from BusinessRsBean responses into a list, one row each with picture,
 * name, address, phone and distance. Callers change the data through setObjects, addObjects,
 * removeObject or clearObjects, and each of these notifies the attached view. getView inflates or
 * reuses a row, caches its child views in a ViewHolder tag, and initializeViews binds the entry.
 * Tapping a row's go icon opens a confirmation dialog, and confirming hands the entry's
 * coordinates to Utils.intentChecker along with NavigationActivity.
 */
package com.allevo.shellriders.homepage.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.NavigationActivity;
import com.allevo.shellriders.homepage.bean.responsebean.BusinessRsBean;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class LayoutCarWashNavigationItemAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;

	private List<BusinessRsBean.ResponseBean> objects = new ArrayList<BusinessRsBean.ResponseBean>();

	public LayoutCarWashNavigationItemAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later add, remove and clear calls
	 * change that same list.
	 */
	public void setObjects(List<BusinessRsBean.ResponseBean> objects) {
		this.objects = objects;
		notifyDataSetInvalidated();
	}

	public void addObjects(List<BusinessRsBean.ResponseBean> objects) {
		this.objects.addAll(objects);
		notifyDataSetChanged();
	}

	/**
	 * position must lie in 0..getCount()-1, or List.remove throws IndexOutOfBoundsException.
	 */
	public void removeObject(int position) {
		this.objects.remove(position);
		notifyDataSetChanged();
	}

	public void clearObjects() {
		this.objects.clear();
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return this.objects.size();
	}

	@Override
	public BusinessRsBean.ResponseBean getItem(int position) {
		return this.objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflate only when there is no recycled row, because a recycled row already carries its
		// ViewHolder in its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.layout_car_wash_navigation_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(),
				position);
		return convertView;
	}

	private void initializeViews(final BusinessRsBean.ResponseBean object,
			ViewHolder holder, final int position) {
		x.image().bind(holder.imgIcon, object.getPicture());

		holder.txtMerchantName.setText(object.getName());
		holder.txtAddress.setText(object.getAddress());
		holder.txtPhone.setText("联系电话:" + object.getLink_phone());
		// The distance is shown as given with a km suffix, so a far value of 3.2 renders as 3.2km.
		holder.txtPosition.setText(object.getFar() + "km");
		// A new listener replaces the one left on a recycled row, so each tap acts on the entry
		// bound now.
		holder.imgGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("导航").setMessage("确定开启导航吗？")
						.setPositiveButton("导航", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent=new Intent();
								// Longitude goes under extra key "3" and latitude under "2", and
								// the receiving side has to read those same keys.
								intent.putExtra("3",object.getLongitude());
								intent.putExtra("2",object.getLatitude());
								Utils.intentChecker(context, NavigationActivity.class,intent);
							}
						})
						.setNegativeButton("取消", null).show();

			}
		});
	}

	/**
	 * Caches a row's child views once per inflated row, so rebinding skips repeated findViewById
	 * lookups.
	 */
	protected class ViewHolder {
		private ImageView imgIcon;
		private ImageView imgGo;
		private TextView txtMerchantName;
		private TextView txtAddress;
		private TextView txtPhone;
		private TextView txtPosition;

		public ViewHolder(View view) {
			imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
			txtMerchantName = (TextView) view
					.findViewById(R.id.txtMerchantName);
			txtPhone = (TextView) view.findViewById(R.id.txtPhone);
			txtPosition = (TextView) view.findViewById(R.id.txtPosition);
			txtAddress = (TextView) view.findViewById(R.id.txtAddress);
			imgGo = (ImageView) view.findViewById(R.id.imgGo);
		}
	}

}
