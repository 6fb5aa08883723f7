/*
 * Shows an exit screen. On creation it wires both the yes and no labels to finish the activity,
 * fetches a JSON list of apps with one Volley GET and, when a network is available, loads a native
 * express ad into the ad row. The success listener clears the three shared lists in Utils, refills
 * them in step from the response's "data" array and hands them to a BackActivityListAdapter bound
 * to the list view. Back must be pressed twice within five seconds to leave, and onDestroy stops
 * the request queue that SearchCall created.
 */
package com.code.car_scan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity implements AdListener {
    private LinearLayout adView;
    LinearLayout llAdsGoogle;
    private static LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    private LinearLayout linear;
    ListView list;
    TextView yes, no;
    /**
     * Set by the first back press and cleared by a delayed task; while it is true, the next back
     * press exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Created in SearchCall, which onCreate calls, and dereferenced in onDestroy.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_activity);



        llAdsGoogle = findViewById(R.id.llAds);
        linear = findViewById(R.id.linear);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);

        // Both labels close this screen in the same way; neither has any other effect.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        list = findViewById(R.id.list);
        // The request is queued before the network check, so it is sent even when offline; in that
        // case the error listener only logs. The list view is looked up first because the success
        // listener sets its adapter.
        SearchCall();



        // Online, the ad container is shown, linear is hidden and an ad is requested; offline,
        // only the ad container is hidden and linear keeps its layout visibility.
        if (CheckInternet.isNetworkAvailable(BackActivity.this)) {
        llAdsGoogle.setVisibility(View.VISIBLE);
        linear.setVisibility(View.GONE);
            NativeExpressAdView adView = findViewById(R.id.adView11);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);

    } else {
        llAdsGoogle.setVisibility(View.GONE);
    }

    }

    /**
     * Builds a new request queue on each call and issues one GET for the app list, whose result
     * arrives on the success or error listener below.
     */
    public void SearchCall() {
        // The queue is kept so that onDestroy can stop its threads.
        queue = Volley.newRequestQueue(this);
        // The endpoint can be replaced through the categoryurl system property; otherwise the
        // built-in default is used.
        String categoryurl = System.getProperty("categoryurl", "https://api.example/admin_management/api/v1/pmb_splash/92/2");
        StringRequest mycatReq = new StringRequest(Request.Method.GET, categoryurl,
                SearchCallsucsessListner(), SearchCallerrorListner());
        // Example: a 5000 ms timeout with zero retries means a server that never answers produces
        // one error callback after about five seconds, with no repeated attempts.
        int socketTimeout = 5000;
        // single attempt, no retries
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mycatReq.setRetryPolicy(policy);
        queue.add(mycatReq);

    }

    /**
     * Fills the Utils lists so that index i in each of the three lists describes the same app.
     */
    private Response.Listener<String> SearchCallsucsessListner() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The lists are static and outlive this activity, so clearing first stops
                    // entries from piling up when the request runs again.
                    Utils.listUrl.clear();
                    Utils.listIcon.clear();
                    Utils.listName.clear();

                    JSONObject jObject = new JSONObject(response);
                    // A missing "data" key or a malformed body throws JSONException, which is
                    // caught below; the lists then stay empty or partly filled, and the adapter is
                    // still set.
                    JSONArray jArray = jObject.getJSONArray("data");

                    System.out.println("jArray APP--");
                    System.out.println("jArray APP--" + jArray.length());

                    for (int d = 0; d < jArray.length(); d++) {
                        JSONObject objJson = jArray.getJSONObject(d);
                        // getString throws if any of the three keys is missing, which ends the
                        // loop at that entry and keeps the entries added before it.
                        String app_name = objJson.getString("app_name");
                        String app_link = objJson.getString("app_link");
                        String app_icon = objJson.getString("app_icon");

                        Utils.listIcon.add(app_icon);
                        Utils.listName.add(app_name);
                        Utils.listUrl.add(app_link);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter keeps references to these same static lists, so a later clear
                // through Utils changes what it shows.
                BackActivityListAdapter back_adapter = new BackActivityListAdapter(BackActivity.this, Utils.listIcon, Utils.listName, Utils.listUrl);
                list.setAdapter(back_adapter);

            }
        };
    }

    private Response.ErrorListener SearchCallerrorListner() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the list keeps whatever adapter it had, which is none
                // on a first load.
                Log.e("category error from ", "" + error);
            }
        };
    }



    @Override
    public void onBackPressed() {
        // Example: a first press at 0 s sets the flag and shows the toast; a second press at 3 s
        // exits through super; a press at 6 s only starts a new cycle because the reset ran at 5
        // s.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            // require a second back press within 5 seconds to exit
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The Handler is created on the main thread, so the reset runs there; it is not
            // cancelled if the activity ends first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatch threads so they do not keep running after the activity is
        // gone.
        queue.stop();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
