/*
 * Shows a list of the user's orders, one row each, with the order name, the service type, the
 * total in points and whether it is paid. Rows for unpaid orders get a pay button. Pressing it
 * asks for confirmation, posts "payOrder" with the order's order_sn, and updates that order's
 * status from the server's flag. Callers feed data through setObjects, addObjects, removeObject
 * and clearObjects. getView recycles row views and binds them through a ViewHolder kept in each
 * view's tag. The pay callbacks write the new status straight onto the bound ResponseBean, so the
 * next refresh redraws the row from that object.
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
import com.allevo.shellriders.persionalcenter.bean.responsebean.WdyyBean;
import com.allevo.shellriders.tools.HttpUtil;
import com.allevo.shellriders.tools.KLog;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class WdyyAdapter extends BaseAdapter {
    /**
     * setObjects stores the caller's list reference itself, so later addObjects, removeObject and
     * clearObjects change that same list.
     */
    private List<WdyyBean.ResponseBean> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public WdyyAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setObjects(List<WdyyBean.ResponseBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    public void addObjects(List<WdyyBean.ResponseBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * position indexes straight into objects; an out-of-range position makes List.remove throw
     * IndexOutOfBoundsException.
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
    public WdyyBean.ResponseBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes for every row after a removed one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A view is inflated only when the list offers none to recycle; a recycled view already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_wdyy_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final WdyyBean.ResponseBean object, final ViewHolder holder, final int position) {
        holder.txt_orderId.setText(object.getName());
        String wfnr = "";
        // The first flag equal to "1" wins, checked in the order wash, beauty, upkeep. An order
        // with none of them set shows only the "服务内容：" prefix.
        if ("1".equals(object.getWash()))
            wfnr = "洗车";
        else if ("1".equals(object.getBeauty()))
            wfnr = "美容";
        else if ("1".equals(object.getUpkeep()))
            wfnr = "保养";
        holder.txt_fwnr.setText("服务内容：" + wfnr);
        holder.txt_zj.setText("总价：" + object.getTotal_price() + "积分");
        String zfzt;
        // Only status "1" counts as paid; any other value, including the "2" set after a failed
        // payment, is shown as unpaid.
        if ("1".equals(object.getStatus())) {
            zfzt = "已支付";
            holder.txt_zfzt.setTextColor(Color.parseColor("#ffbd28"));
        } else {
            zfzt = "未支付";
            holder.txt_zfzt.setTextColor(Color.parseColor("#e76f00"));
        }
        holder.txt_zfzt.setText(zfzt);
        // The listener is cleared on paid rows because row views are recycled. A view last bound
        // to an unpaid order would otherwise keep that order's pay handler.
        if (object.getStatus().equals("1")) {
            holder.txt_state.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.txt_state.setText("已支付");
            holder.txt_state.setOnClickListener(null);
        } else {
            // For unpaid rows the action view shows the button drawable with empty text and acts
            // as the pay button.
            holder.txt_state.setBackgroundResource(R.drawable.mybill_button);
            holder.txt_state.setText("");
            holder.txt_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.d();
                    new AlertDialog.Builder(context)
                            .setMessage("确定支付此订单吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The order is identified only by order_sn. Type code 64 is
                                    // passed through to onSuccess, which does not read it.
                                    RequestParams r = new RequestParams(HttpUtil.getBaseUrlClient("payOrder"));
                                    r.addBodyParameter("order_sn", object.getOrder_sn());
                                    HttpUtil.postHttp(context, 64, r, new HttpUtil.HttpCallBack() {
                                        @Override
                                        public void onSuccess(int type, String result) throws JSONException {
                                            JSONObject jsonObject = new JSONObject(result);
                                            int flag = jsonObject.getInt("flag");
                                            // Flag 1 marks the captured item as paid, and
                                            // notifyDataSetChanged re-binds the row into its paid
                                            // state. The early return means a successful payment
                                            // shows no toast.
                                            if (flag == 1) {
                                                object.setStatus("1");
                                                notifyDataSetChanged();
                                                return;
                                            }else {
                                                // Any other flag sets status "2" and shows the
                                                // server's msg. The row stays in its unpaid form.
                                                object.setStatus("2");
                                            }
                                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                            // Flag 7 also opens a second dialog whose positive
                                            // button opens ChareInActivity through
                                            // Utils.intentChecker.
                                            if (7 == flag) {
                                                new AlertDialog.Builder(context)
                                                        .setMessage("剩余积分不足，是否前往充值？")
                                                        .setPositiveButton("充值", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Utils.intentChecker(WdyyAdapter.this.context, ChareInActivity.class);
                                                            }

                                                        }).setNegativeButton("取消", null).show();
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
     * Looks up the five row TextViews once per inflated view, so binding a recycled row does no
     * findViewById calls.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView txt_orderId;
        public TextView txt_state;
        public TextView txt_fwnr;
        public TextView txt_zj;
        public TextView txt_zfzt;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.txt_orderId = (TextView) rootView.findViewById(R.id.txt_orderId);
            this.txt_state = (TextView) rootView.findViewById(R.id.txt_state);
            this.txt_fwnr = (TextView) rootView.findViewById(R.id.txt_fwnr);
            this.txt_zj = (TextView) rootView.findViewById(R.id.txt_zj);
            this.txt_zfzt = (TextView) rootView.findViewById(R.id.txt_zfzt);
        }

    }
}
