/*
 * Drawer-driven screen that shows one numbered section at a time. The starting number comes from
 * the "from" extra of the launching intent, or 1 when there are no extras. Each drawer entry
 * stores its number in to and calls navigation, which sets the toolbar title, closes the drawer
 * and swaps in a BaseFragment for that number. Many entries first call
 * MyApplication.isConnectingToInternet and show a toast instead when it returns false. Back
 * presses close the drawer first, then step back through CommonFragment's static web view history,
 * and only then finish with a slide animation.
 */
package com.ap.meebhoomi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

public class CommonActivity extends AppCompatActivity {
    public Activity activity;
    FragmentManager fragmentManager;
    Fragment fragment = null;
    String title = "";
    String category = "";
    String from = "";
    String search_key = "";
    /**
     * Last selected section number; it starts as 1 and is overwritten by the intent extra and by
     * every drawer tap.
     */
    int to = 1;
    Toolbar toolbar;
    DrawerLayout drawer;
    EditText searchEditText;

    SharedPreferences preferences;
    Bundle b;

    /**
     * Drawer entries, all looked up in the navigation view's header layout by initViews.
     */
    TextView menu_share, menu_home, menu_rating,menu_aboutap,menu_villageadangal,menu_youradangal,menu_villageb,menu_yourb,menu_villagemap,
    menu_aadharlinking,menu_fmb,menu_aadharstatus,menu_panstatus,menu_passportstatus,menu_spandana,menu_pnrstatus;

    SharedPreferences.Editor preferencesEditor;
    SharedPreferences sf_rating;
    SharedPreferences.Editor ef_rating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flag is set before setContentView so the window is laid out without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        b = getIntent().getExtras();
        activity = this;
        if (b != null) {
            // When extras exist but lack "from", getInt returns 0, so navigation(0) runs with an
            // empty title and a BaseFragment whose url is "".
            to = b.getInt("from");
        }
        // Must run before setSupportActionBar and the listener setup below, since toolbar, drawer
        // and every menu field are null until then.
        initViews();
        setSupportActionBar(toolbar);
        // This is the same default preferences file that preferences points to.
        sf_rating = PreferenceManager.getDefaultSharedPreferences(this);
        ef_rating = sf_rating.edit();
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(drawerToggle);
        setUpNavDrawer();
        // Called after the drawer listener and action bar are set so the toggle's indicator
        // matches the drawer's current open or closed state.
        drawerToggle.syncState();
        fragmentManager = getSupportFragmentManager();
        // Only a placeholder: the navigation(to) call at the end of onCreate replaces it with the
        // section title.
        toolbar.setTitle("MEE BHOOMI");


