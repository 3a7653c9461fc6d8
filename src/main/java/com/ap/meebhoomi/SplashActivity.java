/*
 * Shows a full-screen splash with a progress bar while it reads the "meebhoomi" node of the
 * Firebase Realtime Database once. Each child is mapped to a Data object, the list is turned into
 * a JSON string with Gson, and that string is handed to HomeActivityNew before the splash closes.
 */
package com.ap.meebhoomi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ap.meebhoomi.model.Data;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Holds the JSON of the last successful read, so it stays empty until onDataChange runs and
     * other classes can read it without the intent extra.
     */
    public static  String data="";
    ProgressBar progressBar;

    public String filename="meebhoomiservices.json";



    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash); // sets the layout for the splash screen
        progressBar = findViewById(R.id.progressbar);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The read is asynchronous, so onCreate returns at once and the next screen starts only
        // from a callback.
        get_data();



    }


    private void get_data() {
        progressBar.setVisibility(View.VISIBLE);
        // Reads the children under "meebhoomi" once; the listener is not kept after that.
        FirebaseDatabase.getInstance().getReference().child("meebhoomi").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Children are added in the order the snapshot returns them, one Data object per
                // child.
                List<Data> data_list=new ArrayList<>();
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    data_list.add(postSnapshot.getValue(Data.class));
                }

                // Kept in the static field; an empty node gives "[]".
                data = new Gson().toJson( data_list);
                Intent intent=new Intent(SplashActivity.this,HomeActivityNew.class);
                // The extra "data" carries the same JSON string as the static field.
                intent.putExtra("data",data);
                startActivity(intent);
                overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
                // Calling finish removes the splash from the back stack, so pressing back on the
                // home screen does not reopen it.
                finish();
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure the splash screen stays open, shows the error and nothing is started.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SplashActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();

            }
        });


    }
}
