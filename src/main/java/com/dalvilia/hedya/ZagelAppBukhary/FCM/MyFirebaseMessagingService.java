/*
 * Turns each incoming Firebase data message into a status-bar notification for the logged-in
 * parent. onMessageReceived takes the "body" data string and passes it to the one-argument
 * sendNotification, which splits it on colons and compares field 3 with the parent id saved in the
 * "MyPrefs" preferences. On a match, the type in field 0 picks the title, the text and the screen
 * a tap opens; that screen is placed above the login screen in a back stack, and a counter in the
 * default preferences drives the launcher badge. A message for a different parent is instead
 * posted as JSON to the API by the ConfilectGCM background task, together with the saved
 * registration id.
 */
package com.dalvilia.hedya.ZagelAppBukhary.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.AlbumsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.CommentsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.DigitalRComments;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.DigitalReportsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.DigitalReportsDetailsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.ExamsResultListActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.LoginActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.ReportDetailsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.SplashActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.VoteShowActivity;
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

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Name of the private preferences file that holds the logged-in parent id and the last child
     * id set from an exam-result notification.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    /**
     * Replaced with a fresh randInt value before each post, so the starting value of 101 is never
     * used as a notification id.
     */
    private static int notificationIdentifier=101;
    SharedPreferences sharedpreferences;
    /**
     * Holds the last reply parsed by ConfilectGCM; it is written from the background thread and
     * stays unchanged when a reply fails to parse.
     */
    Response response;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override

    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getMessageType();

        // The data map is expected to carry a "body" entry; its whole colon-separated string is
        // the only input that sendNotification reads.
        String msg = remoteMessage.getData().get("body").toString();

        sendNotification(msg);
        Log.e(TAG, "Received1: " + msg);

    }

    /**
     * Posts a plain notification whose tap opens the splash screen; the PendingIntent is one-shot,
     * so it can be sent only once.
     */
    private void sendNotification(String messageBody, String messagetitle) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT
        );

        // this channel id in String.xml file
        String channelId = getString(R.string.common_google_play_services_notification_ticker);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The builder is created without a channel id, while the channel below is created from the
        // string resource's value.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setContentTitle(messagetitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.zagelicon);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each call replaces the notification posted by the previous call
        // rather than adding another.
        notificationManager.notify(0, notificationBuilder.build());

    }

    /**
     * Badge counter as last read by LoadInt; it is only meaningful right after a LoadInt call.
     */
    int notify;
    /**
     * Static, so it is shared by every instance of the service; SaveInt sets it to false on any
     * write.
     */
    static boolean isFirstNoti = true;

    /**
     * Parses a payload such as "rep:12:Text:7:3:Title:NameAr:NameEn", in which field 0 is the
     * type, field 3 the parent id and field 4 the child id. Every step runs inside one try, so a
     * short payload or a non-numeric id ends the method with no notification.
     */
    private void sendNotification(String NOTIFICATION) {

        try {
            // this channel id in String.xml file
            String channel="Hello";
            NotificationCompat.Builder mBuilder;

            mBuilder = new NotificationCompat.Builder(this, channel);

            // For the example above, split gives 8 entries: index 1 is "12", index 3 is "7" and
            // index 5 is "Title".
            String[] split = NOTIFICATION.split(":");
            String type = split[0];


            // The saved id defaults to 0 when no parent is saved. If field 3 is not a number,
            // parseInt throws and the catch at the end swallows it.
            int old_parent=get_LOGGED_PARENT_id_from_prefs();

            //parent id that came with the notification
            int new_parent = Integer.parseInt(split[3]);

            //only show the notification when it belongs to the logged in parent
            if (old_parent==new_parent){


                // rep, vote, mat, alb, Dreport and Dcomments all take title and ticker from field
                // 5 and the text from field 2.
                String tv_ticker ="";
                String tv_title ="";
                String tv_desc ="";


                if (type.equals("rep")) {
                    tv_ticker = split[5];
                    tv_title = split[5];
                    tv_desc = split[2];


                } else if (type.equals("vote")) {

                    tv_ticker = split[5];
                    tv_title = split[5];
                    tv_desc = split[2];

                } else if (type.equals("ParentTestResult")) {

                    // For "ParentTestResult:9:Child:7:3:Math:..." this gives the title "About
                    // Child" and the text "New Math Solved".
                    tv_ticker = split[2];
                    tv_title = "About "+split[2];
                    tv_desc = "New "+split[5]+" Solved";

                } else if (type.equals("mat")) {

                    tv_ticker = split[5];
                    tv_title = split[5];
                    tv_desc = split[2];

                } else if (type.equals("alb")) {

                    tv_ticker = split[5];
                    tv_title = split[5];
                    tv_desc = split[2];

                }else if (type.equals("url")) {

                    // The url type takes title and ticker from field 2 and the text from field 1,
                    // the same as the fallback branch below.
                    tv_ticker = split[2];
                    tv_title = split[2];
                    tv_desc = split[1];

                } else if (type.equals("com")) {

                    // Comments use field 1 as the text, because field 2 carries the report id in
                    // this type.
                    tv_ticker = split[5];
                    tv_title = split[5];
                    tv_desc = split[1];

                }else if (type.equals("Dreport")) {

                    tv_ticker = split[5];
                    tv_title = split[5];
                    tv_desc = split[2];

                }else if (type.equals("Dcomments")) {

                    tv_ticker = split[5];
                    tv_title = split[5];
                    tv_desc = split[2];

                } else {

                    // Any unrecognised type still needs at least four fields, because field 3 was
                    // already read for the parent check.
                    tv_ticker = split[2];
                    tv_title = split[2];
                    tv_desc = split[1];

                }


                mBuilder.setContentTitle(tv_title);
                mBuilder.setContentText(tv_desc);

                // BigTextStyle lets the full description show when the notification is expanded,
                // instead of one truncated line.
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(tv_desc);
                mBuilder.setStyle(bigText);

                mBuilder.setTicker(tv_ticker);
                mBuilder.setSmallIcon(R.drawable.logout_icon);
                mBuilder.setAutoCancel(true);

                // Vibration timing in milliseconds: wait 0, vibrate 800, pause 200, vibrate 300,
                // pause 400.
                long[] pattern = {0, 800, 200, 300, 400};
                mBuilder.setVibrate(pattern);


                //Set the notification sound
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(alarmSound);


                // The second chain on type picks the screen to open and copies the payload fields
                // into its extras.
                Intent resultIntent;



                if (type.equals("rep")) {
                    resultIntent = new Intent(this, ReportDetailsActivity.class);

                    // The ids are parsed and then turned back into strings, so a non-numeric field
                    // aborts the notification even though the extras carry text.
                    int repID = Integer.parseInt(split[1]);
                    int pID = Integer.parseInt(split[3]);
                    int CID = Integer.parseInt(split[4]);
                    String msgName = split[5];
                    String Name_Ar = split[6];
                    String Name_En = split[7];

                    resultIntent.putExtra("repID", repID + "");
                    resultIntent.putExtra("pID", pID + "");
                    resultIntent.putExtra("CID", CID + "");
                    resultIntent.putExtra("msgName", msgName);
                    resultIntent.putExtra("Name_Ar", Name_Ar);
                    resultIntent.putExtra("Name_En", Name_En);

                    //This Flag says That , This Intent Coming from The Notifications
                    resultIntent.putExtra("ISNOT", "yes");

                    // "ChildName" repeats the Arabic name under the key that this target screen
                    // reads.
                    resultIntent.putExtra("ChildName",Name_Ar);

                } else if (type.equals("vote")) {
                    resultIntent = new Intent(this, VoteShowActivity.class);

                    int repID = Integer.parseInt(split[1]);
                    int pID = Integer.parseInt(split[3]);
                    int CID = Integer.parseInt(split[4]);
                    String msgName = split[5];
                    String Name_Ar = split[6];
                    String Name_En = split[7];

                    resultIntent.putExtra("repID", repID + "");
                    resultIntent.putExtra("pID", pID + "");
                    resultIntent.putExtra("CID", CID + "");
                    resultIntent.putExtra("msgName", msgName);
                    resultIntent.putExtra("Name_Ar", Name_Ar);
                    resultIntent.putExtra("Name_En", Name_En);

                    //This Flag says That , This Intent Coming from The Notifications
                    resultIntent.putExtra("ISNOT", "yes");

                    resultIntent.putExtra("CName",Name_Ar);
                }else if (type.equals("ParentTestResult")) {

                     resultIntent = new Intent(this, ExamsResultListActivity.class);


                    int ExamId=Integer.parseInt(split[1]);
                    int ParentId=Integer.parseInt(split[3]);
                    int ChildId=Integer.parseInt(split[4]);
                    String ChildNameEnglish=split[2];
                    String ExamName=split[5];
                    String ChildNameArabic=split[6];
                    // The child id is also saved to MyPrefs before the screen opens, where
                    // get_UserId can read it back.
                    set_UserId(ChildId);

                    // Unlike the other branches, these ids go in as int extras, so the receiving
                    // screen has to read them as ints.
                    resultIntent.putExtra("ChildId", ChildId);
                    resultIntent.putExtra("ParentId", ParentId );
                    resultIntent.putExtra("ExamId", ExamId);
                    resultIntent.putExtra("ChildNameEnglish", ChildNameEnglish);
                    resultIntent.putExtra("ExamName", ExamName );
                    resultIntent.putExtra("ChildNameArabic", ChildNameArabic);

                } else if (type.equals("mat")) {
                    resultIntent = new Intent(this, ReportDetailsActivity.class);

                    int repID = Integer.parseInt(split[1]);
                    int pID = Integer.parseInt(split[3]);
                    int CID = Integer.parseInt(split[4]);
                    String msgName = split[5];
                    String Name_Ar = split[6];
                    String Name_En = split[7];

                    resultIntent.putExtra("repID", repID + "");
                    resultIntent.putExtra("pID", pID + "");
                    resultIntent.putExtra("CID", CID + "");
                    resultIntent.putExtra("msgName", msgName);
                    resultIntent.putExtra("Name_Ar", Name_Ar);
                    resultIntent.putExtra("Name_En", Name_En);

                }
               else if (type.equals("Dreport")) {
                    resultIntent = new Intent(this, DigitalReportsActivity.class);

                    int repID = Integer.parseInt(split[1]);
                    int pID = Integer.parseInt(split[3]);
                    int CID = Integer.parseInt(split[4]);

                    resultIntent.putExtra("repID", repID + "");
                    resultIntent.putExtra("pID", pID + "");
                    resultIntent.putExtra("CID", CID + "");

                } else if (type.equals("alb")) {
                    resultIntent = new Intent(this, AlbumsActivity.class);

                    int albID = Integer.parseInt(split[1]);
                    int pID = Integer.parseInt(split[3]);
                    int CID = Integer.parseInt(split[4]);

                    resultIntent.putExtra("albID", albID + "");
                    resultIntent.putExtra("pID", pID + "");
                    resultIntent.putExtra("CID", CID + "");

                } else if (type.equals("url")) {

                    // Field 3 is the parent id, so the link (without its scheme) follows it.
                    String url = split[4];

                         resultIntent = new Intent(Intent.ACTION_VIEW);
                         resultIntent.setData(Uri.parse("http://"+url));

                } else if (type.equals("com")) {

                    // In this type the report id sits in field 2, and the message name and child
                    // name sit in fields 6 and 7.
                    int rID = Integer.parseInt(split[2]);
                    int PID = Integer.parseInt(split[3]);
                    int CID = Integer.parseInt(split[4]);

                    String msgName = split[6];
                    String CName = split[7];

                    resultIntent = new Intent(this, CommentsActivity.class);

                    resultIntent.putExtra("repID", rID + "");
                    resultIntent.putExtra("pID", PID + "");
                    resultIntent.putExtra("CID", CID + "");
                    resultIntent.putExtra("ISNOT","yes");
                    resultIntent.putExtra("msgName",msgName);
                    resultIntent.putExtra("CName",CName);
                }
                else if (type.equals("Dcomments")) {

                    // Dcomments takes its id from field 1 and passes it under the key "ID" rather
                    // than "repID".
                    int rID = Integer.parseInt(split[1]);
                    int PID = Integer.parseInt(split[3]);
                    int CID = Integer.parseInt(split[4]);

                    resultIntent = new Intent(this, DigitalRComments.class);

                    resultIntent.putExtra("ID", rID + "");
                    resultIntent.putExtra("pID", PID + "");
                    resultIntent.putExtra("CID", CID + "");
                    resultIntent.putExtra("ISNOT","yes");
                }
                else {
                    // Unknown types open the splash screen with no extras.
                    resultIntent = new Intent(this, SplashActivity.class);
                }


                // The stack builder object will contain an artificial back stack for the
                // started Activity.
                // Navigating backward from the Activity leads to the login screen, which opens the app's home screen.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

                // addParentStack adds the parent activities declared for the given class; url and
                // unknown types get no parent stack, only login and the target.
                if (type.equals("rep")) {
                    stackBuilder.addParentStack(ReportDetailsActivity.class);
                } else if (type.equals("vote")) {
                    stackBuilder.addParentStack(VoteShowActivity.class);
                } else if (type.equals("mat")) {
                    stackBuilder.addParentStack(ReportDetailsActivity.class);
                } else if (type.equals("alb")) {
                    stackBuilder.addParentStack(AlbumsActivity.class);
                }else if (type.equals("Dreport")) {
                    stackBuilder.addParentStack(DigitalReportsDetailsActivity.class);
                }else if (type.equals("Dcomments")) {
                    stackBuilder.addParentStack(DigitalRComments.class);
                }
                else if (type.equals("com")) {
                    stackBuilder.addParentStack(CommentsActivity.class);
                }


                else if (type.equals("ParentTestResult")) {
                    stackBuilder.addParentStack(ExamsResultListActivity.class);
                }

                // The order matters: login is added first and the target last, so the target is on
                // top when the tap opens the stack.
                Intent loginintent = new Intent(this, LoginActivity.class);
                stackBuilder.addNextIntent(loginintent);

                stackBuilder.addNextIntent(resultIntent);

                // For a 40-character payload, randInt(40, 10000000) returns 40 to 10000000, giving
                // ids from 140 to 10000100, so separate messages rarely share an id.
                notificationIdentifier = randInt(NOTIFICATION.length(), 10000000) + 100;

                // unique action so each notification gets its own PendingIntent
                // The url type keeps its ACTION_VIEW, or the browser would not open.
                if (!type.equals("url"))
                    resultIntent.setAction(Long.toString(System.currentTimeMillis()));

                // Request code 0 and FLAG_UPDATE_CURRENT would let a later notification overwrite
                // an earlier one's extras if the intents compared equal; the per-message action
                // above keeps them distinct.
                // The tap opens the built stack: the target above the login screen, so Back stays in the app.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);
                // The system service is fetched here for posting; the block below fetches it again
                // only to register the channel.
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


                // Since android Oreo notification channel is needed.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    String description = "";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    // The channel id "Hello" matches the one passed to the builder above.
                    // Registering an id that already exists does not reset the settings the user
                    // has changed.
                    NotificationChannel nChannel = new NotificationChannel(channel, "Z", importance);
                    nChannel.setDescription(description);
                    NotificationManager notificationManager = getSystemService(NotificationManager.class);
                    notificationManager.createNotificationChannel(nChannel);

                }

                // The badge counter goes up only for a notification posted, not for a message for
                // another parent or with a bad payload.
                LoadInt();
                if (notify==0) {
                    SaveInt("noti",1);
                }
                // notify still holds the value loaded before the save above, so a stored 0 ends as 1
                // and a stored 4 ends as 5; the reload makes notify match what was written.
                int xnoti = notify + 1;
                SaveInt("noti",xnoti);
                LoadInt();
                // Sets the launcher icon badge to the counter just reloaded, such as 5 after a
                // stored 4.
                ShortcutBadger.with(getApplicationContext()).count(notify);
                // Posting under the random id keeps earlier notifications in the tray instead of
                // replacing them.
                mNotificationManager.notify(notificationIdentifier, mBuilder.build());

            } else {
                // A message for another parent is reported back, as the GCM service does.
                new ConfilectGCM().execute(NOTIFICATION, getRegistrationId(this), String.valueOf(old_parent));
            }
        }catch (Exception e)
        {
            // A bad index, a failed parse or a failure while building the notification all end
            // here, so the message is dropped with nothing posted and nothing sent to the server.
            Log.e("Notification ", "Error");
        }

    }

        /**
         * Returns a value from min to max with both ends included; for min 3 and max 5, nextInt(3)
         * gives 0 to 2, and adding 3 gives 3 to 5.
         */
        public static int randInt(int min, int max) {


        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }


    /**
     * Writes to the default preferences, not to MyPrefs; commit is synchronous, so LoadInt right
     * after it sees the new value.
     */
    public void SaveInt(String key, int value) {

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(key, value);
        editor.commit();
        isFirstNoti = false;
    }

    /**
     * Reads "noti" from the default preferences into the notify field, with 0 when the key is
     * absent.
     */
    public void LoadInt() {
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        notify = sharedpreferences.getInt("noti", 0);
    }


    /**
     * Returns the logged-in parent id from MyPrefs, or 0 if none is saved, which sendNotification
     * compares with field 3 of each payload.
     */
    int get_LOGGED_PARENT_id_from_prefs() {

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("LOGGED_PARENT_ID", 0);
        return id;
    }

    /**
     * The registration id lives in a separate preferences file named after the splash activity's
     * simple class name.
     */
    private SharedPreferences getGcmPreferences(Context context) {

        return getSharedPreferences(SplashActivity.class.getSimpleName(),Context.MODE_PRIVATE);

    }
    /**
     * Returns the saved registration id, or an empty string after logging when none is saved; the
     * empty string is still sent in the report.
     */
    private String getRegistrationId(Context context) {

        final SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString("registration_id","");
        if (registrationId.isEmpty()) {

            Log.e(TAG, "Registration not found.");
            return "";
        }

        return registrationId;

    }



    /**
     * Stores the child id in MyPrefs under "ChildId", where get_UserId reads it back.
     */
    void set_UserId(int userId) {
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("ChildId", userId);
        editor.commit();
    }

    /**
     * Returns 0 when no child id has been saved.
     */
    int get_UserId() {

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("ChildId", 0);
        return id;
    }

    /**
     * Only writes a debug log line.
     */
    public void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Runs off the main thread and takes three string parameters in order: the raw payload, the
     * registration id and the saved parent id.
     */
    class ConfilectGCM extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {


            String surl = StaticMethods.API_SERVICE_URL;

            // The endpoint is the shared API base URL with "ConfilectGCM_V2" appended.
            String url = surl + "ConfilectGCM_V2";

            JSONObject json = null;
            try {


                // The object is created before any put, so even if a put fails, data below still
                // holds whatever fields were added.
                json = new JSONObject();

                json.put("Message_Body", params[0]);
                json.put("Device_Id", params[1]);
                json.put("Parent_Id", params[2]);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String data = json.toString();

            try {

                URL u = new URL(url);

                // The POST sends the JSON body as UTF-8, with JSON declared as both the content
                // type and the accepted type.
                HttpURLConnection httpcon = (HttpURLConnection) u.openConnection();

                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                httpcon.connect();

                OutputStream os = httpcon.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(String.valueOf(data));

                writer.close();
                os.close();

                httpcon.getInputStream();


                httpcon.getResponseCode();


                // Reads the whole reply into one string line by line, dropping the line breaks,
                // before parsing it as JSON.
                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"));

                String line = null;
                StringBuilder sb = new StringBuilder();

                while ((line = br.readLine()) != null) {

                    sb.append(line);
                }

                br.close();

                try {

                    String result = sb.toString();

                    JSONObject resobj = new JSONObject(result);

                    // The reply must contain an int "Code" and a string "message"; if either is
                    // missing, the JSONException is printed and response keeps its old value.
                    int Code = resobj.getInt("Code");
                    String message = resobj.getString("message");


                    Response res_bean = new Response();

                    res_bean.setSuccess(Code);
                    res_bean.setMessage(message);


                    response = res_bean;


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                // Network or stream failures are only printed, and the task still finishes with a
                // null result.
                ex.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Nothing is done on the main thread after the report; the result lives only in the
            // response field.
            super.onPostExecute(aVoid);

        }
    }


}
