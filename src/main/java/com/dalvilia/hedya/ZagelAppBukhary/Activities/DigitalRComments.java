/*
 * Shows the comment thread for one digital report and lets the user post a comment to it. On
 * opening, a background thread reads the cached list under a key built from the report and child
 * IDs. If that read throws IOException while online, the thread first fetches the list from the
 * server and stores it. handler2 then brings control back to the main thread to show the list or
 * an error dialog. updateView2 binds the list and the send button and, once when online, refreshes
 * from the server in an AsyncTask that also rewrites the cache. PostComment sends the comment as
 * JSON, appends the sent text locally on Code 200, and refreshes again; the comment lists,
 * response and both progress dialogs are fields shared across these threads and callbacks.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.DigitalCommentListAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalComments;
import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalReport;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Response;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.DigitalCommentsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalRComments extends Activity{

    /**
     * Copied from DigitalReportsActivity only when isNot is false, where its update date fills the
     * header.
     */
    public static DigitalReport SELECTED_REPORT;

    ListView list;
    ArrayList<DigitalComments> comments;
    DigitalCommentListAdapter adapter;

    EditText etComment;
    Button btnSendComment;
    TextView title, txtHeader;

    /**
     * Assigned on the loading thread as "DComment" followed by repID and CID; for repID 12 and CID
     * 3 it is "DComment123".
     */
    String commentOnCache;
    ArrayList<DigitalComments> oldComments , newComments;
    Response response;
    String commentText;
    Typeface face;
    /**
     * Set once a server fetch has run or been started, so updateView2 starts at most one refresh
     * by itself; the post path calls updateData directly regardless.
     */
    boolean isUpdatedData = false;
    /**
     * repID, pID and CID stay 0 unless the intent carries an "ID" extra; all three go into every
     * fetch and post.
     */
    int repID = 0;
    public int pID =0, CID =0;
    boolean isEng ;
    /**
     * True only when the "ISNOT" extra equals "yes"; it skips the SELECTED_REPORT header and sends
     * back presses to LoginActivity.
     */
    boolean isNot = false;
    /**
     * progressDialog covers a post and progressDialog2 covers the first load; each is dismissed on
     * the main thread when its phase ends.
     */
    ProgressDialog progressDialog, progressDialog2;
    String data = null;
    int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws when the window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_digital_rcomments);

        if (StaticMethods.isLangEng(this)) {
            isEng = true;
        }else {
            isEng = false;
        }
        // Loaded before setupUI, which sets it on the Arabic labels.
        face = Typeface.createFromAsset(getAssets(), "fonts/GE_SS_Text_Light.otf");
        setupUI();
        setBackButton();

    }

    public void setupUI(){

        list = (ListView) findViewById(R.id.Dcomments_list);
        title = (TextView) findViewById(R.id.title);
        etComment = (EditText)findViewById(R.id.etComment);
        btnSendComment = (Button)findViewById(R.id.btnSendComment);

        if (!isEng){
            btnSendComment.setText("ارسال");
            etComment.setHint("أكتب تعليق");
            title.setText("التعليقات");
            btnSendComment.setTypeface(face);
            btnSendComment.setTypeface(face);
            etComment.setTypeface(face);
        }

        txtHeader = (TextView) findViewById(R.id.txtHeader);

        Intent i = getIntent();

        // When "ID" is present, "pID" and "CID" must also be integer strings; Integer.parseInt
        // throws NumberFormatException for a missing (null) or non-numeric extra.
        if (i.hasExtra("ID"))
        {
            this.repID = Integer.parseInt(i.getStringExtra("ID"));
            this.pID = Integer.parseInt(i.getStringExtra("pID"));
            this.CID = Integer.parseInt(i.getStringExtra("CID"));

        }
        // hasExtra is checked first so equals is never called on a null extra.
        if (i.hasExtra("ISNOT") && i.getStringExtra("ISNOT").equals("yes"))
        {
            this.isNot = true;
        }

        if (!isNot)
        {
            SELECTED_REPORT = DigitalReportsActivity.SELECTED_REPORT;
            this.txtHeader.setText(SELECTED_REPORT.getUpdateDate());
        }
        // Runs last, after the IDs are read, because the loading thread builds its cache key from
        // repID and CID.
        this.getComments();
    }
    public void getComments()
    {
        String loaddingText;

        if (isEng) {
            loaddingText =getString(R.string.loading_comment_eng);

        } else {
            loaddingText =getString(R.string.loading_comment_arb);
        }
        // Not cancelable, so the screen stays blocked until handler2 dismisses it.
        progressDialog2 = ProgressDialog.show(this, null,
                loaddingText);
        progressDialog2.setCancelable(false);

        getCommentsFromServer gafs = new getCommentsFromServer();
        gafs.start();

    }
    /**
     * Created as a field on the main thread, so its messages run on the main looper; the loading
     * thread posts here so all view work happens on that thread.
     */
    Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            progressDialog2.dismiss();
            // Only a null result from the cache read reaches the dialog; a failed read leaves an
            // empty list and goes to updateView2.
            if (oldComments==null)
                showAlertDialog();
            else
            updateView2();

        }
    };
    /**
     * Called after the first load and after every updateData; each call builds a fresh adapter
     * over comments and re-registers the send listener.
     */
    public void updateView2(){

        // Also reached from updateData, after the dialog is already gone; dismissing it again does
        // nothing.
        progressDialog2.dismiss();

        // With a null list no adapter is set, and the list keeps whatever adapter it had before.
        if (comments != null)
        {
            adapter = new DigitalCommentListAdapter(this, comments);
            list.setAdapter(adapter);

        }

        btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                commentText = etComment.getText().toString();
                // A comment of only spaces is rejected; the untrimmed text is what gets sent.
                if(commentText.trim().equals("")){
                    Toast.makeText(DigitalRComments.this , "Enter a valid Comment" , Toast.LENGTH_SHORT).show();
                }else {

                    PostComment post = new PostComment(DigitalRComments.this);
                    // The order must match the indexes PostComment reads: 0 Child_ID, 1 Parent_ID,
                    // 2 ReportID, 3 Comment_Text.
                    String[] json_comment = {String.valueOf(CID), String.valueOf(pID), String.valueOf(repID), commentText};
                    post.execute(json_comment);
                }
            }
        });

        // updateData's onPostExecute calls back into this method; the flag is set here before that
        // callback can run on the main thread, so the second pass starts no further fetch.
        if (!isUpdatedData && StaticMethods.HaveNetworkConnection(this)) {
            updateData();
            isUpdatedData = true;
        }
    }
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            updateView();
        }
    };

    /**
     * Called on the main thread from PostComment.onPostExecute; on Code 200 it appends the sent
     * text locally, so the comment appears before updateData replaces the list.
     */
    public void updateView(){
        progressDialog.dismiss();
        if (response == null) {
            Toast.makeText(DigitalRComments.this, "Error in Posting Comment" , Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(DigitalRComments.this, response.getMessage() , Toast.LENGTH_SHORT).show();
            if (response.getSuccess() == 200) {

                etComment.setText("");
                DigitalComments cnew = new DigitalComments();
                cnew.setComment_Text(commentText);
                // "hh" is the 12-hour hour, so 14:05:09 gives a time part of "02:05:09 ", with a
                // trailing space.
                SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss ");
                String format = s.format(new Date());
                cnew.setComment_DateTime(format);
                cnew.setIs_From_Parent(true);
                cnew.setChanel_BookID(repID);
                cnew.setIs_From_Parent(true);

                // A null list is replaced with an empty one before the add.
                if (comments == null)
                    comments = new ArrayList<>();

                comments.add(cnew);
                adapter.notifyDataSetChanged();

            }
        }
    }

    public void setBackButton() {
        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // In this mode LoginActivity is started and this activity finishes, instead of returning
        // to the previous screen.
        if (isNot)
        {
            Intent intent = new Intent(DigitalRComments.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        else
        super.onBackPressed();
    }
    /**
     * Not cancelable, so the user must press Okay, which finishes the activity.
     */
    public void showAlertDialog(){
        AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(this);
        String title,message;
        if (isEng){
            title= getString(R.string.error_connection_eng);
            message=getString(R.string.error_connection_title_eng);
        }else{
            title= getString(R.string.error_connection_arb);
            message=getString(R.string.error_connection_title_arb);
        }
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Okay",new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        finish();

                    }
                });

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Skips showing the dialog on an activity that is already finishing, where showing a
        // window can throw.
        if (!isFinishing())
            // show it
            alertDialog.show();

    }
    /**
     * Fetches off the main thread; a fetched list rewrites the cache under commentOnCache and replaces comments.
     * This relies on getCommentsFromServer having set the key first.
     */
    public void updateData()
    {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                newComments = DigitalCommentsJSONParserHandler.getData(repID, pID , CID);
                // A failed fetch keeps the comments shown and their cached copy.
                if (newComments == null)
                    return null;

                try {
                    InternalStorage.writeObject(getApplicationContext(), commentOnCache,newComments);
                } catch (IOException e) {
                    e.printStackTrace();

                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();

                }


                 return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Replaced here on the main thread, where updateView adds to the list the adapter shows.
                if (newComments != null)
                    comments=newComments;
                // Also runs after a failed fetch, rebuilding the adapter over the unchanged
                // comments.
                updateView2();
            }
        }.execute(null, null, null);


    }
    /**
     * Built on the main thread, where its constructor shows progressDialog; doInBackground posts
     * the comment, then onPostExecute calls updateView followed by updateData.
     */
    class PostComment extends AsyncTask<String, Void, Void>{
        private Activity m_activity;
        @Override
        protected Void doInBackground(String... strings) {
            // Stays null when this post fails, so an earlier post's reply is not shown as its result.
            response = null;
            String surl  = StaticMethods.API_SERVICE_URL;
            String url = surl + "Post_Comment_Report_Post_V2";

            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("Child_ID", strings[0]);
                json.put("Parent_ID", strings[1]);
                json.put("ReportID", strings[2]);
                json.put("Comment_Text", strings[3]);
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (NullPointerException e){

            }

            // The request body is also kept in the data field.
            data = json.toString();
            try {
                URL u = new URL(url);
                HttpURLConnection httpcon = (HttpURLConnection) u.openConnection();
                // Required before a request body can be written to the connection.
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
                // For an error status of 400 or above, getInputStream throws IOException, so
                // parsing is skipped and response stays null.
                httpcon.getInputStream();
                status = httpcon.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream() , "UTF-8"));
                  StringBuilder sb = new StringBuilder();

                 String inputLine;
                 while ((inputLine = br.readLine()) != null) {
                 sb.append(inputLine);
                 }
                 br.close();

                String result = sb.toString();

                try {

                    // The reply must be a JSON object with an int "Code" and a string "Response";
                    // a missing key throws JSONException and leaves response null.
                    JSONObject resobj = new JSONObject(result);
                    int Code = resobj.getInt("Code");
                    String message = resobj.getString("Response");
                    Response res_bean = new Response();
                    res_bean.setSuccess(Code);
                    res_bean.setMessage(message);
                    response = res_bean;

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {

                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e){
                e.printStackTrace();
            }

            return null;
        }
        protected PostComment(Activity activity)
        {
            setActivity(activity);
        }
        /**
         * Shows the spinner at once, so this must run on the main thread; it replaces the
         * progressDialog that updateView later dismisses.
         */
        public void setActivity(Activity activity) {
            m_activity = activity;
            String loaddingText;
            if (isEng) {
                loaddingText =getString(R.string.loading_comment_post_eng);
            } else {
                loaddingText =getString(R.string.loading_comment_post_arb);
            }
            progressDialog=new ProgressDialog(m_activity);
            progressDialog.setMessage(loaddingText);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // hide only hides the dialog; updateView then dismisses it.
            progressDialog.hide();
            updateView();
            // Refreshes from the server after every post, whether it succeeded or not; the
            // server's list then replaces the locally appended comment.
            updateData();
        }
    }
    // Toasts may only be shown from the UI thread
    void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DigitalRComments.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A plain Thread; results reach the main thread through handler2, and errors reach it through
     * showToast.
     */
    class getCommentsFromServer extends Thread{

        @Override
        public void run() {
            super.run();
            // Cache key for this report and child
            commentOnCache = "DComment" +repID+ CID;
            try {

                // If readObject throws, this empty list stays in place, so oldComments is empty
                // rather than null.
                oldComments = new ArrayList<>();
                oldComments = (ArrayList<DigitalComments>) InternalStorage.readObject(getApplicationContext() ,commentOnCache);
            } catch (IOException e) {

                // With no network connection, nothing is fetched and oldComments stays empty.
                if (StaticMethods.HaveNetworkConnection(DigitalRComments.this)) {
                    comments = DigitalCommentsJSONParserHandler.getData(repID, pID ,CID);
                    // Set so updateView2 will not fetch a second time.
                    isUpdatedData = true;
                    try {
                        InternalStorage.writeObject(getApplicationContext(), commentOnCache, comments);
                        oldComments = (ArrayList<DigitalComments>) InternalStorage.readObject(getApplicationContext(), commentOnCache);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                    }


                    e.printStackTrace();
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (RuntimeRemoteException e) {
                showToast("حدث خطأ عند جلب البيانات من السيرفر");
            } catch (NullPointerException e) {
                showToast(e.getLocalizedMessage());
            } catch (RuntimeException e) {
                showToast("حدث خطأ عند جلب البيانات من السيرفر");
            }

            // Overwrites any list fetched above with the one read from the cache, or the empty
            // list if that read failed.
            comments = oldComments;

            handler2.sendEmptyMessage(0);
        }
    }
}
