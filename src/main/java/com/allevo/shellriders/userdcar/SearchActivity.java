package com.allevo.shellriders.userdcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;

/**
 * Used-car search. The typed keyword becomes the list's "car_brand": opened by the car list
 * (CarSecondListActivity.START_TYPE "1") it is handed back as the result; opened from the
 * used-car home it opens the list itself.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText etKeyword;
    /** True when the car list opened this screen for a result. */
    private boolean forResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userd_car_search);
        // START_TYPE is read once and cleared, so a later search from the home page opens the list.
        forResult = "1".equals(CarSecondListActivity.START_TYPE);
        CarSecondListActivity.START_TYPE = "";
        etKeyword = (EditText) findViewById(R.id.et_search_keyword);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.btn_search:
                String keyword = etKeyword.getText().toString().trim();
                if (forResult) {
                    Intent data = new Intent();
                    data.putExtra("car_brand", keyword);
                    setResult(RESULT_OK, data);
                } else {
                    Intent intent = new Intent(this, CarSecondListActivity.class);
                    intent.putExtra("car_brand", keyword);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }
}
