/*
 * Feeds a ListView with picker rows from a City list and answers SectionBar's Indexer queries.
 * Each row's section comes from section(). getView shows the letter header only where a row's
 * section differs from the row above. getStartPositionOfSection returns the first row of a
 * section. Both therefore assume that rows of one section sit next to each other, as sorting by id
 * makes them.
 */
package com.allevo.shellriders.userdcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.userdcar.list_bean.City;

import java.util.List;

/**
 * Brand rows sorted by first letter. The first row of each letter shows the letter as a header,
 * and the side index bar jumps to that row through getStartPositionOfSection.
 */
public class CitySelectorAdapter extends BaseAdapter implements Indexer {
    private Context context;
    /**
     * Stored by reference from the constructor, so changes made to the caller's list show here
     * after notifyDataSetChanged.
     */
    private List<City> list;

    public CitySelectorAdapter(Context context, List<City> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public City getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_userd_car_brand, parent, false);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_brand_letter);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_brand_name);
        City city = list.get(position);
        String letter = section(city);
        // Example: rows with sections #, A, A, B show headers on rows 0, 1 and 3; row 2 hides its
        // letter because row 1 is also A.
        boolean first = position == 0 || !letter.equals(section(list.get(position - 1)));
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(letter);
        tvName.setText(city.getName().length() == 0 ? context.getString(R.string.usedcar_any_brand) : city.getName());
        return convertView;
    }

    /** "#" for the any-brand row, else the upper-case first letter. */
    private static String section(City city) {
        String id = city.getId();
        // An id of "0#" starts with a digit and so falls in "#"; an id of "bmw" gives "B".
        return id == null || id.length() == 0 || !Character.isLetter(id.charAt(0)) ? "#" : id.substring(0, 1).toUpperCase();
    }

    @Override
    public int getStartPositionOfSection(String section) {
        for (int i = 0; i < list.size(); i++) {
            if (section(list.get(i)).equals(section)) {
                return i;
            }
        }
        // -1 when no row has that letter; SectionBar then leaves the list where it is.
        return -1;
    }
}
