/*
 * Receives Google Cloud Messaging intents on the IntentService worker thread and turns each
 * payload into a system notification. onHandleIntent picks the text by message type and hands it
 * to sendNotification. sendNotification splits the text on colons and compares field 3 with the
 * parent id saved in MyPrefs. On a match it builds a notification whose tap opens a screen chosen
 * by field 0 and raises the launcher badge count. Otherwise reportConflict posts the raw text, the
 * stored registration id and the stored parent id to the server through the ConfilectGCM task.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Response;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService handles queued intents one at a time on its own worker thread, so the preference
 * reads and writes below never run in parallel with each other inside this service.
 */
public class GcmIntentService extends IntentService {
	
	public static final int NOTIFICATION_ID = 1;
	public static final String TAG = "GCM Demo";
	/**
	 * Static, so every service instance shares it; sendNotification overwrites the initial 101
	 * with a random id before each post.
	 */
	private static int notificationIdentifier = 101;
	static boolean isFirstNoti = true;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	/**
	 * Receives the last parsed server reply from ConfilectGCM; it keeps its old value when a
	 * request or its parsing fails.
	 */
	Response response;
	SharedPreferences sharedpreferences;
	/**
	 * Private preferences file that holds LOGGED_PARENT_ID and ChildId.
	 */
	public static final String MyPREFERENCES = "MyPrefs" ;
	
