/*
 * Binds car wash businesses to item_car_wash rows, and lets callers replace, append, remove and
 * clear items; each of those operations is followed by an observer notification. getView recycles
 * rows and caches their children in a ViewHolder built from the row view. initializeViews then
 * copies the bean's values into the views without adding units, prefixes or strike-through. Unlike
 * CarWashAdapter, it looks up no open-time view and binds no open state.
 */
package com.allevo.shellriders.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.responsebean.CarWashBusinessListRsBean;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class CarWashBusinessListAdapter extends BaseAdapter {
    /**
     * Starts empty. setObjects replaces this reference with the caller's list, so later add,
     * remove and clear calls change that caller-owned list.
     */
    private List<CarWashBusinessListRsBean> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public CarWashBusinessListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Invalidation tells the attached view to discard its current data rather than just refresh
     * it. A null list makes the next getCount throw.
     */
    public void setObjects(List<CarWashBusinessListRsBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    /**
     * Appends in order to the current list, extending rather than replacing it.
     */
    public void addObjects(List<CarWashBusinessListRsBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * Removes by index. An index outside 0..getCount()-1 throws from the list.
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
        return objects.size();
    }

    @Override
    public CarWashBusinessListRsBean getItem(int position) {
        return objects.get(position);
    }

    /**
     * The position doubles as the id, so ids shift after removals.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates only when there is no recycled view. Otherwise it reuses the holder saved in the
     * tag, so child lookups happen once per row view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_car_wash, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Looks up the row's children once, when a row is first inflated.
     */
    protected class ViewHolder {
        private LinearLayout ll_carwash_item;

        private ImageView iv_carwash_icon;

        private TextView tv_dian_ming;

        private TextView tv_dan_shu;

        private TextView tv_carwash_jifen;

        private TextView tv_old_price;

        private TextView tv_distance;

        public ViewHolder(View view) {
            ll_carwash_item = (LinearLayout) view.findViewById(R.id.ll_carwash_item);
            iv_carwash_icon = (ImageView) view.findViewById(R.id.iv_carwash_icon);
            tv_dian_ming = (TextView) view.findViewById(R.id.tv_dian_ming);
            tv_dan_shu = (TextView) view.findViewById(R.id.tv_dan_shu);
            tv_carwash_jifen = (TextView) view.findViewById(R.id.tv_carwash_jifen);
            tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        }
    }

    /**
     * Each call overwrites every text field, so recycled rows show only the current business.
     * Values go to setText exactly as the bean returns them.
     */
    private void initializeViews(final CarWashBusinessListRsBean object, ViewHolder holder, int position) {
        // Any exception from image loading is swallowed, so the text fields are still bound.
        try {
            Utils.loadPic(object.getBusiness_pic(), holder.iv_carwash_icon);
        } catch (Exception e) {
        }
        holder.tv_dian_ming.setText(object.getBusiness_name());
        holder.tv_dan_shu.setText(object.getOrder_quantity());
        holder.tv_carwash_jifen.setText(object.getMinitype_car_price());
        holder.tv_old_price.setText(object.getMini_car_old_price());
        holder.tv_distance.setText(object.getDistance());


        holder.ll_carwash_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
