/*
 * Builds one ViewPager page per photo, loading the large image through ImageLoader and showing the
 * description in the app's language. Each page keeps its comment button as its tag, and
 * setPrimaryItem hands the shown page's button to the activity. A button click opens a dialog that
 * loads the photo's comments on a worker thread and posts them back through a main-thread Handler.
 * Sending a comment posts it on another thread, reports the server's message, and then reloads the
 * list.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.Activities.GalleryFullScreenActivity;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalComments;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Photo;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Response;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.PhotoCommentsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.PostPhotoCommentJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The album's photos, one page each, with the description and the comment button, which the screen's commentButton
 * points to for the page shown. The button opens the photo's comments, where the parent can add one. The parent
 * and child are the screen's "pID" and "CID" extras.
 */
public class GalleryFullAdapter extends PagerAdapter {
    private final GalleryFullScreenActivity activity;
    private final ArrayList<Photo> images;
    private final Context context;
    /**
     * Bound to the main looper so worker threads can hand list and toast updates back to the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GalleryFullAdapter(GalleryFullScreenActivity activity, ArrayList<Photo> images, Context context) {
        this.activity = activity;
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Photo photo = images.get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.gallery_full_item, container, false);
        ImageLoader.getInstance().displayImage(photo.getBigPhoto(), (ImageView) page.findViewById(R.id.imgDisplay));
        // context decides only the language; inflation and dialogs use the activity.
        boolean isEng = StaticMethods.isLangEng(context);
        ((TextView) page.findViewById(R.id.txtDescription)).setText(isEng ? photo.getDescriptionEn() : photo.getDescriptionAr());
        Button comments = (Button) page.findViewById(R.id.commentButton);
        if (!isEng)
            comments.setText("التعليقات");
        comments.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showComments(photo.getID());
            }
        });
        // The tag lets setPrimaryItem find this page's button without searching the page.
        page.setTag(comments);
        container.addView(page);
        return page;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Called for the page now in view, so activity.commentButton points at the visible photo's
        // button.
        activity.commentButton = (Button) ((View) object).getTag();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** The photo's comments in a dialog; sending posts the new one and reads the list again. */
    void showComments(final int photoId) {
        // The extras are numeric strings; a missing or non-numeric one throws here, before the
        // dialog opens.
        final int pID = Integer.parseInt(activity.getIntent().getStringExtra("pID"));
        final int cID = Integer.parseInt(activity.getIntent().getStringExtra("CID"));
        View view = LayoutInflater.from(activity).inflate(R.layout.photo_comments, null);
        final ListView list = (ListView) view.findViewById(R.id.list);
        final EditText etComment = (EditText) view.findViewById(R.id.etComment);
        // Runs the fetch on whatever thread calls it, so it is started only from worker threads; a
        // null result leaves the current list shown.
        final Runnable load = new Runnable() {
            public void run() {
                final ArrayList<DigitalComments> comments = PhotoCommentsJSONParserHandler.getData(photoId, pID, cID);
                handler.post(new Runnable() {
                    public void run() {
                        if (comments != null)
                            list.setAdapter(new DigitalCommentListAdapter(activity, comments));
                    }
                });
            }
        };
        view.findViewById(R.id.btnSendComment).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String text = etComment.getText().toString();
                // Blank or whitespace-only text is refused before any request.
                if (text.trim().isEmpty()) {
                    Toast.makeText(activity, "Enter a valid Comment", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread() {
                    public void run() {
                        final Response response = PostPhotoCommentJSONParserHandler.getData(pID, text, photoId, cID);
                        handler.post(new Runnable() {
                            public void run() {
                                if (response == null) {
                                    // A null response means the post failed; the toast shows the
                                    // English connection error whatever the language.
                                    Toast.makeText(activity, R.string.error_connection_title_eng, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
                                // The typed text is cleared only on a 200, so a failed comment can
                                // be sent again.
                                if (response.getSuccess() == 200)
                                    etComment.setText("");
                            }
                        });
                        // Reloads on this same background thread, after a failed post too, so the
                        // list shows what the server holds.
                        load.run();
                    }
                }.start();
            }
        });
        new AlertDialog.Builder(activity).setView(view).show();
        // The first load starts after the dialog is shown; its result fills the list once it
        // arrives.
        new Thread(load).start();
    }
}
