package com.ap.meebhoomi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ap.meebhoomi.model.Data;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Home screen: keeps the service addresses that SplashActivity read, and opens CommonActivity on
 * the section of the tile that is tapped.
 */
public class HomeActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Each address is stored under its section number, where MyApplication.getUrl reads it.
        List<Data> data_list = new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<List<Data>>() {}.getType());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        for (Data data : data_list) {
            editor.putString(data.id, data.url);
        }
        editor.apply();
    }

    /**
     * The onClick of every tile in activity_home; the tile's tag is its section number.
     */
    public void openSection(View v) {
        Intent intent = new Intent(HomeActivityNew.this, CommonActivity.class);
        intent.putExtra("from", Integer.parseInt((String) v.getTag()));
        startActivity(intent);
        overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
    }
}