        // Sends a plain-text share message built from the package name; the intent goes straight
        // to startActivity with no chooser wrapper.
        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                String appPackageName = getPackageName();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "MEE BHOOMI");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome app on Google Play! " + " \nhttps://play.google.com/store/apps/details?id=" + appPackageName);

                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

        // About screen skips the connectivity check; 12 makes BaseFragment show AboutAppFragment.
        menu_aboutap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=12;
                navigation(to);
            }
        });

        menu_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                ratingPopup();
            }
        });

        menu_villageadangal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // to is assigned before the connectivity check, so it keeps the new number even
                // when navigation is refused; the same pattern repeats in the entries below.
                to=1;
                if (MyApplication.isConnectingToInternet(CommonActivity.this)) {
                    navigation(to);
                } else {
                    Toast.makeText(CommonActivity.this, "Need internet connection for this feature.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        menu_youradangal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=2;
                if (MyApplication.isConnectingToInternet(CommonActivity.this)) {
                    navigation(to);
                } else {
                    Toast.makeText(CommonActivity.this, "Need internet connection for this feature.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        menu_villageb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=3;
                if (MyApplication.isConnectingToInternet(CommonActivity.this)) {
                    navigation(to);
                } else {
                    Toast.makeText(CommonActivity.this, "Need internet connection for this feature.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        menu_yourb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=4;
                if (MyApplication.isConnectingToInternet(CommonActivity.this)) {
                    navigation(to);
                } else {
                    Toast.makeText(CommonActivity.this, "Need internet connection for this feature.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        menu_villagemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=5;
                if (MyApplication.isConnectingToInternet(CommonActivity.this)) {
                    navigation(to);
                } else {
                    Toast.makeText(CommonActivity.this, "Need internet connection for this feature.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        menu_aadharlinking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=6;
                // Entries 6, 7 and 8 navigate without checking connectivity, unlike 1 to 5, 9, 10,
                // 13 and 14.
                navigation(to);
            }
        });
        menu_fmb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=7;
                navigation(to);
            }
        });
        menu_aadharstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=8;
                navigation(to);
            }
        });

        menu_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home simply ends this activity, returning to whatever started it.
                finish();
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
            }
        });
        menu_panstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=9;
                if (MyApplication.isConnectingToInternet(CommonActivity.this)) {
                    navigation(to);
                } else {
                    Toast.makeText(CommonActivity.this, "Need internet connection for this feature.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        menu_pnrstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=13;
                if (MyApplication.isConnectingToInternet(CommonActivity.this)) {
                    navigation(to);
                } else {
                    Toast.makeText(CommonActivity.this, "Need internet connection for this feature.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        menu_passportstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=10;
                if (MyApplication.isConnectingToInternet(CommonActivity.this)) {
                    navigation(to);
                } else {
                    Toast.makeText(CommonActivity.this, "Need internet connection for this feature.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        menu_spandana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to=14;
                if (MyApplication.isConnectingToInternet(CommonActivity.this)) {
                    navigation(to);
                } else {
                    Toast.makeText(CommonActivity.this, "Need internet connection for this feature.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        navigation(to);
    }

    /**
     * Maps the section number to a toolbar title with a chained conditional: ti=7 gives "Field
     * Measurement Book(FMB)", 12 gives "Privacy Policy", and any number outside 1 to 15 gives "".
     * It then closes the drawer, asks for the options menu to be rebuilt, and replaces the
     * fragment.
     */
    private void navigation(int ti) {

        String s= ti==1?"Village Adangal":
                ti==2?"Your Adangal":
                        ti==3?"Village 1-B":
                                ti==4?"Your 1-B":
                                        ti==5?"Village Map":
                                                ti==6?"Aadhar Linking":
                                                        ti==7?"Field Measurement Book(FMB)":
                                                                ti==8?"Aadhar Status":
                                                                        ti==9?"Pan Status":
                                                                                ti==10?"PassPort Status":
                                                                                        ti==11?"Settings":
                                                                                                ti==12?"Privacy Policy":
                                                                                                        ti==13?"PNR Status":ti==14?"Spandana":
                                                                                                                ti==15?"Bhoo Seva":"";
        toolbar.setTitle(s);
        drawer.closeDrawer(GravityCompat.START);
        invalidateOptionsMenu();
        // A fresh BaseFragment each time; the transaction is not added to the back stack, so Back
        // never returns to an earlier section and is handled only by onBackPressed.
        fragment = BaseFragment.newInstance(ti);
        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        // Runs after every navigation, including the initial one from onCreate.
        MyApplication.showAds();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Entries live in header view 0, not in the navigation menu, so each id must exist in that
        // header or findViewById returns null and the listener setup in onCreate throws.
        View header = navigationView.getHeaderView(0);
        menu_share = header.findViewById(R.id.menu_share);
        menu_home = header.findViewById(R.id.menu_home);
        menu_rating = header.findViewById(R.id.menu_rateus);
        menu_aboutap = header.findViewById(R.id.menu_abtapp);
        menu_villageadangal = header.findViewById(R.id.menu_villageadangal);
        menu_youradangal = header.findViewById(R.id.menu_youradangal);
        menu_villageb = header.findViewById(R.id.menu_villageb);
        menu_yourb = header.findViewById(R.id.menu_yourb);
        menu_villagemap = header.findViewById(R.id.menu_villagemap);
        menu_aadharlinking = header.findViewById(R.id.menu_aadharlinking);
        menu_fmb = header.findViewById(R.id.menu_fmb);
        menu_aadharstatus = header.findViewById(R.id.menu_aadharstatus);
        menu_panstatus = header.findViewById(R.id.menu_panstatus);
        menu_passportstatus = header.findViewById(R.id.menu_passportstatus);
        menu_spandana = header.findViewById(R.id.menu_spandana);
        menu_pnrstatus = header.findViewById(R.id.menu_pnrstatus);
    }

    /**
     * Shows a non-cancelable dialog, so only its ok and cancel views close it; cancel just
     * dismisses.
     */
    public void ratingPopup() {
        final Dialog myDialog;
        myDialog = new Dialog(CommonActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.rating_layout);
        myDialog.setCancelable(false);



        TextView ok = myDialog.findViewById(R.id.ok);
        TextView cancel = myDialog.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();

            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                // apply() writes the flag asynchronously to the default preferences file.
                ef_rating.putBoolean("ratingflag", true);
                ef_rating.apply();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Tries the market: scheme first; if no installed app handles it,
                    // ActivityNotFoundException triggers the web page fallback.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        myDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer consumes the press first, then web history, and finishing
        // happens only when neither applies.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if(CommonFragment.webview!=null&&CommonFragment.webview.canGoBack()){
            CommonFragment.webview.goBack();
        }else {
            finish();
            overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
        }
    }


    /**
     * getSupportActionBar is non-null here because setSupportActionBar(toolbar) ran before this
     * call; the toolbar's navigation button toggles the drawer open or closed.
     */
    private void setUpNavDrawer() {
        if (toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
            });
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
