/*
 * Holds app-wide static state and helpers: three ten-entry arrays for icons, titles and colors, a
 * shared loading dialog, ad and download flags, and endpoint URLs and request field names. The
 * URLs and field names come as JSON strings from native methods in "native-lib" and are parsed
 * with Gson into the shared Urls and Prms lists. SetUrls must run before updateclick, which reads
 * Urls index 14, and setDialog must run before showdialog or hidedialog. Each Set*Params call
 * overwrites Prms, so a caller sets the names it needs just before building a request. updateclick
 * posts the stored user's email and Google user id and clears the ads flag when the server reports
 * no clicks left.
 */
package com.brilerel.cashtospin.other;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.brilerel.cashtospin.R;
import com.brilerel.cashtospin.dialog.Animation;
import com.brilerel.cashtospin.dialog.FancyAlertDialog;
import com.brilerel.cashtospin.dialog.FancyAlertDialogListener;
import com.brilerel.cashtospin.dialog.Icon;
import com.brilerel.cashtospin.dialog.LoadingDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Constant {
    /**
     * Positions line up one to one with titles and colors, e.g. index 1 is R.drawable.spin, "Cash
     * To Spin" and "#2471A3", so an entry added or removed here needs the same change in both
     * other arrays to keep them aligned.
     */
    public static Integer[] icons = {
            R.drawable.checkin,
            R.drawable.spin,
            R.drawable.mission,
            R.drawable.apps,
            R.drawable.reward,
            R.drawable.network
            , R.drawable.cashout
            , R.drawable.verify
            , R.drawable.rating
            , R.drawable.support};
    public static String[] titles = {
            "Daily Checkin",
            "Cash To Spin",
            "Today Task",
            "Downloads",
            "Fun Reward",
            "My Network",
            "Cash Out",
            "Verify Me",
            "Rate Us",
            "Help"};
    public static int dt = 1;
    /**
     * Null until setDialog runs; showdialog and hidedialog act on whichever dialog was built last,
     * with the context it was built from.
     */
    public static LoadingDialog dialog;
    public static boolean splash;
    public static boolean download;
    public static boolean isDownload;
    public static DataManager manager;
    public static String[] colors = {
            "#E67E22",
            "#2471A3",
            "#5D6D7E",
            "#17A589",
            "#CB4335",
            "#F1C40F",
            "#5499C7"
            , "#884EA0"
            , "#FFA07A"
            , "#17A589"};

    /**
     * Three numbered steps with no newline characters, unlike installs below, whose strings carry
     * their own leading or trailing "\n".
     */
    public static String[] clicks =
            {
                    "1. Press on below 'Click Here' button.",
                    "2. You Have to Hold for 30 Sec keep on Appropriate website.",
                    "3. After go back on Our Application your task will be Completed and your account will be Credited."
            };
    public static String[] installs =
            {
                    "\n1. Press on below 'Click Here' button.\n",
                    "2. You Have to install respective application from play store and keep installed for 20 Seconds.\n",
                    "3. After go back on our application your task will be completed and your account will be credited.\n"
            };
    /**
     * Raw list filled only by SetUrls; elements are read with toString(), and updateclick needs at
     * least 15 entries because it reads index 14.
     */
    public static List Urls;
    /**
     * Raw list of request field names, replaced as a whole by each Set*Params method; whichever
     * was called last decides the keys.
     */
    public static List Prms;
    public static boolean ads;
    public static int stat;

    static {
        // Runs once, when the class is first initialized; every native Get* method below needs it,
        // and a missing library throws UnsatisfiedLinkError at that point.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns the JSON that SetUrls parses into MyUrl; each Get*Params native below returns JSON
     * that the matching Set*Params parses into MyPrm.
     */
    public static native String GetUrls();

    public static native String GetHelpParams();

    public static native String GetRegisterParams();

    public static native String GetAdParams();

    public static native String GetUserAppParams();

    public static native String GetWithDrawParams();

    public static native String GetDailyCheckInParams();

    public static native String GetNetworkParams();

    public static native String GetSpinParams();

    public static native String GetVerifyParams();


    /**
     * Turns the shared ads flag on; updateclick turns it off when the server's clickCount is zero
     * or below.
     */
    public static void setadtrue()
    {
        ads=true;
    }


    public static void setadfalse()
    {
        ads=false;
    }

    public static void setIsDownloadfalse()
    {
        isDownload = false;
    }

    public static void setIsDownloadtrue()
    {
        isDownload = true;
    }

    /**
     * The dialog cannot be dismissed by the user, so it stays up until hidedialog is called; every
     * path in updateclick calls hidedialog for this reason.
     */
    public static void setDialog(Context context)
    {
        dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
    }


    public static void settruesplash()
    {
        splash = true;
    }



    public static void showdialog()
    {
        dialog.show();
    }

    public static void hidedialog()
    {
        dialog.dismiss();
    }

    /**
     * Tries the market: scheme first; if no installed app handles it, ActivityNotFoundException
     * switches to the https store page for the same package name.
     */
    public static void rateus(Context mContext)
    {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }


    /**
     * Requires SetUrls and setDialog to have run. Shows the loading dialog, sets the daily
     * check-in field names, and queues a POST; the result arrives later in onResponse or
     * onErrorResponse.
     */
    public static void updateclick(final Context context) {


        // The request keeps these names: a later Set*Params call does not change them.
        SetDailyCheckinParams();
        final List prms = Prms;

        // Shown before the request is queued; onResponse and onErrorResponse both dismiss it
        // before doing anything else.
        showdialog();

        // Stored in the static field that getParams reads when Volley builds the request body, so
        // it must be set before the request is queued.
        manager = new DataManager(context);

        // Urls.get(14) throws NullPointerException if SetUrls has not run, or
        // IndexOutOfBoundsException if the list has fewer than 15 entries.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Urls.get(14).toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        hidedialog();


                        try {
                            // Expects
                            // {"errorResult":[{"errorcode":..,"errormsg":..}],"result":[{"clickCount":n,"userTableEntity":{..}}]};
                            // any missing key or empty array throws JSONException and leads to the
                            // Retry dialog in the catch block.
                            JSONObject obj = new JSONObject(response);

                            JSONArray error = obj.getJSONArray("errorResult");

                            JSONObject errorObj = error.getJSONObject(0);
                            hidedialog();
                            // Example: errorcode 0 with clickCount 0 clears ads; clickCount 3
                            // leaves the flag as it was; a nonzero errorcode shows the server's
                            // errormsg instead.
                            if (errorObj.getInt("errorcode") == 0) {
                                JSONArray resultr = obj.getJSONArray("result");
                                JSONObject rs = resultr.getJSONObject(0);
                                JSONObject userTableEntity = rs.getJSONObject("userTableEntity");

                                int clickCount=rs.getInt("clickCount");

                                // no clicks left: stop showing ads
                                if (clickCount<=0)
                                {
                                    setadfalse();
                                }





                            }
                            else {
                                // Retry calls updateclick again, which resets the field names,
                                // shows the loading dialog and sends a fresh request.
                                new FancyAlertDialog.Builder(context)
                                        .setTitle(context.getResources().getString(R.string.app_name))
                                        .setMessage(errorObj.getString("errormsg"))
                                        .setPositiveBtnText("Retry")
                                        .setAnimation(Animation.POP)
                                        .isCancellable(false)
                                        .setIcon(R.drawable.ic_warning, Icon.Visible)
                                        .OnPositiveClicked(new FancyAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                                updateclick(context);
                                            }
                                        })
                                        .build();
                            }

                        } catch (JSONException e) {

                            // Reached when the body is not JSON or lacks an expected key; the
                            // exception text itself becomes the dialog message.
                            Log.e("error", e.toString());

                            new FancyAlertDialog.Builder(context)
                                    .setTitle(context.getResources().getString(R.string.app_name))
                                    .setMessage(e.toString())
                                    .setPositiveBtnText("Retry")
                                    .setAnimation(Animation.POP)
                                    .isCancellable(false)
                                    .setIcon(R.drawable.ic_warning, Icon.Visible)
                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                        @Override
                                        public void OnClick() {
                                            updateclick(context);
                                        }
                                    })
                                    .build();



                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached on network failures and non-2xx replies; the VolleyError text is
                        // shown with the same Retry action.
                        Log.e("Error", error.toString());
                        hidedialog();
                        new FancyAlertDialog.Builder(context)
                                .setTitle(context.getResources().getString(R.string.app_name))
                                .setMessage(error.toString())
                                .setPositiveBtnText("Retry")
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setIcon(R.drawable.ic_warning, Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        updateclick(context);
                                    }
                                })
                                .build();



                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                try {

                    params.put(prms.get(0).toString(), EnclosedData.bytesToHex(EnclosedData.enclosed("" + manager.getemailid())));
                    params.put(prms.get(1).toString(), EnclosedData.bytesToHex(EnclosedData.enclosed("" + manager.getgooleuserid())));


                } catch (Exception e) {

                    Log.e("error", e.toString());

                }

                return params;
            }
        };


        // Queues the request and returns at once; with Volley's default delivery the listeners
        // above run on the main thread.
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);


    }


    /**
     * Asks for storage and phone-state permissions through Dexter; when any is permanently denied,
     * the user is sent to the settings dialog, because the system will no longer show its own
     * prompt.
     */
    public static void requestStoragePermission(final Activity activity) {
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // point the user to settings if any permission was permanently denied
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog(activity);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale of
                        // our own.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Non-cancellable, so its single button is the only way out, and that button leads to
     * openSettings.
     */
    public static void showSettingsDialog(final Activity activity) {

        new FancyAlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.app_name))
                .setMessage("This app needs permission to use this feature. You can grant them in app settings.")
                .setPositiveBtnText("GOTO SETTINGS ")
                .setAnimation(Animation.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_warning, Icon.Visible)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        openSettings(activity);
                    }
                })
                .build();
    }

    public static void openSettings(Activity activity) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI built from the app's own name points the details screen at this app.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Request code 101 comes back to the activity's onActivityResult once the user leaves the
        // settings screen.
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Gson throws JsonSyntaxException on malformed JSON; a null string yields a null MyUrl, and
     * getMyurl then throws NullPointerException.
     */
    public static void SetUrls(){
        Gson gson = new Gson();
        MyUrl myUrl = gson.fromJson(Constant.GetUrls(), MyUrl.class);
        Urls = myUrl.getMyurl();
    }

    /**
     * Each Set*Params method from here down has the same shape and replaces Prms, so the field
     * names of the last one called win.
     */
    public static void SetDailyCheckinParams(){
        Gson gson = new Gson();
        MyPrm myPrm = gson.fromJson(Constant.GetDailyCheckInParams(), MyPrm.class);
        Prms = myPrm.getMyPrm();
    }

    public static void SetWithDrawParams(){
        Gson gson = new Gson();
        MyPrm myPrm = gson.fromJson(Constant.GetWithDrawParams(), MyPrm.class);
        Prms = myPrm.getMyPrm();
    }

    public static void SetUserAppParams(){
        Gson gson = new Gson();
        MyPrm myPrm = gson.fromJson(Constant.GetUserAppParams(), MyPrm.class);
        Prms = myPrm.getMyPrm();
    }

    public static void SetHelpParams(){
        Gson gson = new Gson();
        MyPrm myPrm = gson.fromJson(Constant.GetHelpParams(), MyPrm.class);
        Prms = myPrm.getMyPrm();
    }

    public static void SetRegisterParams(){
        Gson gson = new Gson();
        MyPrm myPrm = gson.fromJson(Constant.GetRegisterParams(), MyPrm.class);
        Prms = myPrm.getMyPrm();
    }

    public static void SetAdParams(){
        Gson gson = new Gson();
        MyPrm myPrm = gson.fromJson(Constant.GetAdParams(), MyPrm.class);
        Prms = myPrm.getMyPrm();
    }

    public static void SetNetworkParams(){
        Gson gson = new Gson();
        MyPrm myPrm = gson.fromJson(Constant.GetNetworkParams(), MyPrm.class);
        Prms = myPrm.getMyPrm();
    }

    public static void SetSpinParams(){
        Gson gson = new Gson();
        MyPrm myPrm = gson.fromJson(Constant.GetSpinParams(), MyPrm.class);
        Prms = myPrm.getMyPrm();
    }


    public static void SetVerifyParams(){
        Gson gson = new Gson();
        MyPrm myPrm = gson.fromJson(Constant.GetVerifyParams(), MyPrm.class);
        Prms = myPrm.getMyPrm();
    }

    /**
     * Reads the day of the month (1 to 31) in the device's default time zone and only logs it;
     * nothing is stored or returned.
     */
    public static void CheckDate()
    {
        Calendar now = Calendar.getInstance();
        int date = now.get(Calendar.DATE);
        Log.e("wt","Constant : "+date);
    }
}
