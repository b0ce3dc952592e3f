/*
 * Static helpers shared by the app's screens: screen size, a connectivity check, a
 * connection-error dialog, an ad banner, server URLs, the logged-in parent, and the language
 * choice. The language is stored in the private preferences file named by NoPREFERENCES under the
 * key shared_NOT. ChangeLangEN and ChangeLangAR write it, and isLangEng reads it. isLangEng also
 * caches the raw value in langAPIs, which getlangAPIs reads, so getlangAPIs reflects the last
 * isLangEng call.
 */
package com.dalvilia.hedya.ZagelAppBukhary.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Advertisment;
import com.dalvilia.hedya.ZagelAppBukhary.beans.LoginResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StaticMethods
{

    /**
     * Returns physical pixels from the resources' display metrics, not density-independent units.
     */
    public static int getScreenWidth(Context ctx) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        return width;
    }

    public static int getScreenHight(Context ctx) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        int hight = displayMetrics.heightPixels;
        return hight;
    }



    /**
     * Returns true when at least one network of type WIFI or MOBILE is connected. Other network
     * types are ignored, and an empty array gives false.
     */
    public static boolean HaveNetworkConnection(Context ctx) {
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;
        ConnectivityManager cm;
        cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    HaveConnectedMobile = true;
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }




    /**
     * The connection-error dialog of the screens; it cannot be cancelled and its only button closes the screen.
     */
    public static void showConnectionError(final Activity activity) {
        boolean isEng = isLangEng(activity);
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(isEng ? R.string.error_connection_eng : R.string.error_connection_arb)
                .setMessage(isEng ? R.string.error_connection_title_eng : R.string.error_connection_title_arb)
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.finish();
                    }
                }).create();
        // Skips showing the dialog when the activity is already finishing, since its window is
        // going away.
        if (!activity.isFinishing())
            alertDialog.show();
    }

    /** Shows the school's banner, when there is one, in the image view; a tap opens its link. */
    public static void showAd(final Activity activity, ImageView imgAd, final Advertisment adv) {
        // With no ad or no image, the view keeps whatever visibility it already had.
        if (adv == null || adv.getAdv_Img() == null)
            return;
        imgAd.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(adv.getAdv_Img(), imgAd);
        imgAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The link is parsed when the banner is tapped, not when the ad is shown.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adv.getAdv_Url())));
            }
        });
    }

    public static SharedPreferences sharedpreferences;
    public static final String NoPREFERENCES = "noPrefs";

    public static final String shared_NOT = "not";

    /**
     * The JVM system property "school.url", where given, points the app at another server (a test one).
     */
    public static String URL = System.getProperty("school.url", "https://school.example");

    /**
     * Both service URLs are built once, when the class is initialised, so later changes to URL do
     * not reach them.
     */
    public static String API_SERVICE_URL = URL + "/api/manager2/";

    public static String API_SERVICE_URL2 = URL + "/api/ChildrenApi/";

    public static int APP_ID = 3;

    /**
     * Holds the logged-in parent for all screens; it stays null until some code assigns it.
     */
    public static LoginResponse LOGGED_PARENT;

    /**
     * Raw language value cached by isLangEng; it stays null until isLangEng first runs.
     */
    public static String langAPIs;

    public static void ChangeLangEN(Context ctx){
        // commit writes on the calling thread, and its boolean result is ignored.
        sharedpreferences = ctx.getSharedPreferences(StaticMethods.NoPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = StaticMethods.sharedpreferences.edit();
        editor.putString(StaticMethods.shared_NOT, "en");
        editor.commit();
    }

    public static void ChangeLangAR(Context ctx){
        sharedpreferences = ctx.getSharedPreferences(StaticMethods.NoPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = StaticMethods.sharedpreferences.edit();
        editor.putString(StaticMethods.shared_NOT, "ar");
        editor.commit();
    }

    /**
     * Any stored value other than "ar" counts as English, including the empty default when nothing
     * has been saved. For example, a stored "fr" returns true.
     */
    public static boolean isLangEng(Context ctx){
        boolean temp = false;
        sharedpreferences = ctx.getSharedPreferences(StaticMethods.NoPREFERENCES, Context.MODE_PRIVATE);
        langAPIs = sharedpreferences.getString(StaticMethods.shared_NOT,"");
        if (langAPIs.equals("en"))
            temp= true;
        else if (langAPIs.equals("ar"))
            temp = false;
        else
            temp = true;
        return temp;
    }

    /**
     * Maps null or "" to "en", "en" to "en", and every other value to "ar". A cached "fr"
     * therefore gives "ar" here, even though isLangEng returned true for it.
     */
    public static String getlangAPIs(){
        if (langAPIs == null)
            langAPIs = "en";
        if (langAPIs.equals("") || langAPIs.equals("en"))
            return "en";
        else
            return "ar";
    }
}
