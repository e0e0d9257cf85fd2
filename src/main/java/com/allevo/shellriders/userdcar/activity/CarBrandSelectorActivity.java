/*
 * Lets the user pick a car brand from a list built from the asset carbrand.txt and hands the
 * choice back to the caller as the "car_brand" extra with RESULT_OK. The asset text is parsed as a
 * JSON array and turned into sorted City entries. Those entries are shown through
 * CitySelectorAdapter, with a SectionBar attached for jumping through the list. A tap on a row
 * finishes the activity with that row's name. A local broadcast with action
 * "second_car_brand_screen" can also supply a brand and finish the activity the same way.
 */
package com.allevo.shellriders.userdcar.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;
import com.allevo.shellriders.userdcar.adapter.CitySelectorAdapter;
import com.allevo.shellriders.userdcar.list_bean.City;
import com.allevo.shellriders.view.SectionBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CarBrandSelectorActivity extends BaseActivity {


    /**
     * Created with the activity, registered at the end of onCreate and unregistered in onDestroy,
     * so it only receives broadcasts while the activity exists.
     */
    private MyBroadcastReceiver receiver = new MyBroadcastReceiver();
    /**
     * Holds the most recently chosen brand, written by a row tap or a broadcast just before the
     * result is set.
     */
    private String car_brand = "";

    ListView lvCity;
    SectionBar sbCity;
    ImageButton leftBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userd_car_brand);
        lvCity = (ListView) findViewById(R.id.lvCity);
        sbCity = (SectionBar) findViewById(R.id.sbCity);
        leftBtn = (ImageButton) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets no brand when the back button is used.
                CarBrandSelectorActivity.this.setResult(RESULT_CANCELED);
                CarBrandSelectorActivity.this.finish();

            }
        });
        setLvCity();

        IntentFilter filter = new IntentFilter();
        filter.addAction("second_car_brand_screen");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

    }

    /**
     * Builds one City per JSON object, using "firstno" as the id and "name" as the name, plus one
     * extra entry with id "0#" and an empty name; a 3-object array gives 4 entries.
     */
    private void setLvCity() {
        List<City> listBrands = new ArrayList<City>();
        String jsonfram = readTextFromAsset(CarBrandSelectorActivity.this, "carbrand.txt");
        JSONArray brands = null;
        try {
            brands = new JSONArray(jsonfram);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs length + 1 times; for i >= 1, i - 1 maps back to the array index, so i = 1 reads
        // object 0.
        for (int i = 0; i <= brands.length(); i++) {
            City brand = new City();
            if (i == 0) {
                brand.setId(i + "#");
                brand.setName("");
            } else {
                brand.setId(brands.optJSONObject(i - 1).optString("firstno"));
                brand.setName(brands.optJSONObject(i - 1).optString("name"));
            }
            listBrands.add(brand);
        }
        // The order comes from City's own comparison; sorting happens before the adapter is built
        // so list rows and list indexes agree.
        Collections.sort(listBrands);
        CitySelectorAdapter adapter = new CitySelectorAdapter(this, listBrands);
        lvCity.setAdapter(adapter);
        // 设置右侧ScrollBar
        sbCity.setListView(lvCity);

        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same sorted list that was handed to the adapter, so the
                // tapped row and the returned name match.
                car_brand = listBrands.get(position).getName();
                Intent intent = new Intent();
                intent.putExtra("car_brand", car_brand);
                CarBrandSelectorActivity.this.setResult(Activity.RESULT_OK, intent);
                CarBrandSelectorActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    // 读取ASSETS下面的txt文件，返回字符串
    public String readTextFromAsset(Context c, String assetName) {
        // Appends a "\n" after every line read. If opening or reading throws IOException, the
        // trace is printed and the empty string is returned.
        StringBuilder sb = new StringBuilder("");
        String content = "";
        try {
            InputStream is = c.getAssets().open(assetName);
            if (is != null) {
                BufferedReader d = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                while (d.ready()) {
                    sb.append(d.readLine() + "\n");
                }
                content = sb.toString();
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }


    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The incoming broadcast intent itself is passed back as the result data, so any other
            // extras it carries reach the caller too.
            car_brand = intent.getStringExtra("car_brand");
            intent.putExtra("car_brand", car_brand);
            CarBrandSelectorActivity.this.setResult(Activity.RESULT_OK, intent);
            CarBrandSelectorActivity.this.finish();
        }
    }


}
