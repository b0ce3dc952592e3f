/*
 * Lets the parent pick one image, previews it, and posts it with the child's and parent's ids to
 * the school's service, then shows the reply's message. The pick result is decoded into the shared
 * picture field, and upload is enabled only when decoding worked. The upload button checks the
 * network, shows a progress dialog and starts UploadPhoto, whose onPostExecute dismisses that
 * dialog. A reply Code of 200 closes the screen.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Changes the photo of the child CID: the parent picks a picture, and it is posted as JSON to UploadChildPhoto_V2,
 * the way the app posts its other changes; the server's message is shown.
 */
public class UploadPhotoActivity extends Activity {
    /** The child whose photo changes; set before this screen starts. */
    public static int CID;
    /**
     * onActivityResult matches this request code, so only the picker's result is taken.
     */
    static final int PICK = 1;
    boolean isEng;
    Bitmap picture;
    ImageView preview;
    Button btnUpload;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upload_photo);
        isEng = StaticMethods.isLangEng(this);
        preview = (ImageView) findViewById(R.id.itemImg);
        btnUpload = (Button) findViewById(R.id.btnUpload);
        findViewById(R.id.btnChoose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!StaticMethods.HaveNetworkConnection(UploadPhotoActivity.this)) {
                    Toast.makeText(UploadPhotoActivity.this, isEng ? R.string.error_connection_title_eng : R.string.error_connection_title_arb,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                progressDialog = ProgressDialog.show(UploadPhotoActivity.this, null, getString(isEng ? R.string.loading_about_eng : R.string.loading_about_arb));
                new UploadPhoto().execute();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request leaves the current picture and preview as they are.
        if (requestCode != PICK || resultCode != RESULT_OK || data == null)
            return;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // An unreadable or undecodable image clears the picture, which also empties the
            // preview and disables upload below.
            picture = null;
        }
        preview.setImageBitmap(picture);
        btnUpload.setEnabled(picture != null);
    }

    /** Posts {Child_Id, Parent_Id, Photo (PNG, Base64)}; the reply is {Code, message}. */
    class UploadPhoto extends AsyncTask<Void, Void, String> {
        /**
         * Stays 0 when the request fails before the reply is read, so the screen stays open for
         * another try.
         */
        int code;

        @Override
        protected String doInBackground(Void... voids) {
            try {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 is ignored; a null picture throws
                // here and ends as the connection-error toast.
                picture.compress(Bitmap.CompressFormat.PNG, 100, png);
                JSONObject json = new JSONObject();
                json.put("Child_Id", String.valueOf(CID));
                // The logged-in parent's id from the "MyPrefs" preferences, or 0 when none is
                // stored.
                json.put("Parent_Id", String.valueOf(getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("LOGGED_PARENT_ID", 0)));
                // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the JSON
                // string.
                json.put("Photo", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
                HttpURLConnection httpcon = (HttpURLConnection) new URL(StaticMethods.API_SERVICE_URL + "UploadChildPhoto_V2").openConnection();
                // setDoOutput(true) is needed before getOutputStream() below; the body is written
                // in full before the response is read.
                httpcon.setDoOutput(true);
                httpcon.setRequestProperty("Content-Type", "application/json");
                httpcon.setRequestProperty("Accept", "application/json");
                httpcon.setRequestMethod("POST");
                try (OutputStream os = httpcon.getOutputStream()) {
                    os.write(json.toString().getBytes("UTF-8"));
                }
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new InputStreamReader(httpcon.getInputStream(), "UTF-8"))) {
                    // Lines are joined without separators, which JSON parsing does not need.
                    for (String line; (line = br.readLine()) != null; )
                        sb.append(line);
                }
                JSONObject reply = new JSONObject(sb.toString());
                code = reply.getInt("Code");
                return reply.getString("message");
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String message) {
            progressDialog.dismiss();
            if (message == null)
                Toast.makeText(UploadPhotoActivity.this, isEng ? R.string.error_connection_title_eng : R.string.error_connection_title_arb,
                        Toast.LENGTH_LONG).show();
            else
                Toast.makeText(UploadPhotoActivity.this, message, Toast.LENGTH_LONG).show();
            // Only a reply Code of 200 finishes the screen; otherwise the parent can pick again or
            // retry.
            if (code == 200)
                finish();
        }
    }
}
