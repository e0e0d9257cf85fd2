/*
 * Backs the 车友管家 menu grid with CygjMenuItemBean items. addObjects appends items and refreshes the
 * grid. getView inflates a cell once and keeps its child views in a ViewHolder tag, and
 * initializeViews fills the holder with a two-state icon, the title and the description.
 */
package com.allevo.shellriders.butler_riders.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.butler_riders.bean.simplebean.CygjMenuItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车友管家 menu grid: icon (its pressed drawable while the cell is pressed), title and description.
 */
public class LayoutCygjMenuItemAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Starts empty and only grows, because addObjects never clears it.
     */
    private List<CygjMenuItemBean> objects = new ArrayList<CygjMenuItemBean>();

    public LayoutCygjMenuItemAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to what is already there, so passing the same items twice shows them twice.
     */
    public void addObjects(List<CygjMenuItemBean> objects) {
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public CygjMenuItemBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when there is no recycled view. Because no parent is
            // given, the root's layout_* attributes are not applied.
            convertView = layoutInflater.inflate(R.layout.layout_cygj_menu_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(CygjMenuItemBean object, ViewHolder holder) {
        // A new drawable is built on every bind. The pressed state is added first because
        // StateListDrawable uses the first matching set, and the empty set matches any state.
        StateListDrawable icon = new StateListDrawable();
        icon.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(object.getIconPressed()));
        icon.addState(new int[]{}, context.getResources().getDrawable(object.getIcon()));
        holder.imgIcon.setImageDrawable(icon);
        holder.txtTitle.setText(object.getTitle());
        holder.txtDes.setText(object.getDes());
    }

    protected class ViewHolder {
        private ImageView imgIcon;
        private TextView txtTitle;
        private TextView txtDes;

        public ViewHolder(View view) {
            imgIcon = (ImageView) view.findViewById(R.id.imgCygjIcon);
            txtTitle = (TextView) view.findViewById(R.id.txtCygjTitle);
            txtDes = (TextView) view.findViewById(R.id.txtCygjDes);
        }
    }
}
