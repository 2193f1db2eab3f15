package com.ixtabex.xuelema.androidapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.hanya.gxls.R;

/**
 * Picks a place, started for a result: the address and city as typed, with the place's Baidu (BD-09) latitude and
 * longitude. "确定" returns them as "address", "city", "latitude" and "longitude"; leaving without it returns nothing.
 */
public class AddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        findViewById(R.id.address_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("address", text(R.id.address_edit))
                        .putExtra("city", text(R.id.address_city_edit))
                        .putExtra("latitude", number(R.id.address_lat_edit))
                        .putExtra("longitude", number(R.id.address_lng_edit)));
                finish();
            }
        });
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private double number(int id) {
        try {
            return Double.parseDouble(text(id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
