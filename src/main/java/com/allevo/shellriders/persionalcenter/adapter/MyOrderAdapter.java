/*
 * Backs a list of order rows. Callers feed ResponseBean orders through setObjects, addObjects,
 * removeObject or clearObjects, and each of these notifies the attached list view. getView reuses
 * rows through a ViewHolder kept in the row's tag, then initializeViews fills the row. For an
 * unpaid order the status cell asks for confirmation and posts the order number to the payOrder
 * endpoint through HttpUtil; a flag of 1 marks the bean paid and redraws. Any other flag shows the
 * server's msg, and a flag of 7 also offers to open ChareInActivity through Utils.intentChecker.
 */
package com.allevo.shellriders.persionalcenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.ChareInActivity;
import com.allevo.shellriders.persionalcenter.bean.responsebean.MyOrderBean.ResponseBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MyOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so getCount returns 0 before any data arrives. setObjects replaces it with the
     * caller's own list reference, which addObjects, removeObject and clearObjects then change in
     * place, so that list must be mutable.
     */
    private List<ResponseBean> objects = new ArrayList<>();

    public MyOrderAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setObjects(List<ResponseBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    public void addObjects(List<ResponseBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so position must lie in 0..getCount()-1 or List.remove throws.
     */
    public void removeObject(int position) {
        objects.remove(position);
        notifyDataSetChanged();
    }

    public void clearObjects() {
        objects.clear();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public ResponseBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id shifts when rows before it are removed or
        // inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row. The holder built here is stored in
        // the tag and reused for every later bind of that row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_my_order, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final ResponseBean object, ViewHolder holder, int position) {
        holder.txt_orderId.setText("订单号：" + object.getOrder_sn());
        holder.txt_sjmc.setText(object.getName());
        // Only the first of wash, beauty and upkeep that equals "1" is shown, checked in that
        // order; if none does, the service text stays empty. Each getter must return non-null
        // here, since equals is called on its result.
        String fwnr = "";
        if (object.getWash().equals("1")) {
            fwnr = "洗车";
        } else if (object.getBeauty().equals("1")) {
            fwnr = "美容";
        } else if (object.getUpkeep().equals("1")) {
            fwnr = "保养";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        holder.txt_fwnr.setText("服务内容：" + fwnr);
        // "0" marks an unpaid order. Any other value is read as seconds and turned into
        // milliseconds by appending "000", so "1700000000" becomes 1700000000000 before
        // formatting. A non-numeric value makes Long.valueOf throw.
        if (object.getPay_time().equals("0")) {
            holder.txt_fksj.setText("付款时间：尚未付款");
        } else {
            holder.txt_fksj.setText("付款时间：" + simpleDateFormat.format(new Date(Long.valueOf(object.getPay_time() + "000"))));
        }
        KLog.d(object.getPay_time());
        holder.txt_zj.setText("总价：" + object.getTotal_price());
        String zfzt;
        if (object.getStatus().equals("1")) {
            zfzt = "已支付";
        } else {
            zfzt = "未支付";
        }
        holder.txt_zfzt.setText(zfzt);
        // Rows are recycled, so the paid branch must clear the listener; otherwise a row that once
        // showed an unpaid order would keep a pay action for that old order.
        if (object.getStatus().equals("1")) {
            holder.txt_state.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.txt_state.setText("已支付");
            holder.txt_state.setOnClickListener(null);
        } else {
            holder.txt_state.setBackgroundResource(R.drawable.mybill_button);
            holder.txt_state.setText("");
            // The listener captures this row's bean rather than its position, so the payment acts
            // on the order that was shown when the cell was bound, even if the list changes later.
            holder.txt_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context).setMessage("确定支付此订单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("payOrder"));
                            r.addBodyParameter("order_sn", object.getOrder_sn());
                            // The result arrives later through the callback. Setting the status on
                            // the bean and calling notifyDataSetChanged lets getView redraw the
                            // row as paid.
                            HttpUtil.postHttp(context, 64, r, new HttpUtil.HttpCallBack() {
                                @Override
                                public void onSuccess(int type, String result) throws JSONException {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int flag = jsonObject.getInt("flag");
                                    if (flag == 1) {
                                        object.setStatus("1");
                                        notifyDataSetChanged();
                                    } else {
                                        // Any flag other than 1 sets status "2", which
                                        // initializeViews treats as unpaid, so the pay cell keeps
                                        // its listener.
                                        object.setStatus("2");
                                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                        if (flag == 7) {
                                            new AlertDialog.Builder(context).setMessage("剩余积分不足，是否前往充值？").setPositiveButton("充值", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Utils.intentChecker(context, ChareInActivity.class);
                                                }
                                            }).setNegativeButton("取消", null).show();
                                        }
                                    }
                                }
                            });
                        }
                    }).setNegativeButton("取消", null).show();
                }
            });
        }
    }

    /**
     * Caches the row's TextViews so that findViewById runs once per inflated row rather than on
     * every bind.
     */
    public static class ViewHolder {
        public TextView txt_fwnr;
        public TextView txt_fksj;
        public TextView txt_zj;
        public TextView txt_zfzt;
        public TextView txt_orderId;
        public TextView txt_state;
        public View rootView;
        public TextView txt_sjmc;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.txt_orderId = (TextView) rootView.findViewById(R.id.txt_orderId);
            this.txt_state = (TextView) rootView.findViewById(R.id.txt_state);
            this.txt_sjmc = (TextView) rootView.findViewById(R.id.txt_sjmc);
            this.txt_fwnr = (TextView) rootView.findViewById(R.id.txt_fwnr);
            this.txt_fksj = (TextView) rootView.findViewById(R.id.txt_fksj);
            this.txt_zj = (TextView) rootView.findViewById(R.id.txt_zj);
            this.txt_zfzt = (TextView) rootView.findViewById(R.id.txt_zfzt);

        }
    }
}
