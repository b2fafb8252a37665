/*
 * Shows the entries returned by a network request as a two-column grid, or a no-records image when
 * the list is empty. onCreateView builds the view, shows an interstitial or native ad depending on
 * Constant.dt, and calls getnetwork. getnetwork posts two values from DataManager to a URL from
 * Constant.Urls. The response's "result" array is kept in the shared field result, which
 * NetworkAdapter reads for both its item count and each row's "emailid" text. A parse or request
 * failure shows a non-cancellable dialog whose Retry button calls getnetwork again.
 */
package com.brilerel.cashtospin.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.NativeAdLayout;
import com.brilerel.cashtospin.R;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragNetwork  extends Fragment
{
    /**
     * Context used for ads, dialogs, inflation and the request queue; set in onAttach and set
     * again from getActivity in onCreateView.
     */
    Context con;
    RecyclerView recyclerView;
    DataManager manager;
    ImageView imageView;
    NativeAdLayout nativeAdLayout;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        con = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        con = getActivity();
        View root  = inflater.inflate(R.layout.frag_network,container,false);
        recyclerView =  root.findViewById(R.id.network_recycle);
        imageView = root.findViewById(R.id.norecords);
        nativeAdLayout = root.findViewById(R.id.nativeadd);

        // Constant.dt picks the ad path: 0 uses Method's interstitial, while any other value shows
        // Native_Banner's interstitial only if it has already loaded.
        if (Constant.dt==0){
            Method.ShowInterstitialAds(con);
        }else{
            if (Native_Banner.interstitialAd.isAdLoaded()) {
                Native_Banner.showAd();
            }
        }
        // The shared progress dialog must be bound to this context before getnetwork calls
        // Constant.showdialog.
        Constant.setDialog(con);
        LinearLayout lin = root.findViewById(R.id.network_adll);
        // manager must exist before getnetwork, because getParams reads the two posted values from
        // it when the request is sent.
        manager = new DataManager(con);
        getnetwork();
        if (Constant.dt==0){
            Method.BannerAd(lin,con);
        }else{
            // Native_Banner.val decides whether the native ad layout is shown and filled or
            // hidden.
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
    /**
     * Rows from the server's "result" array; null until the first successful response, which is
     * why the adapter is only created after it is set.
     */
    JSONArray result;


    public void getnetwork() {
        // SetNetworkParams fills Constant.Prms with the parameter names for this request, so it
        // must run before Prms is read on the next line.
        Constant.SetNetworkParams();
        final List prms = Constant.Prms;
        Constant.showdialog();
       // POST to Constant.Urls entry 9; the progress dialog shown above is hidden again in every
       // listener path.
       StringRequest stringRequest = new StringRequest(Request.Method.POST
                , Constant.Urls.get(9).toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject obj;
                try {
                    obj = new JSONObject(response);
                    Constant.hidedialog();

                    // A missing "result" key throws JSONException and falls into the retry dialog
                    // below.
                    result = obj.getJSONArray("result");
                    // Example: a result of 3 objects shows a two-column grid with rows of 2 and 1
                    // cards; an empty array hides the list and shows the no-records image instead.
                    if (result.length()>0){
                        imageView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new GridLayoutManager(con,2));
                        // A new adapter is created for each response, so a retry replaces the grid
                        // contents instead of appending to them.
                        adapter = new NetworkAdapter();
                        recyclerView.setAdapter(adapter);
                    }else{
                        imageView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    Log.e("error",e.toString());
                    Constant.hidedialog();
                    // Retry calls getnetwork again, which refills Prms, shows the progress dialog
                    // again and sends a new request.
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
                                    getnetwork();
                                }
                            })
                            .build();
                }
            }
        },  new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error",error.toString());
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
                                getnetwork();
                            }
                        })
                        .build();

            }
        }){
            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                try{
                    // Each value is passed through EnclosedData.enclosed and then bytesToHex
                    // before it is posted under the names from prms. If either call throws, the
                    // exception is logged and whatever was put so far is sent.
                    params.put(prms.get(0).toString(), EnclosedData.bytesToHex(EnclosedData.enclosed(manager.getrefalcode())));
                    params.put(prms.get(1).toString(), EnclosedData.bytesToHex(EnclosedData.enclosed(manager.getgooleuserid())));
                }catch (Exception e){
                    Log.e("error",e.toString());
                }
                return params;
            }
        };
        MySingleton.getInstance(con).addToRequestQueue(stringRequest);
    }
    /**
     * Created in onResponse; it reads result directly, so it shows whatever array the most recent
     * response stored.
     */
    NetworkAdapter adapter;
    public class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.Holder>
    {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(con).inflate(R.layout.network_item,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            try{
                // position maps one-to-one onto result, so row n shows the "emailid" of the n-th
                // object; a missing key leaves the row's text as inflated.
                JSONObject obj = result.getJSONObject(position);
                holder.name.setText(obj.getString("emailid"));
            }catch (JSONException e){

            }

        }

        @Override
        public int getItemCount() {
            // The count equals the array length, which matches the indexing in onBindViewHolder.
            return result.length();
        }

        public class Holder extends RecyclerView.ViewHolder
        {
            TextView name;
            public Holder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.network_name);
            }
        }
    }
}
