/*
 * Shows the exit screen: a five-column, searchable grid of games built from a JSON list. The list
 * is fetched over the network when a mobile or Wi-Fi connection is up, and read from a bundled
 * asset otherwise. onCreate prepares the three parallel lists and then calls loadGames once. The
 * online response also copies this app's own entry into AdConfig and may raise an update dialog.
 * Typing in the search box filters the adapter once loading has built it, and both the skip button
 * and the back key open GGAndroidBase and finish this screen.
 */
package com.pelreria.hillcarracing;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;
import com.torvidex.hillracingpvp.GGAndroidBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitpageSearchAppActivity extends AppCompatActivity {

    /**
     * These parallel lists fill in step with games, so index i in each holds the icon link, name
     * and package of the i-th JSON entry.
     */
    ArrayList<String> iconLinks;
    ArrayList<String> gameNames;
    ArrayList<String> packageNames;
    private LinearLayout contentLayout;
    private RecyclerView recyclerView;
    /**
     * Rebuilt on each load and handed to a new AppListAdapter when the response code is 200.
     */
    private List<AppInfo> games;
    private TextView skipButton;
    private ProgressBar progressBar;
    /**
     * Scratch reference to the entry being built in the parse loop; after loading it points at the
     * last entry.
     */
    private AppInfo currentGame;
    /**
     * Stays null until a load with response code 200 builds it, which is why setupSearchView
     * checks it before filtering.
     */
    private AppListAdapter adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exitpage_searchapp);

        // Both mDex settings are set to zero each time this screen is created.
        mDex.setVideoPlayMidAds(0);
        mDex.setVideoPlayOnActResult(0);


        // OneSignal is started here so that notifications are still shown while the app is in
        // front, and the device unsubscribes when the user turns notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        contentLayout = findViewById(R.id.lladView);
        setSupportActionBar(findViewById(R.id.toolbar));
        // These lists must be empty before loadGames runs, because the online parse matches
        // packageNames.get(i) against the i-th JSON entry.
        iconLinks=new ArrayList<>();
        gameNames=new ArrayList<>();
        packageNames=new ArrayList<>();
        // Loading starts before the skip button is wired, but on the online path this returns at
        // once and Volley fills the grid later from a callback on the main thread.
        loadGames();
        skipButton = findViewById(R.id.skip);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExitpageSearchAppActivity.this, GGAndroidBase.class);
                startActivity(intent);
                finish();
            }
        });


        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The link comes from a string resource, and any failure, such as no app being
                // able to open it, is swallowed so the tap does nothing.
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.privacy_policy)));
                    startActivity(myIntent);
                } catch (Exception e){}
            }
        });
    }


    /**
     * Reads the bundled list in a single read sized by available() and decodes it as UTF-8; an
     * IOException is logged and null is returned.
     */
    public String loadLocalJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("exit_json/exitpage1.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void loadGames() {
        recyclerView = findViewById(R.id.recycleview1);
        // Five columns per row; no adapter is attached until the list has been parsed.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        progressBar = findViewById(R.id.progress_bar1);

        // Online: fetch the list from the server; offline: use the bundled JSON
        if (isNetworkAvailable()) {
            // The request goes onto a new Volley queue, aimed at the URL in StringConstants.value,
            // and the listener below runs after loadGames has already returned.
            Volley.newRequestQueue(ExitpageSearchAppActivity.this).add(new StringRequest(Request.Method.GET,
                    StringConstants.value,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The reply is expected to be an object with an int response_code
                                // and a themes array whose entries carry game_name, game_package
                                // and app_icon_link; a missing key throws a JSONException, caught
                                // below, and the grid is never built.
                                JSONObject obj = new JSONObject(response);
                                int status = obj.getInt("response_code");
                                JSONArray array = obj.getJSONArray("themes");
                                games = new ArrayList<AppInfo>();
                                // The themes array is read before the code is checked, so a reply
                                // without a 200 code still needs a themes key to reach the failure
                                // toast.
                                if (status == 200) {
                                    AppLogger.logError("msg", "Status - SUCCESS");
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject obj1 = array.getJSONObject(i);
                                            currentGame = new AppInfo();
                                            currentGame.setTitle(obj1.getString("game_name"));
                                            currentGame.setPackageName(obj1.getString("game_package"));
                                            currentGame.setIconUrl(obj1.getString("app_icon_link"));
                                            iconLinks.add(obj1.getString("app_icon_link"));
                                            gameNames.add(obj1.getString("game_name"));
                                            packageNames.add(obj1.getString("game_package"));
                                            // The entry for this app carries its update and ad settings
                                            if(packageNames.get(i).equals(getPackageName()))
                                            {
                                                // packageNames.get(i) matches obj1 only because the
                                                // list started empty. Every key read here must be
                                                // present, or the JSONException aborts the whole
                                                // parse. The values go both into the shared AdConfig
                                                // fields and onto this entry, and the ad type also
                                                // goes to mDex.
                                                AdConfig.updateStatus = obj1.getString("update_status");
                                                AdConfig.updatePackage = obj1.getString("update_package");
                                                AdConfig.updateMessage = obj1.getString("update_message");
                                                AdConfig.admobAppId = obj1.getString("admob_appid");
                                                AdConfig.admobBanner = obj1.getString("admob_banner");
                                                AdConfig.admobInterstitial = obj1.getString("admob_intrestial");
                                                AdConfig.admobRewardedVideo = obj1.getString("admob_revorded_video");
                                                AdConfig.facebookInterstitial = obj1.getString("facebook_intrestial");
                                                AdConfig.facebookBanner = obj1.getString("facebook_banner");
                                                AdConfig.admobFacebook = obj1.getString("admob_facebok");
                                                mDex.setAdsType(obj1.getString("admob_facebok"));
                                                currentGame.setAdmobFacebook(obj1.getString("admob_facebok"));
                                                currentGame.setAdmobBanner(obj1.getString("admob_banner"));
                                                currentGame.setAdmobInterstitial(obj1.getString("admob_intrestial"));
                                                currentGame.setAdmobRewardedVideo(obj1.getString("admob_revorded_video"));


                                            }
                                            // The entry is added whether or not it is this app, so
                                            // the app's own listing also appears in the grid.
                                            games.add(currentGame);
                                        }

                                    // The spinner is hidden and the adapter built only after every
                                    // entry has parsed; tapping a tile opens that game's store
                                    // page, keyed by package name, through an ACTION_VIEW intent.
                                    progressBar.setVisibility(View.GONE);
                                    adapter = new AppListAdapter(getApplicationContext(), games);
                                    recyclerView.setAdapter(adapter);
                                    adapter.setClickListener(new OnAppClickListener() {
                                        @Override
                                        public void onAppClicked(AppInfo app) {
                                            String url= "https://play.google.com/store/apps/details?id="+app.packageName;

                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                            i.setData(Uri.parse(url));
                                            startActivity(i);
                                        }

                                    });

                                } else {
                                    // With any other code the spinner stays visible and no adapter
                                    // is set, so typing a search has no effect.
                                    progressBar.setVisibility(View.VISIBLE);
                                    Toast.makeText(ExitpageSearchAppActivity.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
                                }
                                // This check runs even when the code was not 200, using whatever
                                // AdConfig holds: "1" opens the update dialog, "2" opens the other
                                // dialog, and any other value shows neither. For example,
                                // update_status "2" with an update_package link shows the dialog
                                // whose yes button opens that link.
                                if(AdConfig.updateStatus.equals("1"))
                                {
                                    showUpdateDialog(AdConfig.updateMessage,AdConfig.updatePackage);

                                }
                                else if(AdConfig.updateStatus.equals("2"))
                                {
                                    showOtherDialog(AdConfig.updateMessage, AdConfig.updatePackage);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // A failed request does nothing, so the spinner keeps running and the grid
                        // stays empty.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }));
        } else {
            try {
                // The offline path reads the same format from the asset, but it copies no ad
                // settings and shows no update dialog.
                JSONObject obj = new JSONObject(loadLocalJson());
                int status = obj.getInt("response_code");
                JSONArray array = obj.getJSONArray("themes");
                games = new ArrayList<AppInfo>();
                if (status == 200) {
                    AppLogger.logError("msg", "Status - SUCCESS");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj1 = array.getJSONObject(i);
                        currentGame = new AppInfo();
                        currentGame.setTitle(obj1.getString("game_name"));
                        currentGame.setPackageName(obj1.getString("game_package"));
                        currentGame.setIconUrl(obj1.getString("app_icon_link"));
                        iconLinks.add(obj1.getString("app_icon_link"));
                        gameNames.add(obj1.getString("game_name"));
                        packageNames.add(obj1.getString("game_package"));
                        games.add(currentGame);
                    }
                    progressBar.setVisibility(View.GONE);
                    adapter = new AppListAdapter(getApplicationContext(), games);
                    recyclerView.setAdapter(adapter);
                    adapter.setClickListener(new OnAppClickListener() {
                        @Override
                        public void onAppClicked(AppInfo app) {
                            String url= "https://play.google.com/store/apps/details?id="+app.packageName;

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }

                    });

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(ExitpageSearchAppActivity.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.exitpage_menu_main, menu);
        // The search item's action view is the support SearchView, wired once when the menu is
        // first created.
        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        setupSearchView(searchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Once the list has loaded, it is filtered on every keystroke. Returning false from submit
     * leaves the SearchView's default handling in place.
     */
    private void setupSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }




    /**
     * Only a mobile or Wi-Fi network counts. A device connected only through another transport,
     * such as Ethernet, counts as offline here.
     */
    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null for a transport the device lacks, and that case counts as
        // not connected.
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }
    @Override
    public void onBackPressed() {

        // Back does what the skip button does, opening GGAndroidBase and finishing this screen, in
        // place of the default back handling.
        Intent intent = new Intent(ExitpageSearchAppActivity.this, GGAndroidBase.class);
        startActivity(intent);
        finish();

    }

    /**
     * A blocking update dialog: btnMoreApp opens url when the device is online and shows a toast
     * otherwise, dialogButtonyes closes every activity in this task through finishAffinity, and
     * dialogButton_no cancels the dialog. setCancelable(false) stops the back key and outside taps
     * from dismissing it.
     */
    public void showUpdateDialog(String message, final String url){
        final Dialog dialog = new Dialog(this, R.style.Theme_IAPTheme);
        dialog.setContentView(R.layout.dialogbox_update);
        dialog.setCancelable(false);
        TextView text = dialog.findViewById(R.id.message);
        text.setText(message);
        Button dialogButton = dialog.findViewById(R.id.dialogButton_no);
        Button updatebutton = dialog.findViewById(R.id.btnMoreApp);
        updatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isNetworkAvailable())
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                    else
                        Toast.makeText(ExitpageSearchAppActivity.this, "Please connect with internet!!!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        Button yesbutton = dialog.findViewById(R.id.dialogButtonyes);
        yesbutton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Built the same way as showUpdateDialog, but here dialogButtonyes opens url when the device
     * is online, btnMoreApp has an empty handler and does nothing, and dialogButton_no cancels the
     * dialog.
     */
    public void showOtherDialog (String message, final String url){
        final Dialog dialog = new Dialog(this, R.style.Theme_IAPTheme);
        dialog.setContentView(R.layout.dialogbox_other);
        dialog.setCancelable(false);
        TextView text = dialog.findViewById(R.id.message);
        text.setText(message);
        Button dialogButton = dialog.findViewById(R.id.dialogButton_no);
        Button updatebutton = dialog.findViewById(R.id.btnMoreApp);
        updatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        Button yesbutton = dialog.findViewById(R.id.dialogButtonyes);
        yesbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isNetworkAvailable())
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                    else
                        Toast.makeText(ExitpageSearchAppActivity.this, "Please connect with internet!!!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
