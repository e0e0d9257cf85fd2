/*
 * Lists MyCarBean.ResponseBean records, each row showing a round-loaded image and the carseries
 * and cph values inside a SwipeRevealLayout with a delete area. Tapping the delete area posts a
 * DeleteCarBean built from the record's id, and the callback removes the row through removeObject,
 * which refreshes the list. Tapping the row body passes an Intent carrying the id under extra key
 * "0" to Utils.intentChecker with MyCarDetailInfoActivity. Rows are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.allevo.shellriders.persionalcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.MyCarDetailInfoActivity;
import com.allevo.shellriders.persionalcenter.bean.requestbean.DeleteCarBean;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyCarBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.Utils;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCarListViewAdapter extends BaseAdapter {

    public MyCarListViewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * setObjects replaces this list and the other mutators edit it in place; the delete callback
     * also reads it to find a record's current index.
     */
    private List<MyCarBean.ResponseBean> objects = new ArrayList<MyCarBean.ResponseBean>();

    public void setObjects(List<MyCarBean.ResponseBean> objects) {
        this.objects = objects;
        MyCarListViewAdapter.this.notifyDataSetInvalidated();
    }

    public void addObjects(List<MyCarBean.ResponseBean> objects) {
        this.objects.addAll(objects);
        MyCarListViewAdapter.this.notifyDataSetChanged();
    }

    /**
     * Takes an index, not a record; the delete callback computes that index with indexOf when the
     * reply comes back.
     */
    public void removeObject(int position) {
        this.objects.remove(position);
        MyCarListViewAdapter.this.notifyDataSetChanged();
    }

    public void clearObjects() {
        this.objects.clear();
        MyCarListViewAdapter.this.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public MyCarBean.ResponseBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Only a null convertView is inflated. Recycled rows bring back their ViewHolder, and
        // initializeViews then sets new listeners on them so the clicks refer to the record now
        // shown.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.layout_my_car, null);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyCarBean.ResponseBean object = getItem(position);
        initializeViews(object, viewHolder, position);

        return convertView;
    }

    private void initializeViews(final MyCarBean.ResponseBean object, ViewHolder holder
            , final int position) {
        // Image-loading exceptions are swallowed here, so a row with a bad image still gets the
        // texts and click handlers set below.
        try {
            Utils.loadPic_Cir(object.getImagesrc(), holder.carIconImg);
        } catch (Exception e) {
        }
        holder.carNameTxt.setText(object.getCarseries());
        holder.carNumberTxt.setText(object.getCph());

        // A new listener is attached on every bind, capturing this call's record, because the same
        // row view is reused for other records.
        holder.relDelete.setOnClickListener(new View.OnClickListener() {
            // Type tag passed to postHttp; the callback below does not check the type it receives.
            public static final int DELETE_CAR = 1;

            @Override
            public void onClick(View v) {
                DeleteCarBean bean = new DeleteCarBean(object.getId());
                HttpUtil.postHttp(context, DELETE_CAR, bean, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccess(int type, String result) throws JSONException {
                        // getString and getInt throw JSONException when msg or flag is missing,
                        // and either throw happens before any row is removed.
                        JSONObject jsonObject = new JSONObject(result);
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // The server's msg is shown in every case. The row is removed only when
                        // flag is 1, at the car's position now, as an earlier delete may have
                        // moved it.
                        if (jsonObject.getInt("flag") == 1)
                          removeObject(objects.indexOf(object));
                    }
                });

            }
        });
        holder.linearMyCarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The id is put under extra key "0"; intentChecker receives this Intent together
                // with the target class.
                intent.putExtra("0", object.getId());

                Utils.intentChecker(context,MyCarDetailInfoActivity.class,intent);
            }
        });
    }


    /**
     * Holds the row's views, found once at inflation; the delete area and the row body are the two
     * click targets.
     */
    protected class ViewHolder {
        private ImageView carIconImg;
        private TextView carNumberTxt;
        private TextView carNameTxt;
        private SwipeRevealLayout swipMyCarLayout;
        private RelativeLayout relDelete;
        private LinearLayout linearMyCarItem;

        public ViewHolder(View view) {
            this.carIconImg = (ImageView) view.findViewById(R.id.carIconImg);
            this.carNumberTxt = (TextView) view.findViewById(R.id.carNumberTxt);
            this.carNameTxt = (TextView) view.findViewById(R.id.carNameTxt);
            this.swipMyCarLayout = (SwipeRevealLayout) view.findViewById(R.id.swipMyCarLayout);
            this.relDelete = (RelativeLayout) view.findViewById(R.id.relDelete);
            this.linearMyCarItem = (LinearLayout) view.findViewById(R.id.linearMyCarItem);
        }
    }
}
