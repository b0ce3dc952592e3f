/*
 * Shows the school's about text, fetched from the server, in a WebView, and can also log the user
 * out when the launching intent asks for it. onCreate picks English or Arabic, and setupUI then
 * either starts a worker thread that fills abo through AboutJSONParserHandler.getData or shows a
 * connection-error dialog. The worker signals the handler, which runs updateView on the UI thread
 * to dismiss the progress dialog and render the text. The logout AsyncTask calls the server and
 * runs logout() only on an HTTP 200 reply; logout() clears the saved credentials, the icon badge
 * and the stored response object, then restarts at the login screen.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.About;
import com.dalvilia.hedya.ZagelAppBukhary.beans.LoginResponse;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.AboutJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.io.File;
import java.io.IOException;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AboutActivityWithoutDrawer extends Activity {
    WebView webView;
    Context context;
    Typeface face;
    /**
     * Created while the activity is being built on the main thread, so it is tied to the main
     * looper; a message sent from the worker thread therefore runs updateView on the UI thread,
     * where views may be touched.
     */
    Handler handler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
	    updateView();

	}

    };
    /**
     * Assigned by the worker thread before it sends the handler message, then read by updateView;
     * when getData returns null the WebView is left empty.
     */
    About abo;
    TextView txtProfile, txtContact, txtAbout, txtUrl, txtVersion,
	    txtLogout, txtHeader,txter, txtLang;
    ImageView arabi;
    SharedPreferences sharedpreferences;
    /**
     * Preference file and keys used for automatic login; logout overwrites the user and password
     * with empty strings.
     */
    public static final String MyPREFERENCES = "MyPrefs", shared_user = "user", shared_password = "password";
    boolean isEng;
    TextView tv_version;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_about_new_without_drawer);

	if (StaticMethods.isLangEng(this))
	{
	    isEng = true;
	}

	else {
	    isEng = false;
	}
	// Used only for the Arabic header in setupUI.
	face = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");
	setupUI();

	// Set after setupUI, but logout() reads it only from the AsyncTask's onPostExecute, which runs
	// later on the main thread, so it is assigned by then.
	context = this;
	// Started by the home screen's Log out item.
	if (getIntent().getBooleanExtra("logout", false))
	    new logout().execute();
    }

    public void logout() {
	LoginResponse response = new LoginResponse();

	// clear shared preferences that holds user/password data for automatic
	// login
	sharedpreferences = getSharedPreferences(MyPREFERENCES,
		Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = sharedpreferences.edit();
	editor.putString(shared_user, "");
	editor.putString(shared_password, "");
	editor.commit();
	// clear the app icon badge
	ShortcutBadger.with(context).count(0);
	// delete response Object
	File dir = getFilesDir();
	// The old object is deleted and replaced with a freshly constructed LoginResponse, so later
	// reads of "resposeObj" do not return the previous user's data.
	File file = new File(dir, "resposeObj");
	file.delete();

	try {
	    InternalStorage.writeObject(context, "resposeObj", response);
	} catch (IOException e) {
	    e.printStackTrace();
	}

	// go to login activity
	startActivity(new Intent(this, LoginActivity.class)
	.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
	.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

	// CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot return
	// to a logged-in screen.
	finish();
    }

    private static String getAppVersionName(Context context) {
	try {
	    PackageInfo packageInfo = context.getPackageManager()
		    .getPackageInfo(context.getPackageName(), 0);
	    return packageInfo.versionName;
	} catch (PackageManager.NameNotFoundException e) {
	    throw new RuntimeException("Could not get package name: " + e);
	}
    }

    public void setupUI() {
	txtHeader = (TextView) findViewById(R.id.textabout);

	// Only Arabic gets the localized header and the custom font; English keeps the layout's own
	// text.
	if (!isEng) {
	    txtHeader.setText(getText(R.string.menu_about_ar));
	    txtHeader.setTypeface(face);
	}

	webView = (WebView) findViewById(R.id.webview);
	  //Check for network connectivity and call get about info
	  if (StaticMethods.HaveNetworkConnection(this)) {
	      
	      getAbout();
	      
	  }
	  else
	  {
	    showAlertDialog() ;
	  }
    }
    
    public void showAlertDialog(){
	  String title, message;
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	    if(isEng){
		title=getString(R.string.error_connection_eng);
		message=getString(R.string.error_connection_title_eng);
		}
	    else{
		title= getString(R.string.error_connection_arb);
		message=getString(R.string.error_connection_title_arb);
	    }
      // set title
      alertDialogBuilder.setTitle(title);
 
      // set dialog message
      alertDialogBuilder
          .setMessage(message)
          .setCancelable(false)
          .setPositiveButton("Okay",new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,int id) {
            	  finish();
              }
            });
      // create alert dialog
      AlertDialog alertDialog = alertDialogBuilder.create();
      // Skips showing the dialog when the activity is already closing.
      if(!isFinishing())
      alertDialog.show();
    }
    
    public void getAbout(){
	  abo=new About();
		String loaddingText;
		if (isEng)
			loaddingText = getString(R.string.loading_about_eng); 
		else
			loaddingText = getString(R.string.loading_about_arb); 
		
		// Non-cancelable; dismissed by updateView, whether or not getData returned the text.
		progressDialog = ProgressDialog.show(this,null, loaddingText);
		progressDialog.setCancelable(false);
		getAboutFromService gafs = new getAboutFromService();
		gafs.start();
	}
    
	/**
	 * The fetched text is wrapped in a minimal page, so "<p>Hi</p>" becomes
	 * "<html><body><p>Hi</p></body></html>".
	 */
	public void updateView() {
		progressDialog.dismiss();
		if(abo!=null)
		{
			String desc=abo.getAbout();
			String meta="<html><body>" +desc +"</body></html>";
	    WebSettings webSettings = webView.getSettings();
	   
	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	    webView.setWebChromeClient(new WebChromeClient());
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setBuiltInZoomControls(true);
	    webView.setWebViewClient(new WebViewClient() {
	      // Returning false keeps link navigation inside this WebView instead of handing the URL
	      // to another app.
	      public boolean shouldOverrideUrlLoading(WebView view, String url) {
	         return false; // let the WebView load the url itself
	    }
	});
	    
	    // Loaded as text, so a '#' or '%' in the school's text is shown, not read as a URL escape.
	    webView.loadDataWithBaseURL(null, meta, "text/html", "UTF-8", null);
		}
	}

    public void onBackPressed() {
		finish();
	}
    
    /**
     * Reads the parent id saved in preferences, or 0 when none was stored.
     */
    int get_LOGGED_PARENT_id_from_prefs() {

	int id = 0;
	sharedpreferences = getSharedPreferences(MyPREFERENCES,
		Context.MODE_PRIVATE);
	 id = sharedpreferences.getInt("LOGGED_PARENT_ID", 0);
	return id;
    }
    public class logout extends AsyncTask<Void, Void, Void> {
	int statusCode;

	@Override
	protected Void doInBackground(Void... parms) {
	    // Nursery id comes from StaticMethods.LOGGED_PARENT and parent id from preferences, so
	    // appId 5 and Pid 12 give "Logout_V2/?appId=5&Pid=12" after the service URL.
	    String url = StaticMethods.API_SERVICE_URL + "Logout_V2/?appId="
		    + StaticMethods.LOGGED_PARENT.getNursery_ID() + "&Pid="
		    + get_LOGGED_PARENT_id_from_prefs();
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpGet httpGet = new HttpGet(url);

	    // When execute throws, statusCode stays at its default 0, so onPostExecute treats a
	    // network failure like any non-200 reply and shows the toast.
	    HttpResponse responseGet = null;
	    try {
		// Execute HTTP Get Request
		responseGet = httpclient.execute(httpGet);

	    } catch (IOException e) {
		e.printStackTrace();
	    }

	    if (responseGet != null) {
		responseGet.getEntity();
		statusCode = responseGet.getStatusLine().getStatusCode();
	    }
	    // Releases the connection and its unread reply.
	    httpclient.getConnectionManager().shutdown();

	    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	    super.onPostExecute(result);

	    // Only an exact 200 clears the local login; any other code leaves the user signed in and
	    // only shows a message.
	    if (statusCode == 200) {
		logout();

	    } 
	    else if(isEng){
		Toast.makeText(AboutActivityWithoutDrawer.this,
			R.string.error_connection_eng, Toast.LENGTH_LONG).show();
	    }
	    else{
		Toast.makeText(AboutActivityWithoutDrawer.this,
			R.string.error_connection_arb, Toast.LENGTH_LONG).show();
	    }

	}
    }
    /**
     * Runs getData away from the UI thread; abo is assigned before the message is sent, so
     * updateView sees the result.
     */
    class getAboutFromService extends Thread {
		public void run() {
			super.run();

			abo = AboutJSONParserHandler.getData();
			
			handler.sendEmptyMessage(0);
		}
	}
   
}
