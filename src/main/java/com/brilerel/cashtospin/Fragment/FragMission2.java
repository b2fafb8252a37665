/*
 * Runs the daily mission screen from the layout fragment_frag_mission2, in click mode when
 * DataManager.gettask() returns 0 and in download mode otherwise. onCreateView sets the texts,
 * shows a banner or native ad, and hooks the shared Native_Banner interstitial. The button calls
 * showad, and a click on the shown ad either completes the task at once or arms a package-install
 * receiver. Both paths end in successclick, which POSTs encoded user identifiers and stores the
 * returned wallet amount. The click, success and task flags and the receiver br tie the ad
 * callbacks to onAttach and onDetach.
 */
package com.brilerel.cashtospin.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brilerel.cashtospin.R;
import com.brilerel.cashtospin.activity.MainActivity;
import com.brilerel.cashtospin.dialog.Animation;
import com.brilerel.cashtospin.dialog.FancyAlertDialog;
import com.brilerel.cashtospin.dialog.FancyAlertDialogListener;
import com.brilerel.cashtospin.dialog.Icon;
import com.brilerel.cashtospin.other.Constant;
import com.brilerel.cashtospin.other.DataManager;
import com.brilerel.cashtospin.other.EnclosedData;
import com.brilerel.cashtospin.other.Method;
import com.brilerel.cashtospin.other.MySingleton;
import com.brilerel.cashtospin.other.Native_Banner;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragMission2 extends Fragment {

    TextView mission, btnad;
    DataManager manager;
    Context con;
    public InterstitialAd mInterstitialAdMob1;
    NativeAdLayout nativeAdLayout;
    public static String AdsLog = "AdsLog";
    public static AdRequest adRequest;
    public CountDownTimer tm, tmm;
    /**
     * Non-null only while a download task waits for an install. Each unregister call in this class
     * checks it before using it.
     */
    public BroadcastReceiver br;
    /**
     * Filled in onCreateView from the arguments key "adid".
     */
    public String adid = "";
    /**
     * click marks any ad click, and success marks the start of a reward request. task marks that a
     * download receiver was armed, and show marks a completion dialog skipped while
     * MainActivity.active was false.
     */
    public boolean click = false, success = false, task = false, show = false;

    public FragMission2() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // con is refreshed to the new host before the receiver check runs.
        super.onAttach(context);
        con = context;


        // A reattach unregisters the held receiver only once a download task has armed one.
        if (task) {
            if (br != null)
                con.unregisterReceiver(br);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // leaving the screen ends the download task: stop listening for installs
        if (br != null) {
            con.unregisterReceiver(br);
            // With br null, a repeated detach or ad click does not unregister the same receiver
            // again, which Context.unregisterReceiver would reject.
            br = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        con = getActivity();
        // Without an arguments bundle, getArguments() is null and this line throws.
        adid = getArguments().getString("adid");
        View view = inflater.inflate(R.layout.fragment_frag_mission2, container, false);
        manager = new DataManager(con);
        // Runs ahead of any successclick, which depends on Constant.showdialog and
        // Constant.hidedialog.
        Constant.setDialog(con);
        btnad = view.findViewById(R.id.btnad);
        mission = view.findViewById(R.id.mission_recycle);
        nativeAdLayout = view.findViewById(R.id.nativeadd);
        // Reset on each view creation.
        show = false;


        // 0 selects the click texts, and any other value selects the download texts. The "" prefix
        // converts the getter results into Strings.
        if (manager.gettask() == 0) {
            mission.setText("" + manager.todayTaskMsgClick());
            btnad.setText("" + manager.todayTaskButtonMsgClick());
        } else {
            mission.setText("" + manager.todayTaskMsgDownload());
            btnad.setText("" + manager.todayTaskButtonMsgDownload());
        }

        LinearLayout adll = view.findViewById(R.id.mission_adll);

        // Native_Banner.interstitialAd is static and holds one listener, so the latest view's
        // listener replaces any earlier one.
        Native_Banner.interstitialAd.setAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The failure toast appears only when the ad is closed with no click and no
                // success. The mode picks its wording.
                if (!success && !click) {
                    if (manager.gettask() == 0) {
                        TastyToast.makeText(con, "Click Failed", Toast.LENGTH_LONG, TastyToast.ERROR);
                    } else {
                        TastyToast.makeText(con, "Download Task Failed", Toast.LENGTH_LONG, TastyToast.ERROR);
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked callback

                Log.e("Err", "Ad is Clicked");
                // Set before the mode check, so a download task that is still waiting shows no
                // failure on dismissal.
                click = true;

                if (manager.gettask() == 0) {
                    // A click completes a click task immediately, and the reward request follows.
                    success = true;
                    TastyToast.makeText(con, "Hit Success", Toast.LENGTH_LONG, TastyToast.SUCCESS);
                    successclick();
                } else {
                    task = true;
                    // Removing an earlier receiver keeps a single registration even after repeated
                    // ad clicks.
                    if (br != null)
                        con.unregisterReceiver(br);
                    // The download task completes once, at the next package install
                    br = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // The intent is not examined, so the first package added from now on
                            // completes the task.
                            con.unregisterReceiver(this);
                            br = null;
                            success = true;
                            TastyToast.makeText(con, "Install Success", Toast.LENGTH_LONG, TastyToast.SUCCESS);
                            successclick();
                        }
                    };
                    IntentFilter ifilter = new IntentFilter();
                    ifilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    // Package broadcasts carry a package: URI, which the filter only matches when
                    // this scheme is added.
                    ifilter.addDataScheme("package");
                    // Registered on con, the same context that every unregister here uses.
                    con.registerReceiver(br, ifilter);
                }

            }

            @Override
            public void onLoggingImpression(Ad ad) {


            }

            @Override
            public void onInterstitialActivityDestroyed() {
                // Method not used
            }

            @Override
            public void onRewardedAdCompleted() {
                // Android onReward callback
            }

            @Override
            public void onRewardedAdServerSucceeded() {
                // Android onRewardServerSuccess callback
            }

            @Override
            public void onRewardedAdServerFailed() {
                // Android onServerSideRewardFail callback
            }
        });


        btnad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showad();
            }
        });

        // When Constant.dt is 0, a banner fills adll. Otherwise the native layout is shown and
        // filled while Native_Banner.val is true, and hidden when it is false.
        if (Constant.dt == 0) {
            Method.BannerAd(adll, con);
        } else {

            if (Native_Banner.val) {
                nativeAdLayout.setVisibility(View.VISIBLE);
                Native_Banner.inflateAd(con, nativeAdLayout);
                Log.e("err", "Error");
            } else {
                nativeAdLayout.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public void showad() {
        // When Constant.dt is not 0, each tap shows the toast, and Native_Banner.showAd runs only
        // if the interstitial is loaded. An unloaded ad leaves the user to tap again.
        if (Constant.dt != 0) {
            if (Constant.dt == 0) {
                mInterstitialAdMob1.show();
            } else {
                TastyToast.makeText(con, "Ad is Loading Plz Wait", Toast.LENGTH_SHORT, TastyToast.SUCCESS);
                if (Native_Banner.interstitialAd.isAdLoaded()) {
                    Native_Banner.showAd();
                }
            }
        } else {
            // When Constant.dt is 0, a dialog that cannot be cancelled replaces the ad, and its OK
            // button does nothing.
            new FancyAlertDialog.Builder(con)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("Ad is Blocked Try Again Tommoroow")
                    .setPositiveBtnText("Ok")
                    .setAnimation(Animation.POP)
                    .setIcon(R.drawable.ic_star_border, Icon.Visible)
                    .isCancellable(false)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {


                        }
                    })
                    .build();
        }
    }

    public void successclick() {

        // Constant.Prms is filled by this call and read on the next line.
        Constant.SetDailyCheckinParams();
        // Captured so that getParams, which Volley calls later, reads the same field names.
        final List prms = Constant.Prms;
        // Hidden again in the response path and in the error path.
        Constant.showdialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Urls.get(8).toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Constant.hidedialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray jsonArray = obj.getJSONArray("errorResult");
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            int errcode = jsonObject.getInt("errorcode");
                            // errorcode 0 means success. Any other code shows errormsg with a
                            // Retry button.
                            if (errcode == 0) {

                                JSONArray resultarray = obj.getJSONArray("result");
                                JSONObject res = resultarray.getJSONObject(0);
                                // A missing userTableEntity makes getJSONObject throw, which leads
                                // to the catch block's Retry dialog.
                                JSONObject userdata = res.getJSONObject("userTableEntity");

                                JSONArray wallet = obj.getJSONArray("walletEntity");
                                JSONObject wlt = wallet.optJSONObject(0);
                                int walletamount = wlt.getInt("walletamount");
                                // walletamount from walletEntity goes to the manager, then
                                // MainActivity redraws the coins.
                                manager.updatecoin(walletamount);
                                ((MainActivity) con).setcoin();
                                manager.updatetcheck(1);

                                // If MainActivity is not active, show is set instead of building
                                // the dialog.
                                if (MainActivity.active) {
                                    show = false;
                                    new FancyAlertDialog.Builder(con)
                                            .setTitle(con.getResources().getString(R.string.app_name))
                                            .setMessage("Task Completed Plz Visit Tomorrow")
                                            .setPositiveBtnText("Ok")
                                            .setAnimation(Animation.POP)
                                            .setIcon(R.drawable.ic_star_border, Icon.Visible)
                                            .isCancellable(false)
                                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                                @Override
                                                public void OnClick() {

                                                    ((MainActivity) con).onBackPressed();
                                                }
                                            })
                                            .build();
                                } else {
                                    show = true;
                                }

                            } else {

                                new FancyAlertDialog.Builder(con)
                                        .setTitle(con.getResources().getString(R.string.app_name))
                                        .setMessage(jsonObject.getString("errormsg"))
                                        .setPositiveBtnText("Retry")
                                        .setAnimation(Animation.POP)
                                        .isCancellable(false)
                                        .OnPositiveClicked(new FancyAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                                // Retry runs the whole method again, rebuilding the
                                                // parameters and sending a new POST.
                                                successclick();
                                            }
                                        })
                                        .build();
                            }


                        } catch (JSONException e) {
                            // Malformed JSON and missing keys end here, and the exception text
                            // becomes the dialog message.
                            Log.e("error", e.toString());

                            new FancyAlertDialog.Builder(con)
                                    .setTitle(con.getResources().getString(R.string.app_name))
                                    .setMessage(e.toString())
                                    .setPositiveBtnText("Retry")
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            successclick();
                                        }
                                    })
                                    .build();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures and HTTP error statuses. The dialog is hidden before
                // Retry is offered.
                Log.e("Error", error.toString());
                Constant.hidedialog();
                new FancyAlertDialog.Builder(con)
                        .setTitle(con.getResources().getString(R.string.app_name))
                        .setMessage(error.toString())
                        .setPositiveBtnText("Retry")
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                successclick();

                            }
                        })
                        .build();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                try {
                    params.put(prms.get(0).toString(), EnclosedData.bytesToHex(EnclosedData.enclosed(manager.getemailid())));
                    params.put(prms.get(1).toString(), EnclosedData.bytesToHex(EnclosedData.enclosed(manager.getgooleuserid())));

                } catch (Exception e) {
                    Log.e("error", e.toString());
                }

                return params;

            }
        };
        // Sent through the shared queue, and the listeners above run when it finishes.
        MySingleton.getInstance(con).addToRequestQueue(stringRequest);

    }

    /**
     * Row count and text follow the current mode. For example, with gettask() not 0 and four
     * entries in Constant.installs, there are four rows.
     */
    public class MissionAdapter extends RecyclerView.Adapter<MissionAdapter.Holder> {

        @NonNull
        @Override
        public MissionAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MissionAdapter.Holder(LayoutInflater.from(con).inflate(R.layout.mission_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MissionAdapter.Holder holder, int i) {
            // i indexes the same array that getItemCount measured.
            if (manager.gettask() == 0) {
                holder.text.setText(Constant.clicks[i]);
            } else {
                holder.text.setText(Constant.installs[i]);
            }
        }

        @Override
        public int getItemCount() {

            if (manager.gettask() == 0) {
                return Constant.clicks.length;
            } else {
                return Constant.installs.length;

            }

        }

        /**
         * Caches the row's text view when the holder is created.
         */
        public class Holder extends RecyclerView.ViewHolder {


            TextView text;

            public Holder(@NonNull View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.mission_text);
            }
        }
    }

}
