/*
 * Feeds the personal-center menu grid from an internal list that only grows: addObjects appends
 * and refreshes, and there is no way to remove or clear items. Each getView inflates or reuses a
 * row, builds an icon whose pressed state uses icon_pressed and whose default uses icon, and sets
 * the title.
 */
package com.allevo.shellriders.persionalcenter.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.persionalcenter.bean.simplebean.PcUserMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心菜单网格：每项一个图标（按下时换成 icon_pressed）和标题。
 */
public class LayoutPcUsermenuAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Owned by the adapter: addObjects copies the elements in, so later changes to the caller's
     * list do not show here.
     */
    private List<PcUserMenuBean> objects = new ArrayList<PcUserMenuBean>();

    public LayoutPcUsermenuAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Calling this twice with the same menu shows every item twice.
     */
    public void addObjects(List<PcUserMenuBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public PcUserMenuBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_pc_usermenu_item, parent, false);
        }
        PcUserMenuBean bean = getItem(position);
        // A new drawable is built on every bind, reused rows included, because the two icons
        // differ per item.
        StateListDrawable icon = new StateListDrawable();
        icon.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(bean.getIcon_pressed()));
        // The empty state set matches any state, so it must come after the pressed entry:
        // StateListDrawable picks the first match, and in the reverse order the pressed icon would
        // never show.
        icon.addState(new int[]{}, context.getResources().getDrawable(bean.getIcon()));
        ((ImageView) convertView.findViewById(R.id.pcMenuIcon)).setImageDrawable(icon);
        ((TextView) convertView.findViewById(R.id.pcMenuTitle)).setText(bean.getTitle());
        return convertView;
    }
}
