/*
 * Runs a prize wheel of twelve coin values. Tapping the spin area starts a four-round spin toward
 * a random segment, and when the wheel stops the segment's value is posted to the server, which
 * replies with the remaining spins and the wallet amount. onCreateView builds the wheel data,
 * sizes the wheel and shows ads; spinwheel starts the animation and registers the stop listener;
 * minusspin sends the request. spinstart blocks new spins until the reward dialog is dismissed,
 * coin carries the landed value into the request, and spin mirrors the server's remaining count in
 * DataManager and on screen.
 */
package com.brilerel.cashtospin.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.NativeAdLayout;
import com.brilerel.cashtospin.R;
import com.brilerel.cashtospin.WheelView.LuckyWheelView;
import com.brilerel.cashtospin.WheelView.model.LuckyItem;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragSpin extends Fragment

{
    Context con;
    MediaPlayer player, FXPlayer;
    TextView remainspin;

    DataManager manager;

    /**
     * Remaining spins, loaded from DataManager and then replaced by each server response.
     */
    int spin = 0;
    /**
     * Value of the segment the wheel last stopped on; set before minusspin and read in getParams
     * when the request is sent.
     */
    int coin = 0;

    LuckyWheelView wheelView;
    ImageView spintowin;
    LinearLayout spinwheel;
    NativeAdLayout nativeAdLayout;

    List<LuckyItem> data;
    Random rand;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        con = context;
    }

    /**
     * The twelve prize values in wheel order; segment text is built from these, and the landed
     * value is parsed back out of that text.
     */
    ArrayList<Integer> number = new ArrayList<>();
    /**
     * Set on tap and cleared only when the reward dialog for a result with spins remaining is
     * dismissed, so taps during a spin, the request or an error dialog are ignored.
     */
    boolean spinstart = false;
    boolean load = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        con = getActivity();
        View root = inflater.inflate(R.layout.frag_spin, container, false);
        remainspin = root.findViewById(R.id.remainspin);
        spinwheel = root.findViewById(R.id.spin);
        nativeAdLayout = root.findViewById(R.id.nativeadd);
        //spin wheel start
        wheelView = root.findViewById(R.id.luckyWheel);
        data = new ArrayList<>();
        spintowin = wheelView.findViewById(R.id.spintowin);
        LinearLayout lin = root.findViewById(R.id.spin_adll);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int size = displayMetrics.widthPixels;
        // The wheel is a square three quarters of the screen width, e.g. a width of 1080 px gives
        // 1080 - 270 = 810 px per side.
        size = size - size / 4;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        wheelView.setLayoutParams(params);

        number.add(1);
        number.add(2);
        number.add(3);
        number.add(5);
        number.add(7);
        number.add(10);
        number.add(12);
        number.add(15);
        number.add(18);
        number.add(20);
        number.add(22);
        number.add(25);
        spinstart = false;
        // Cleared here; spinwheel registers the real listener at the start of each spin.
        wheelView.setLuckyRoundItemSelectedListener(null);
        Constant.setDialog(con);
        manager = new DataManager(con);
        // The loop reads number by index 0 to 11, so number must hold at least twelve values.
        for (int i = 0; i < 12; i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.text = String.valueOf(number.get(i));

            // Colors cycle every three segments by (i + 1) % 3, so segments 1, 4, 7 and 10 share
            // one color, 2, 5, 8 and 11 another, and 3, 6, 9 and 12 the third.
            int temp = (i + 1) % 3;
            if (temp == 0)
                luckyItem.color = Color.parseColor("#CA6F1E");
            else if (temp == 1)
                luckyItem.color = Color.parseColor("#CD6155");
            else
                luckyItem.color = Color.parseColor("#52BE80");
            data.add(luckyItem);
        }

        // The stored count is read, written back and shown; the server response later replaces it.
        spin = manager.getrspin();
        manager.updaterspin(spin);
        spinstart = false;
        remainspin.setText(spin + "");
        wheelView.setData(data);
        rand = new Random();

        spintowin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        spinwheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap starts a spin; the flag stays set until the reward dialog in
                // minusspin resets it.
                if (!spinstart) {
                    spinstart = true;
                    ((MainActivity) con).playSound(((MainActivity) con).sclick);
                    spinwheel();
                }
            }
        });


        if (Constant.dt==0){
            Method.BannerAd(lin,con);
        }else{
            if (Native_Banner.val){
                nativeAdLayout.setVisibility(View.VISIBLE);
                Native_Banner.inflateAd(con,nativeAdLayout);
                Log.e("err","Error");
            }else{
                nativeAdLayout.setVisibility(View.GONE);
            }

        }
        return root;
    }




    public void playspinSound() {


    }

    public void spinwheel() {



        ((MainActivity) con).playSound(((MainActivity) con).sspin);


        // Four full rounds before the wheel settles on the target.
        wheelView.setRound(4);
        // nextInt(12) gives 0 to 11, so index is 1 to 12, a one-based segment position; e.g. 0
        // gives index 1, which maps to data.get(0) and the value 1.
        int index = rand.nextInt(12) + 1;

        wheelView.startLuckyWheelWithTargetIndex(index);
        // A new listener replaces the previous one on each spin, so only the current spin's stop
        // is handled.
        wheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // The reward and request only go ahead if the fragment tagged "spin" is still
                // attached and visible; otherwise the stop is ignored and no request is sent.
                if (getFragmentManager() != null) {
                    Fragment fr = getFragmentManager().findFragmentByTag("spin");
                    if (fr != null && fr.isVisible()) {
                        // index is one-based here as well, so index - 1 selects the segment in
                        // data; e.g. index 6 reads data.get(5), whose text "10" makes coin 10.
                        coin = Integer.parseInt(data.get(index - 1).text);
                        ((MainActivity) con).playSound(((MainActivity) con).swin);
                        minusspin();
                    }
                }
            }
        });
    }

    public void minusspin() {

        // SetSpinParams fills Constant.Prms with this request's three parameter names; it must run
        // before Prms is read.
        Constant.SetSpinParams();
        final List prms = Constant.Prms;
        Constant.showdialog();
        // POST to Constant.Urls entry 10; the response replaces the local spin count and the
        // stored coin balance.
        StringRequest stringRequest = new StringRequest(Request.Method.POST
                , Constant.Urls.get(10).toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject obj;
                Constant.hidedialog();
                try {
                    obj = new JSONObject(response);
                    // The status comes from the first object of "errorResult". errorcode 0 means
                    // success; any other value shows its "errormsg" with a Retry that resends the
                    // same coin value.
                    JSONArray jsn = obj.getJSONArray("errorResult");
                    JSONObject obj1 = jsn.getJSONObject(0);
                    Constant.hidedialog();

                    if (obj1.getInt("errorcode") == 0) {

                        JSONArray userobj = obj.getJSONArray("result");
                        JSONObject res = userobj.getJSONObject(0);
                        JSONObject userTableEntity = res.getJSONObject("userTableEntity");
                        // The server's remaining count is what gets stored and shown, not a local
                        // decrement.
                        spin = res.getInt("remeningspin");


                        // Only the first wallet entry is read; its walletamount overwrites the
                        // stored coin balance before MainActivity.setcoin refreshes the display.
                        JSONArray wltobj = obj.getJSONArray("walletEntity");
                        JSONObject wlt = wltobj.optJSONObject(0);

                        manager.updatecoin(wlt.getInt("walletamount"));
                        manager.updaterspin(spin);



                        remainspin.setText(spin + "");
                        ((MainActivity) con).setcoin();

                        // When no spins remain, the dialog leaves the screen through onBackPressed
                        // and spinstart stays set, so this fragment instance takes no more spins.
                        // Otherwise the reward dialog's Ok re-enables spinning and may show an
                        // interstitial.
                        if (spin==0){
                            new FancyAlertDialog.Builder(con)
                                    .setTitle(con.getResources().getString(R.string.app_name))
                                    .setMessage("Spin Completed Plz Visit Tomorrow")
                                    .setPositiveBtnText("Ok")
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .setIcon(R.drawable.ic_warning, Icon.Visible)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            ((MainActivity) con).onBackPressed();
                                        }
                                    })
                                    .build();
                        }else{
                            new FancyAlertDialog.Builder(con)
                                    .setTitle(con.getResources().getString(R.string.app_name))
                                    .setMessage("You Got " + coin + " Coins")
                                    .setPositiveBtnText("Ok")
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .setIcon(R.drawable.ic_star_border, Icon.Visible)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            // Re-enables the spin button only after the user
                                            // acknowledges the reward.
                                            spinstart = false;
                                            if (Constant.dt==0){
                                                Method.ShowInterstitialAds(con);
                                            }else{
                                                if (Native_Banner.interstitialAd.isAdLoaded()) {
                                                    Native_Banner.showAd();
                                                }
                                            }

                                        }
                                    })
                                    .build();

                        }

                    } else {
                        new FancyAlertDialog.Builder(con)
                                .setTitle(con.getResources().getString(R.string.app_name))
                                .setMessage(obj1.getString("errormsg"))
                                .setPositiveBtnText("Retry")
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(R.drawable.ic_warning, Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        minusspin();
                                    }
                                })
                                .build();
                    }


                } catch (JSONException e) {
                    // Parse errors reach here after the dialog was already hidden at the top of
                    // onResponse; Retry resends with the same coin.
                    Log.e("error",e+"");
                    new FancyAlertDialog.Builder(con)
                            .setTitle(con.getResources().getString(R.string.app_name))
                            .setMessage(e.toString())
                            .setPositiveBtnText("Retry")
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setIcon(R.drawable.ic_warning, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    minusspin();
                                }
                            })
                            .build();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                // spinstart stays true while this dialog is up, so Retry is the only way forward.
                Constant.hidedialog();
                new FancyAlertDialog.Builder(con)
                        .setTitle(con.getResources().getString(R.string.app_name))
                        .setMessage(error.toString())
                        .setPositiveBtnText("Retry")
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(R.drawable.ic_warning, Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                minusspin();
                            }
                        })
                        .build();
            }
        }) {
            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                try {
                    // Three values are posted: the getemailid value, coin as a decimal string, and
                    // the getgooleuserid value. Each goes through EnclosedData.enclosed and then
                    // bytesToHex; if one throws, the exception is logged and the partly filled map
                    // is still sent.
                    params.put(prms.get(0).toString(), EnclosedData.bytesToHex(EnclosedData.enclosed(manager.getemailid())));
                    params.put(prms.get(1).toString(), EnclosedData.bytesToHex(EnclosedData.enclosed(coin + "")));
                    params.put(prms.get(2).toString(), EnclosedData.bytesToHex(EnclosedData.enclosed(manager.getgooleuserid())));
                } catch (Exception e) {
                    Log.e("error",e.toString());
                }

                return params;
            }
        };


        // Queued on the shared MySingleton queue for this context.
        MySingleton.getInstance(con).addToRequestQueue(stringRequest);
    }

}
