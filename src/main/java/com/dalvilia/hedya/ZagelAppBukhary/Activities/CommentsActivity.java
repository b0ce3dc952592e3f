/*
 * Shows a message's comment thread and posts new comments. The first fetch and each send both go
 * through load, which shows a progress dialog and runs a worker thread. That thread may post the
 * comment, always fetches the whole thread again, then signals the handler. The handler shares
 * response and comments with the thread: it toasts any post result, clears the input on success,
 * and rebinds the list scrolled to the newest comment.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.CommentsListAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Comment;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Response;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.CommentsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.PostCommentJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * A message's comments between the parent and the school ("repID", "pID", "CID" extras, from the message or a
 * push), and the parent's new comment. Opened from a push ("ISNOT" = "yes"), Back goes to the login screen.
 */
public class CommentsActivity extends Activity {
    boolean isEng, isNoti;
    int repID, pID, CID;
    ArrayList<Comment> comments;
    Response response;
    ListView list;
    EditText etComment;
    ProgressDialog progressDialog;

    /**
     * Runs on the main thread and closes the dialog that load opened, so every load must end in
     * one message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (response != null) {
                Toast.makeText(CommentsActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                // Only a 200 clears the input, so after a failed post the text stays for another
                // try. Either way the server's message is shown.
                if (response.getSuccess() == 200)
                    etComment.setText("");
                // Cleared so a later fetch without a post does not repeat the toast.
                response = null;
            }
            if (comments == null) {
                StaticMethods.showConnectionError(CommentsActivity.this);
                return;
            }
            // The adapter also gets the stored SELECTED_PHOTO, or an empty string when none is
            // stored.
            list.setAdapter(new CommentsListAdapter(CommentsActivity.this, comments,
                    getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("SELECTED_PHOTO", "")));
            // Scrolls to the last row, the newest end of the thread.
            list.setSelection(comments.size() - 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comments);
        isEng = StaticMethods.isLangEng(this);
        Intent i = getIntent();
        // The ids arrive as strings. A missing or non-numeric one makes parseInt throw a
        // NumberFormatException, and the screen fails to open.
        repID = Integer.parseInt(i.getStringExtra("repID"));
        pID = Integer.parseInt(i.getStringExtra("pID"));
        CID = Integer.parseInt(i.getStringExtra("CID"));
        isNoti = "yes".equals(i.getStringExtra("ISNOT"));
        ((TextView) findViewById(R.id.txtHeader)).setText(i.getStringExtra("msgName"));
        list = (ListView) findViewById(R.id.list);
        etComment = (EditText) findViewById(R.id.etComment);
        Button btnSend = (Button) findViewById(R.id.btnSendComment);
        if (!isEng) {
            etComment.setHint("أكتب تعليق");
            btnSend.setText("ارسال");
        }
        btnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String text = etComment.getText().toString();
                // Input made only of whitespace is refused, but accepted text is posted untrimmed.
                if (text.trim().isEmpty()) {
                    Toast.makeText(CommentsActivity.this, "Enter a valid Comment", Toast.LENGTH_SHORT).show();
                    return;
                }
                load(getString(isEng ? R.string.loading_comment_post_eng : R.string.loading_comment_post_arb), text);
            }
        });
        if (StaticMethods.HaveNetworkConnection(this))
            load(getString(isEng ? R.string.loading_comment_eng : R.string.loading_comment_arb), null);
        else
            StaticMethods.showConnectionError(this);
    }

    /** Posts the text first, when there is one, then fetches the comments again. */
    void load(String loading, final String text) {
        progressDialog = ProgressDialog.show(this, null, loading);
        new Thread() {
            public void run() {
                // The post runs before the fetch, so the new comment is already in the list that
                // comes back.
                if (text != null)
                    response = PostCommentJSONParserHandler.getData(pID, text, repID, CID);
                comments = CommentsJSONParserHandler.getData(repID, pID, CID);
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // When opened from a push, the login screen is started first. In every case this screen
        // then finishes.
        if (isNoti)
            startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