	/**
	 * Cache of the "noti" badge counter, refilled by every LoadInt call and read right after it.
	 */
	int notify;
	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		
		
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);
	
		
		
		// An empty bundle skips all processing and goes straight to releasing the wake lock.
		if (!extras.isEmpty()) { 
			// has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type. Since it is likely that
			 * GCM will be extended in the future with new message types, just ignore any message types you're
			 * not interested in, or that you don't recognize.
			 * */
			String msg = extras.getString("price");
			// Send-error and deleted-message texts are built from Bundle.toString and still go
			// through the same colon-splitting parser as ordinary messages.
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				Log.e(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				/**
				 * Post notification of received message.
				 */
				
				if (msg != null) {
					// Only the "price" extra is used as the payload; when it is absent nothing is
					// posted and only the log line runs.
					sendNotification(msg);
				}
				Log.e(TAG, "Received: " + msg);
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String NOTIFICATION) {
	        // Every step sits in one try, so a payload with too few fields or a non-numeric id
	        // throws, is logged, and leaves no notification, no badge change and no conflict
	        // report.
	        try {
	            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
	            // Payloads are colon-separated: field 0 is the type and field 3 the parent id. For
	            // example "rep:12:text:7:3:title:nameA:nameB" gives type rep, report id 12, parent
	            // 7 and child 3.
	            String Arr_individualMessage[] = NOTIFICATION.split(":");
	            String notification_type = Arr_individualMessage[0];
	            
	              int old_parent = get_LOGGED_PARENT_id_from_prefs();
	              // Field 3 is parsed before the type is checked, so every type, including url and
	              // unknown ones, needs at least four fields with a numeric fourth.
	              int new_parent = Integer.parseInt(Arr_individualMessage[3]);
	              
	              // Only a payload addressed to the parent stored at login is shown; any other
	              // parent id goes to reportConflict instead.
	              if (old_parent == new_parent) {
	              
	                String ContentTitle = null;
	                String ContentText=null;
	                String ticker=null;
	                 // Most types take the title and ticker from field 5 and the text from field
	                 // 2; com keeps field 5 for the title but takes its text from field 1.
	                 if(notification_type.equals("rep")){
	            	 ContentTitle = Arr_individualMessage[5];
		             ContentText=Arr_individualMessage[2];
		             ticker = Arr_individualMessage[5];
	            }else if (notification_type.equals("vote")){
	                
	                ContentTitle = Arr_individualMessage[5];
	                ContentText=Arr_individualMessage[2];
	                ticker = Arr_individualMessage[5];
	            }else if(notification_type.equals("ParentTestResult")){
	            
	                // For example, field 2 "Sara" and field 5 "Math" give the title "About Sara",
	                // the text "New Math Solved" and the ticker "Sara".
	                ContentTitle="About "+ Arr_individualMessage[2];
	                ContentText="New "+ Arr_individualMessage[5]+" Solved";
	                ticker = Arr_individualMessage[2];
	            }
	            else if(notification_type.equals("mat")){
	            	 ContentTitle = Arr_individualMessage[5];
		             ContentText=Arr_individualMessage[2];
		             ticker = Arr_individualMessage[5];
	            	
	            }
	            else if(notification_type.equals("alb")){
	            	 ContentTitle = Arr_individualMessage[5];
		             ContentText=Arr_individualMessage[2];
		             ticker = Arr_individualMessage[5];
	            	
	            }
	            
	            else if(notification_type.equals("url")){
	            	 ContentTitle = Arr_individualMessage[2];
		             ContentText=Arr_individualMessage[1];
		             ticker = Arr_individualMessage[2];
	            	
	            }
	            else if(notification_type.equals("com")){
	            	 ContentTitle = Arr_individualMessage[5];
		             ContentText=Arr_individualMessage[1];
		             ticker = Arr_individualMessage[5];
	            	
	            }
	            else if(notification_type.equals("Dreport")){
	            	 ContentTitle = Arr_individualMessage[5];
		             ContentText=Arr_individualMessage[2];
		             ticker = Arr_individualMessage[5];
	            	
	            }
	            else if(notification_type.equals("Dcomments")){
	            	 ContentTitle = Arr_individualMessage[5];
		             ContentText=Arr_individualMessage[2];
		             ticker = Arr_individualMessage[5];
	            	
	            }
	            
	            else{
	            	 // Unknown types fall back to field 2 for the title and ticker and field 1 for
	            	 // the text.
	            	 ContentTitle = Arr_individualMessage[2];
		             ContentText=Arr_individualMessage[1];
		             ticker = Arr_individualMessage[2];
	            }
	            
	            
	            mBuilder.setContentTitle(ContentTitle);
	            mBuilder.setContentText(ContentText);
	            // BigTextStyle repeats the text so the expanded notification shows all of it
	            // rather than one truncated line.
	            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(ContentText));
	            mBuilder.setTicker(ticker);
	             mBuilder.setSmallIcon(R.mipmap.zagelicon);
	             // Auto-cancel removes the notification from the shade once it is tapped.
	             mBuilder.setAutoCancel(true);
	             
	             // this is the vibration
	             
	             long[] pattern = {0, 800, 200, 300, 400};
	             // Android reads the pattern as alternating off and on times: no delay, 800 ms on,
	             // 200 ms off, 300 ms on, then 400 ms off.
	             mBuilder.setVibrate(pattern);
	             
	             // this following code is the sound
	             
	             Uri alarmSound = RingtoneManager.
	            	     getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	             
	             mBuilder.setSound(alarmSound);
	             
	             // The target screen depends on the type. Ids are parsed to int and then turned
	             // back into strings for most types, so a non-numeric id aborts the whole
	             // notification.
	             Intent resultIntent;
	             if(notification_type.equals("rep")){
	                 resultIntent = new Intent(this, ReportDetailsActivity.class);
	                 // rep needs at least eight fields, since fields 6 and 7 carry the two name
	                 // forms.
	                 int repID = Integer.parseInt(Arr_individualMessage[1]);
	                 int pID = Integer.parseInt(Arr_individualMessage[3]);
	                 int CID = Integer.parseInt(Arr_individualMessage[4]);
	                 String msgName=Arr_individualMessage[5];
	                 String Name_Ar=Arr_individualMessage[6];
	                 String Name_En=Arr_individualMessage[7];
	                 
	                 {

	                     resultIntent.putExtra("repID", repID + "");
	                     resultIntent.putExtra("pID", pID + "");
	                     resultIntent.putExtra("CID", CID + "");
	                     resultIntent.putExtra("msgName", msgName);
	                     resultIntent.putExtra("Name_Ar", Name_Ar);
	                     resultIntent.putExtra("Name_En", Name_En);
	                     resultIntent.putExtra("ISNOT", "yes");
	                     // The field 6 name is passed a second time under ChildName.
	                     resultIntent.putExtra("ChildName", Name_Ar);
	                 }
	            }
	             
	             else if (notification_type.equals("vote")){
	                 resultIntent = new Intent(this, VoteShowActivity.class);
	                 int repID = Integer.parseInt(Arr_individualMessage[1]);
	                 int pID = Integer.parseInt(Arr_individualMessage[3]);
	                 int CID = Integer.parseInt(Arr_individualMessage[4]);
	                 String msgName=Arr_individualMessage[5];
	                 String Name_Ar=Arr_individualMessage[6];
	                 String Name_En=Arr_individualMessage[7];
	                 
	            	 {
	            
	            	
	                 resultIntent.putExtra("repID", repID+"");
	                 resultIntent.putExtra("pID", pID+"");
	                 resultIntent.putExtra("CID", CID+"");
	                 resultIntent.putExtra("msgName", msgName);
	                 resultIntent.putExtra("Name_Ar", Name_Ar);
	                 resultIntent.putExtra("Name_En", Name_En);
	                 resultIntent.putExtra("ISNOT", "yes");
	                 // vote sends the same extras as rep but passes the field 6 name under CName
	                 // instead of ChildName.
	                 resultIntent.putExtra("CName", Name_Ar);
			
	            }
	            }
	              else if(notification_type.equals("ParentTestResult")){
		             	   
		                    resultIntent = new Intent(this,ExamsResultListActivity.class); 
		                    
		                    int ExamId = Integer.parseInt(Arr_individualMessage[1]);
		                    int ParentId = Integer.parseInt(Arr_individualMessage[3]);
		                    int ChildId = Integer.parseInt(Arr_individualMessage[4]);
		                    String ChildNameEnglish=Arr_individualMessage[2];
		                    String ExamName=Arr_individualMessage[5];
		                    String ChildNameArabic=Arr_individualMessage[6];
		                    // The child id is saved to MyPrefs before the screen opens, and this
		                    // type's extras are ints rather than strings.
		                    set_UserId(ChildId);
		                {
		                   
		                 resultIntent.putExtra("ChildId", ChildId);
		                 resultIntent.putExtra("ParentId", ParentId);
		                 resultIntent.putExtra("ExamId", ExamId);
		                 resultIntent.putExtra("ChildNameEnglish", ChildNameEnglish);
		                 resultIntent.putExtra("ExamName", ExamName);
		                 resultIntent.putExtra("ChildNameArabic", ChildNameArabic);
		             
		
		            }
		              } else if (notification_type.equals("mat")){
		                
		                int repID = Integer.parseInt(Arr_individualMessage[1]);
		                int pID = Integer.parseInt(Arr_individualMessage[3]);
		                int CID = Integer.parseInt(Arr_individualMessage[4]);
		                String msgName=Arr_individualMessage[5];
		                String Name_Ar=Arr_individualMessage[6];
		                String Name_En=Arr_individualMessage[7];
		                // mat opens the same screen as rep but without ISNOT or a child name
		                // extra.
		                resultIntent = new Intent(this, ReportDetailsActivity.class);

		               
		               
		                resultIntent.putExtra("repID", repID+"");
		                resultIntent.putExtra("pID", pID+"");
		                resultIntent.putExtra("CID", CID+"");
		                resultIntent.putExtra("msgName", msgName);
		                resultIntent.putExtra("Name_Ar", Name_Ar);
		                resultIntent.putExtra("Name_En", Name_En);
		                
		                
		        }
		             
	         else if (notification_type.equals("Dreport")){
	                
	                int repID = Integer.parseInt(Arr_individualMessage[1]);
	                int pID = Integer.parseInt(Arr_individualMessage[3]);
	                int CID = Integer.parseInt(Arr_individualMessage[4]);
	               
	                // Dreport passes only the three ids, as strings.
	                resultIntent = new Intent(this, DigitalReportsActivity.class);

	               
	               
	                resultIntent.putExtra("repID", repID+"");
	                resultIntent.putExtra("pID", pID+"");
	                resultIntent.putExtra("CID", CID+"");
	                
	                
	        }
	             else if (notification_type.equals("alb")){
		                
		                // alb sends field 1 under albID instead of repID.
		                int albID = Integer.parseInt(Arr_individualMessage[1]);
		                int pID = Integer.parseInt(Arr_individualMessage[3]);
		                int CID = Integer.parseInt(Arr_individualMessage[4]);
		                resultIntent = new Intent(this, AlbumsActivity.class);

		               
		               
		                resultIntent.putExtra("albID", albID+"");
		                resultIntent.putExtra("pID", pID+"");
		                resultIntent.putExtra("CID", CID+"");
		                
		                
		        }
	             else if (notification_type.equals("url")){
		                
		                // A field cannot hold a colon because the split would cut it apart. The
		                // scheme is therefore added here, not carried in the payload. Field 3 is the
		                // parent id, so the link follows it.
		                String url = Arr_individualMessage[4];
		            
		               
		               
		                // ACTION_VIEW with an http URI is resolved by whichever installed app
		                // handles web links.
		                resultIntent = new Intent(Intent.ACTION_VIEW);
		                resultIntent.setData(Uri.parse("http://"+url));
              		
		        }
	             else if (notification_type.equals("com")){
		                
		                // com reads its report id from field 2, not field 1, and its names from
		                // fields 6 and 7, so it needs at least eight fields.
		                int rID = Integer.parseInt(Arr_individualMessage[2]);
		                int PID = Integer.parseInt(Arr_individualMessage[3]);
		                int CID = Integer.parseInt(Arr_individualMessage[4]);
		                String msgName=Arr_individualMessage[6];
		                String CName=Arr_individualMessage[7];
		                resultIntent = new Intent(this, CommentsActivity.class);
		                 
		               
		               
		                resultIntent.putExtra("repID", rID+"");
		                resultIntent.putExtra("pID", PID+"");
		                resultIntent.putExtra("CID", CID+"");
		                resultIntent.putExtra("ISNOT", "yes");
		                resultIntent.putExtra("msgName", msgName);
		                resultIntent.putExtra("CName", CName);
		                
		                
		        }
	             
	             else if (notification_type.equals("Dcomments")){
	                
	                // Dcomments passes field 1 under the key "ID".
	                int ID = Integer.parseInt(Arr_individualMessage[1]);
	                int PID = Integer.parseInt(Arr_individualMessage[3]);
	                int CID = Integer.parseInt(Arr_individualMessage[4]);
	                
	                resultIntent = new Intent(this, DigitalRComments.class);
	                 
	               
	               
	                resultIntent.putExtra("ID", ID+"");
	                resultIntent.putExtra("pID", PID+"");
	                resultIntent.putExtra("CID", CID+"");
	                resultIntent.putExtra("ISNOT", "yes");
	                
	                
	        }
	               
	                else{
	                    
	                    // Unknown types open the splash screen with no extras.
	                    resultIntent = new Intent(this, SplashActivity.class);
	                }
	            
	             // addParentStack adds the parent activities declared for the given class; url and
	             // unknown types add none.
	             TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
	             if(notification_type.equals("rep")){
	                    stackBuilder.addParentStack(ReportDetailsActivity.class);
	                }else if (notification_type.equals("vote")){
	                    stackBuilder.addParentStack(VoteShowActivity.class);
	                }
	             else if (notification_type.equals("mat")){
	                    stackBuilder.addParentStack(ReportDetailsActivity.class);
	                }
	             else if (notification_type.equals("alb")){
	                    stackBuilder.addParentStack(AlbumsActivity.class);
	                }
	             else if (notification_type.equals("Dreport")){
	                    stackBuilder.addParentStack(DigitalReportsDetailsActivity.class);
	                }
	             else if (notification_type.equals("Dcomments")){
	                    stackBuilder.addParentStack(DigitalRComments.class);
	                }
	             else if (notification_type.equals("com")){
	                    stackBuilder.addParentStack(CommentsActivity.class);
	                }
	             else if (notification_type.equals("ParentTestResult")){
	                    stackBuilder.addParentStack(ExamsResultListActivity.class);
	                }
	              
	                    
	                    // The login screen is pushed below the target, so Back from the target
	                    // lands on login.
	                    Intent loginintent = new Intent(this, LoginActivity.class);
	                    stackBuilder.addNextIntent(loginintent);
	                    stackBuilder.addNextIntent(resultIntent);
	                
	                
	                  // The id falls between the payload length plus 100 and 10000100. For a
	                  // 40-character payload that is 140 to 10000100. Random ids let earlier
	                  // notifications stay visible instead of being replaced, unless two ids
	                  // collide.
	                  notificationIdentifier=randInt(NOTIFICATION.length(), 10000000)+100;
	                  
	                  // this line is to enable the intent to be initiated each time (NULL OR NOT NULL)
	                  // The url type keeps its ACTION_VIEW, or the browser would not open.
	                  if (!notification_type.equals("url"))
	                      resultIntent.setAction(Long.toString(System.currentTimeMillis()));
	                  
	                // The tap opens the built stack: the target above the login screen, so Back stays in the app.
	                PendingIntent resultPendingIntent =
	                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

				mBuilder.setContentIntent(resultPendingIntent);
	             
	            
	                // This local shadows the unused field of the same name.
	                NotificationManager mNotificationManager =
	                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			 // The badge counter lives in the default preferences under "noti" and goes up by one
			 // for each notification posted, so messages for another parent or with a bad format
			 // are not counted. For example, a stored 0 becomes 1 and the badge shows 1; a stored
			 // 4 becomes 5.
			 LoadInt();
			 if(notify==0){
		        	SaveInt("noti", 1);
		        }
		        
		        int xnoti = notify + 1;
		        	
		        	SaveInt("noti", xnoti);
		        	LoadInt();
		        	// The badge shows the value just re-read, which is the counter after this
		        	// message.
		        	ShortcutBadger.with(getApplicationContext()).count(notify);
	                // mId allows you to update the notification later on.
	                mNotificationManager.notify(notificationIdentifier, mBuilder.build());
	            
		              }else {
		              // The registration id is "" when none is stored, and the parent id sent is
		              // the locally stored one, not the one in the payload.
		              reportConflict(NOTIFICATION, getRegistrationId(this), String.valueOf(old_parent));
		              
		            }
	             
	        }catch(Exception e){
	         
	            // The exception is swallowed, and the wake lock is still released by
	            // onHandleIntent afterwards.
	            Log.e("Notification "  ,"Error");
	        }
	    }
	    /**
	     * The array order is the contract with ConfilectGCM, which reads index 0 as the body, 1 as
	     * the device id and 2 as the parent id.
	     */
	    void reportConflict(String msg, String regid, String pid) {

	        ConfilectGCM confilectGCM = new ConfilectGCM();
	        String[] json_dlt = {msg, regid, pid};
	        confilectGCM.execute(json_dlt);
	    }
	    /**
	     * Both ends are inclusive: nextInt(max - min + 1) yields 0 to max - min, and adding min
	     * shifts it. For min 5 and max 7, nextInt(3) gives 0 to 2, so the result is 5 to 7. max
	     * must be at least min.
	     */
	    public static int randInt(int min, int max) {


	        Random rand = new Random();

	       
	        int randomNum = rand.nextInt((max - min) + 1) + min;

	        return randomNum;
	    }
	    
	    public void SaveInt(String key,int Value){
			 
			 // Uses the default preferences file, not MyPrefs, so the badge counter is kept apart
			 // from the login ids.
			 sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			  SharedPreferences.Editor editor = sharedpreferences.edit();
			  editor.putInt(key, Value);
			  // commit writes synchronously, so a LoadInt made right after sees the new value.
			  editor.commit();
			  isFirstNoti=false;
			}
			
			
			public void LoadInt(){
			 
			 sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			 
			 // A missing key reads as 0, which the caller treats as no earlier notifications.
			 notify = sharedpreferences.getInt("noti",0);
			 
			}
			/**
			 * Returns 0 when no parent ID has been stored.
			 */
			int get_LOGGED_PARENT_id_from_prefs() {

		        String LOGGED_PARENT_ID = "LOGGED_PARENT_ID";
		        // Reads from MyPrefs.
		        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		        int id = sharedpreferences.getInt(LOGGED_PARENT_ID, 0);
		        return id;
		    }
			  private SharedPreferences getGcmPreferences(Context context) {
			       
			        // The context argument is not used; the file is the service's own preferences
			        // file named after SplashActivity's simple class name.
			        return getSharedPreferences(SplashActivity.class.getSimpleName(),
			                Context.MODE_PRIVATE);
			    }
		    private String getRegistrationId(Context context) {
		        final SharedPreferences prefs = getGcmPreferences(context);
		        String registrationId = prefs.getString("registration_id", "");
		        // A missing registration is logged and returned as "", so the conflict report
		        // still goes out with an empty device id.
		        if (registrationId.isEmpty()) {
		            Log.e(TAG, "Registration not found.");
		            return "";
		        }
		       
		        return registrationId;
		    }
		    void set_UserId(int userId) {

		        String ChildId = "ChildId";
		        // The id is written to MyPrefs with a synchronous commit.
		        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		        SharedPreferences.Editor editor = sharedpreferences.edit();
		        editor.putInt(ChildId, userId);
		        editor.commit();
		    }
		    int get_UserId() {

		        int id;
		        String ChildId = "ChildId";
		        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		        // Returns 0 when no child id has been stored.
		        id = sharedpreferences.getInt(ChildId, 0);
		        return id;
		    }
				/**
				 * Background task that posts one conflict report as JSON and parses the reply into
				 * the outer service's response field.
				 */
				class ConfilectGCM extends AsyncTask<String, Void, Void> {

			        @Override
			        protected Void doInBackground(String... strings) {


			            JSONObject json = null;

			            String surl = StaticMethods.API_SERVICE_URL;
			            // The endpoint name is appended directly to the shared base URL, so the
			            // base must end with a separator.
			            surl += "ConfilectGCM_V2";



			            try {
			                json = new JSONObject();
			                // strings must hold at least three elements in the order that
			                // reportConflict builds them.
			                json.put("Message_Body", strings[0]);
			                json.put("Device_Id", strings[1]);
			                json.put("Parent_Id", strings[2]);
			            } catch (JSONException e) {
			                e.printStackTrace();
			            }

			            // If a put threw, the object built so far is still serialised, so the body
			            // can lack some keys.
			            String data = json.toString();
			            try {

			                HttpURLConnection httpcon;
			                URL url = new URL(surl);
			                // setDoOutput and the POST method are set before connect, because they
			                // cannot change once the connection is open.
			                httpcon = (HttpURLConnection) ((surl != null) ? url.openConnection() : null);
			                httpcon.setDoOutput(true);
			                httpcon.setRequestProperty("Content-Type", "application/json");
			                httpcon.setRequestProperty("Accept", "application/json");
			                httpcon.setRequestMethod("POST");
			                httpcon.connect();

			                //Write

			                OutputStream os = httpcon.getOutputStream();
			                BufferedWriter writer = new BufferedWriter(
			                        new OutputStreamWriter(os, "UTF-8"));
			                // The body is UTF-8 JSON to match the Content-Type header, and closing
			                // the writer sends it.
			                writer.write(String.valueOf(data));
			                writer.close();
			                os.close();

			                //Read
			                httpcon.getInputStream();
			                // getResponseCode waits for the server's status before the body is
			                // read; a non-2xx status makes getInputStream throw, which lands in
			                // the outer catch.
			                httpcon.getResponseCode();
			                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));


			                StringBuilder sb = new StringBuilder();
			                String line = null;
			                // Lines are joined without separators, which leaves a JSON reply
			                // intact.
			                while ((line = br.readLine()) != null) {
			                    sb.append(line);
			                }


			                br.close();


			                try {

			                    String result = sb.toString();
			                    // The reply must hold an int "Code" and a string "message"; if
			                    // either is missing the JSONException is printed and response
			                    // keeps its earlier value.
			                    JSONObject resobj = new JSONObject(result);
			                    int Code = resobj.getInt("Code");
			                    String message = resobj.getString("message");

			                    Response res_bean = new Response();
			                    res_bean.setSuccess(Code);
			                    res_bean.setMessage(message);
			                    response = res_bean;
			                } catch (JSONException e) {
			                    e.printStackTrace();
			                }
			            } catch (Exception e) {
			                // Network and I/O failures are only printed, so a failed report is not
			                // retried.
			                e.printStackTrace();
			            }


			            return null;
			        }

			        /**
			         * Adds nothing beyond the superclass, so nothing runs on the main thread after
			         * the request.
			         */
			        @Override
			        protected void onPostExecute(Void aVoid) {
			            super.onPostExecute(aVoid);
			        }
			    }
}
