/*
 * Lists car clubs from ClubListRsBean.ResponseBean items using the layout_showlist row layout,
 * which has an icon, a title and a description. Callers manage rows through setObjects,
 * addObjects, removeObject and clearObjects, and each of these notifies observers. getView
 * recycles rows through a ViewHolder tag. initializeViews binds the club picture, name and car
 * series, and makes a tap on the row border open CheyouDetailsActivity with the club name as its
 * only extra.
 */
package com.allevo.shellriders.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.homepage.bean.responsebean.ClubListRsBean.ResponseBean;
import com.allevo.shellriders.pub_activity.CheyouDetailsActivity;
import com.allevo.shellriders.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容：车友会Adapter
 *
 */
public class CheYouAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until data arrives. After setObjects, this is the caller's
     * own list, and the other mutators change it in place.
     */
    private List<ResponseBean> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public CheYouAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and invalidates, so the view drops its old rows. Passing null makes
     * getCount throw.
     */
    public void setObjects(List<ResponseBean> objects) {
        this.objects = objects;
        notifyDataSetInvalidated();
    }

    public void addObjects(List<ResponseBean> objects) {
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
    public ResponseBean getItem(int position) {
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
     * Reuses a recycled row's holder from its tag and inflates only when none is offered.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_showlist, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Caches the row's child views. It is built once per inflated row.
     */
    protected class ViewHolder {

        private LinearLayout carInfoItemBorder;

        private ImageView imgIcon;

        private TextView txtTitle;

        private TextView txtDes;

        private ImageView imgSplide;

        public ViewHolder(View view) {
            carInfoItemBorder = (LinearLayout) view.findViewById(R.id.carInfoItemBorder);
            imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtDes = (TextView) view.findViewById(R.id.txtDes);
            imgSplide = (ImageView) view.findViewById(R.id.imgSplide);
        }
    }

    /**
     * Rebinds all fields and the listener on each call, because recycled rows carry the previous
     * club's state.
     */
    private void initializeViews(final ResponseBean object, ViewHolder holder, int position) {
        // Any exception from image loading is swallowed, so the title, description and click
        // handler are still set.
        try {
            Utils.loadPic(object.getPicture(), holder.imgIcon);
        } catch (Exception e) {
        }
        holder.txtTitle.setText(object.getName());
        // Adds a label prefix; for example, car "SUV" shows as "车系：SUV", and null shows as
        // "车系：null".
        holder.txtDes.setText("车系：" + object.getCar());

        // The listener captures the final bean and passes only its name, so the opened screen
        // receives nothing else about the club.
        holder.carInfoItemBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CheyouDetailsActivity.class);
                intent.putExtra("club_name", object.getName());
                context.startActivity(intent);
            }
        });
    }

}
