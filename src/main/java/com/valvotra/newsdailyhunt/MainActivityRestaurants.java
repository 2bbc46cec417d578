/*
 * Builds the app's main screen: onCreate wires the header buttons and every navigation-drawer
 * entry, then setUpDrawer loads ActivityUserChoice into container_body as the base screen. Drawer
 * entries either start other activities or push fragments through changeFragment, which records
 * each swap on the back stack, so onBackPressed first unwinds those fragments and shows the quit
 * dialog only when the stack is empty. The drawer, slide menu, fragment manager and header views
 * are kept in static fields shared with the static homeOnclickListener; each new instance
 * overwrites them in onCreate. At startup a stored device token is reused and sent through
 * UpdateDevicetoken, otherwise getRegId registers with GCM on a background thread and uploads the
 * new id. The rating flow runs as two chained dialogs, customrate1 then customrate2.
 */
package com.valvotra.newsdailyhunt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.newsdailyhunt.activity.ActivitySearch;
import com.valvotra.newsdailyhunt.activity.ActivityTMC;
import com.valvotra.newsdailyhunt.activity.SecondActivity;
import com.valvotra.newsdailyhunt.fragments.ActivitySuggestion;
import com.valvotra.newsdailyhunt.fragments.ActivityUserChoice;
import com.valvotra.newsdailyhunt.fragments.FragmentDisplayListSearch;
import com.valvotra.newsdailyhunt.fragments.FragmentShare;
import com.valvotra.newsdailyhunt.webserrvice.Helper;
import com.valvotra.newsdailyhunt.webserrvice.ProfileSessionManager;
import com.valvotra.newsdailyhunt.webserrvice.UpdateDevicetoken;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class MainActivityRestaurants extends FragmentActivity {

    Activity act;
    Button btnYes, btnNo;
    public static RecyclerView rviewmenu;
    public static RelativeLayout rlheadercolor;
    RelativeLayout rlmenu;
    TextView txtTitle;
    public static GridLayoutManager lLayout;
    ImageView btn_slideMenu;
    /**
     * Static, so each onCreate replaces it with the newest instance's manager and any code reading
     * it sees that instance.
     */
    public static FragmentManager fragmentmanager;
    /**
     * Assigned in setUpDrawer, not directly in onCreate; homeOnclickListener and every drawer
     * handler read it, so they work only after setUpDrawer has run.
     */
    public static DrawerLayout mDrawerLayout;
    public static RelativeLayout slideMenu;
    ImageView imghome;
    ImageView imgWishButton, imgsearch;
    ProfileSessionManager profsession;

    Fragment fragment = null;
    /**
     * Passed unchanged as the sender argument to gcm.register in getRegId.
     */
    String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";
    GoogleCloudMessaging gcm;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute on the main
     * thread; AsyncTask delivers onPostExecute only after doInBackground has returned.
     */
    String regid;
    AsyncTask<Void, Void, Void> mRegisterTask;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maingrocery);
        act = this;

        fragmentmanager = getSupportFragmentManager();

        profsession = new ProfileSessionManager(MainActivityRestaurants.this);

        rlheadercolor = findViewById(R.id.rlheadercolor);
        txtTitle = findViewById(R.id.txttitle);
        rviewmenu = findViewById(R.id.rviewmenu);
        lLayout = new GridLayoutManager(MainActivityRestaurants.this, 1);
        // Keeps the soft keyboard hidden when this screen opens, even if a focused view would
        // normally show it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        txtTitle.setText("Sarkari Naukari Hub");
        txtTitle.setVisibility(View.VISIBLE);
        final ImageView imgsearch = findViewById(R.id.imgsearch);
        imghome = findViewById(R.id.imghome);

        imgsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityRestaurants.this, ActivitySearch.class);
                startActivity(intent);
            }
        });
        imghome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header home icon reuses the back logic, so it pops one pushed fragment or,
                // with an empty back stack, starts the exit flow.
                onBackPressed();
            }
        });

        //slide menu
        rlmenu = findViewById(R.id.header_left_lay);
        btn_slideMenu = findViewById(R.id.ic_main_menu);
        // The icon and the whole left header area share one static listener, so a tap on either
        // toggles the drawer.
        btn_slideMenu.setOnClickListener(homeOnclickListener);
        rlmenu.setOnClickListener(homeOnclickListener);

        // Must be found before setUpDrawer runs, because setUpDrawer closes this view and the
        // toggle listener tests it.
        slideMenu = findViewById(R.id.fragment_navigation_drawer);


        LinearLayout lncontactus = findViewById(R.id.lncontactus);
        TextView txtcontactus = findViewById(R.id.txtcontactus);
        ImageView imgcontactus = findViewById(R.id.imgcontactus);

        // Each drawer entry registers the same action on its row, its label and its icon, so a tap
        // anywhere on the entry behaves the same; every handler closes the drawer before
        // navigating.
        lncontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                Intent i = new Intent(MainActivityRestaurants.this, ActivitySuggestion.class);
                startActivity(i);
            }
        });
        txtcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                Intent i = new Intent(MainActivityRestaurants.this, ActivitySuggestion.class);
                startActivity(i);
            }
        });
        imgcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                Intent i = new Intent(MainActivityRestaurants.this, ActivitySuggestion.class);
                startActivity(i);
            }
        });

        ImageView imgofferedby = findViewById(R.id.imgofferedby);

        imgofferedby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                // Starts whichever installed app handles ACTION_VIEW for this web address.
                Uri uri = Uri.parse("http://www.devstudio.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });


        LinearLayout lnshare = findViewById(R.id.lnshare);
        TextView txtshare = findViewById(R.id.txtshare);
        ImageView imgshare = findViewById(R.id.imgshare);
        lnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                // Pushed through changeFragment, so a back press from the share screen returns to
                // the previous fragment.
                changeFragment(new FragmentShare());
            }
        });
        txtshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                changeFragment(new FragmentShare());
            }
        });
        imgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                changeFragment(new FragmentShare());
            }
        });

        LinearLayout lnrateus = findViewById(R.id.lnrateus);
        TextView txtrateus = findViewById(R.id.txtrateus);
        ImageView imgrateus = findViewById(R.id.imgrateus);
        lnrateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                // Starts the two-step rating flow; the second dialog appears only if Yes is chosen
                // in the first.
                customrate1();
            }
        });
        txtrateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                customrate1();
            }
        });
        imgrateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                customrate1();
            }
        });

        LinearLayout lntmc = findViewById(R.id.lntmc);
        TextView txttmc = findViewById(R.id.txttmc);
        ImageView imgtmc = findViewById(R.id.imgtmc);
        lntmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                // Passed to changeFragment, so ActivityTMC must be a Fragment subclass despite its
                // name.
                changeFragment(new ActivityTMC());
            }
        });
        txttmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                changeFragment(new ActivityTMC());
            }
        });
        imgtmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                changeFragment(new ActivityTMC());
            }
        });


        LinearLayout lnhome = findViewById(R.id.lnhome);
        TextView txthome = findViewById(R.id.txthome);
        ImageView imghomed = findViewById(R.id.imghomed);
        lnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                Intent intent = new Intent(MainActivityRestaurants.this, MainActivityRestaurants.class);
                // NEW_TASK together with CLEAR_TASK discards every activity in the task, so the
                // home entry rebuilds this screen from scratch with an empty fragment back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Ends the current instance so it is not left behind the fresh one.
                finish();
            }
        });
        txthome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                Intent intent = new Intent(MainActivityRestaurants.this, MainActivityRestaurants.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        imghomed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(slideMenu);
                Intent intent = new Intent(MainActivityRestaurants.this, MainActivityRestaurants.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        // Runs after the listeners are attached but before any click can be handled, so
        // mDrawerLayout is set by the time a handler uses it.
        setUpDrawer();

        try {


            String device_token = profsession.GetSharedPreferences("devicetoken");
            // A non-empty stored token is written back under the same key and sent with
            // UpdateDevicetoken; a null or empty one leads to a fresh GCM registration instead.
            if(device_token!=null && device_token.length()!=0){
                profsession.SetSharedPreferences("devicetoken", device_token);
                new UpdateDevicetoken(MainActivityRestaurants.this,"false");

            }else {
                getRegId();
            }
        }catch (Exception ev){
            getRegId();
            System.out.print(ev.getMessage());
        }

    }

    /**
     * Static so it can be attached without an instance; it toggles whichever drawer and slide menu
     * the latest onCreate stored.
     */
    public static View.OnClickListener homeOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            if (mDrawerLayout.isDrawerOpen(slideMenu)) {
                mDrawerLayout.closeDrawer(slideMenu);
            } else {
                mDrawerLayout.openDrawer(slideMenu);
            }
        }
    };
    private void setUpDrawer() {

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Alpha 0 makes the scrim fully transparent, so the content behind an open drawer is not
        // dimmed.
        mDrawerLayout.setScrimColor(Color.parseColor("#00000000")); // set Scrim color in Activity

        // Every callback of this listener is empty, so registering it changes no behaviour.
        mDrawerLayout.setDrawerListener(mDrawerListener);

        fragment = new ActivityUserChoice();
        // Committed without addToBackStack, so this base fragment sits below the back stack and
        // the entry count is 0 while it shows.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();

        // Starts with the drawer closed regardless of its previous state.
        mDrawerLayout.closeDrawer(slideMenu);

    }

    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerOpened(View view) {
        }

        @Override
        public void onDrawerClosed(View view) {
        }

        @Override
        public void onDrawerSlide(View view, float slideArg) {
        }

        @Override
        public void onDrawerStateChanged(int status) {
        }
    };

    /**
     * Replaces the content area with targetFragment and records the swap on the back stack. The
     * four animations cover forward enter/exit and the reverse pop enter/exit. Each call adds one
     * unnamed entry: opening Share then TMC gives a count of 2, two back presses return to
     * ActivityUserChoice, and a third shows the quit dialog.
     */
    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.container_body, targetFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void onBackPressed() {
        // A non-zero count means a pushed fragment is showing, and the default handling pops it.
        if(getSupportFragmentManager().getBackStackEntryCount()!=0) {
            super.onBackPressed();
        }
        else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            MainActivityRestaurants.this.customexit();
        }

    }

    @Override
    protected void onResume() {

        // When the static flag equals 1, the search-results fragment is pushed once and the flag
        // is reset to 0 so later resumes do not push it again; this runs before super.onResume.
        if(Helper.ishomesearch==1){
            changeFragment(new FragmentDisplayListSearch());
            Helper.ishomesearch = 0;
        }

        super.onResume();
    }

    //quit dialog
    public void customexit()
    {
        // SecondActivity is started first and the quit dialog is then built on this activity.
        Intent i = new Intent(MainActivityRestaurants.this, SecondActivity.class);
        startActivity(i);
        final Dialog dialog = new Dialog(this);
        Log.i("Dialog", "Created");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_dialog_quit);
        dialog.closeOptionsMenu();

        final Button btnYes = dialog.findViewById(R.id.dialog_quit_button_yes);
        final Button btnNo = dialog.findViewById(R.id.dialog_quit_button_no);
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Yes ends the whole process at once, so no further lifecycle callbacks of this
                // activity run.
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Set after show; with cancelable true the back key closes the dialog, the same as
        // pressing No.
        dialog.setCancelable(true);


    }

    /**
     * First rating prompt: Yes dismisses it and opens customrate2, No only dismisses it.
     */
    public void customrate1()
    {
        final Dialog dialog = new Dialog(this);
        Log.i("Dialog", "Created");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.customalertrate1);
        dialog.closeOptionsMenu();

        final Button btnYes = dialog.findViewById(R.id.btnyes);
        final Button btnNo = dialog.findViewById(R.id.btnno);
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                customrate2();

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(true);


    }

    public void customrate2()
    {
        final Dialog dialog = new Dialog(this);
        Log.i("Dialog", "Created");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.customalertrate2);
        dialog.closeOptionsMenu();

        final Button btnYes = dialog.findViewById(R.id.btnyes);
        final Button btnNo = dialog.findViewById(R.id.btnno);
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With no network a toast is shown instead of opening the store page; neither
                // branch dismisses the dialog, so it stays open after Yes.
                if(profsession.isNetworkAvailable()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);


                    // Opens this app's Play Store listing in whichever app handles the link.
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valvotra.newsdailyhunt"));
                    startActivity(i);
                }else {
                    new CustomToast(MainActivityRestaurants.this).showToastError("Check your internet connection");
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(true);


    }
    /**
     * Shows a title-less dialog with the customalertworking layout and no button handlers; it
     * closes only by the platform's default cancel behaviour.
     */
    public void alertworking()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customalertworking);
        dialog.show();
    }

    /***********************************
     * Method to get registration id
     * Allocation from GCM
     *********************************/
    public void getRegId(){
        // gcm.register performs blocking network I/O, so it runs in doInBackground off the main
        // thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // Created once and reused by later calls of getRegId on this instance.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(MainActivityRestaurants.this);
                    }
                    regid = gcm.register(PROJECT_NUMBER);

                    // Only ids longer than 20 characters are saved; a null or shorter id leaves
                    // the stored token unchanged.
                    if(regid!=null && regid.length()>20) {

                        profsession.SetSharedPreferences("devicetoken", regid);

                    }

                    // The message is returned to onPostExecute, which does not use it.
                    msg = "Device registered, registration ID=" + regid;

                    Log.i("GCM", "Device registered");
                } catch (IOException ex) {
                    // On an I/O failure regid keeps its earlier value, null on the first attempt,
                    // so onPostExecute skips the upload.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

                // Uploads only when regid passes the same length test used for saving and the
                // stored token is longer than 10 characters. For a 25-character id: it is saved,
                // 25 > 20 and the stored length 25 > 10, so UpdateDevicetoken is sent.
                if (regid != null && regid.length() > 20 && profsession.GetSharedPreferences("devicetoken").length()>10) {


                    new UpdateDevicetoken(MainActivityRestaurants.this,"false");


                }

            }
        }.execute(null, null, null);
    }


}
