/*
 * Builds one list row per child, with the name in English or Arabic, counters for new reports,
 * images and digital reports, and buttons that open the child's screens. Each button stores its
 * row's child, or id, in a static field of the target screen's side before starting that activity,
 * so the receiving screen reads its input from those fields. The child photo is loaded
 * asynchronously into the row through the shared Universal Image Loader singleton, which the
 * constructor configures before any row is drawn. Every getView call also totals the new counts
 * over the whole list, pushes that total to the launcher badge and stores it in default shared
 * preferences under "noti".
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.Activities.AlbumsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.ChildprofileActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.DigitalReportsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.MainActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.ReportsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.UploadPhotoActivity;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Children;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ChildrenListAdapter extends ArrayAdapter<Children> {

    private final Context context;
    private final ArrayList<Children> values;
    /**
     * Taken from the singleton when the field is initialised, before the constructor's
     * initImageLoader call; it is the same instance, so it is configured by the time getView uses
     * it.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    Typeface face;
    MainActivity mainObj;
    /**
     * Not an accumulator across rows: getView resets it and sums the whole list each time, so its
     * value never depends on how often a row is redrawn.
     */
    int newCount = 0;
    SharedPreferences sharedPreferences;
    private Activity activity;


    public ChildrenListAdapter(Context context,
                               ArrayList<Children> values) {
        super(context, R.layout.children_list_item_new, values);
        this.context = context;
        this.values = values;
        // Configures the global ImageLoader; it must happen before the first displayImage call in
        // getView.
        initImageLoader(context);

        // A transparent placeholder is used while loading, for an empty URI and on failure, so a
        // row without a photo shows nothing. RGB_565 keeps 2 bytes per pixel without alpha, so a
        // 200x200 photo takes 80,000 bytes in memory instead of 160,000.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Created once per adapter and reused by every row rather than loaded from assets in each
        // getView.
        face = Typeface.createFromAsset(context.getAssets(),
                "fonts/GE_SS_Text_Light.otf");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused, so each listener
        // below is bound to a view that shows only this position.
        View rowView = inflater.inflate(R.layout.children_list_item_new,
                parent, false);

        TextView newtitle = (TextView) rowView
                .findViewById(R.id.itemTitle);

        TextView txtAnew = (TextView) rowView
                .findViewById(R.id.txtAnew);
        TextView txtRnew = (TextView) rowView
                .findViewById(R.id.txtRnew);
        TextView txtDnew = (TextView) rowView
                .findViewById(R.id.txtDnew);
        // Each counter is shown only when it is above zero, and its value counts in newCount,
        // which is later pushed to the launcher badge.
        if (values.get(position).getNew_Report_Count() > 0) {
            txtRnew.setVisibility(View.VISIBLE);
            txtRnew.setText("" + values.get(position).getNew_Report_Count());

        } else {
            txtRnew.setVisibility(View.GONE);

        }
        if (values.get(position).getNew_Images_Count() > 0) {
            txtAnew.setVisibility(View.VISIBLE);
            txtAnew.setText("" + values.get(position).getNew_Images_Count());

        } else {
            txtAnew.setVisibility(View.GONE);

        }
        if (values.get(position).getNew_Digital_Report_Count() > 0) {
            txtDnew.setVisibility(View.VISIBLE);
            txtDnew.setText("" + values.get(position).getNew_Digital_Report_Count());
        } else {
            txtDnew.setVisibility(View.GONE);
        }
        Button btnread = (Button) rowView.findViewById(R.id.btnReport);

        Button btnAlbums = (Button) rowView.findViewById(R.id.btnAlbums);
        Button btnD_report = (Button) rowView.findViewById(R.id.D_reports_btn);
        Button editChPhoto = (Button) rowView.findViewById(R.id.changephoto);
        // The report button gets the custom typeface in both languages, while the albums and
        // digital-report buttons get it only in the Arabic branches.
        if (StaticMethods.isLangEng(context)) {
            btnread.setText(context
                    .getText(R.string.report_eng));
            btnread.setTypeface(face);
        } else {
            btnread.setText(context
                    .getText(R.string.report_arb));
            btnread.setTypeface(face);
        }
        if (StaticMethods.isLangEng(context)) {
            btnAlbums.setText(context
                    .getText(R.string.album_eng));

            newtitle.setText(values.get(position).getName_En());

        } else {
            btnAlbums.setText(context
                    .getText(R.string.album_arb));
            btnAlbums.setTypeface(face);
            newtitle.setText(values.get(position).getName_Ar());

        }
        if (StaticMethods.isLangEng(context)) {
            btnD_report.setText("Reports");
        } else {
            btnD_report.setText("تقارير");
            btnD_report.setTypeface(face);
        }
        editChPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child id reaches the upload screen only through this static field, so it has
                // to be set before startActivity.
                UploadPhotoActivity.CID = values.get(position).getID();
                context.startActivity(new Intent(context,
                        UploadPhotoActivity.class));
            }
        });

        btnread.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // MainActivity.SELECTED is the hand-off for the screen being started, so it is
                // written before the intent is sent; the albums, digital reports and photo
                // handlers below follow the same order.
                MainActivity.SELECTED = values.get(position);

                context.startActivity(new Intent(context,
                        ReportsActivity.class));
            }
        });

        btnAlbums.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                context.startActivity(new Intent(context,
                        AlbumsActivity.class));
            }
        });
        btnD_report.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                context.startActivity(new Intent(context,
                        DigitalReportsActivity.class));
            }
        });

        final ImageView img = (ImageView) rowView.findViewById(R.id.itemImg);
        // Looks up the same view id as img, so both names refer to one ImageView.
        final ImageView img2Share = (ImageView) rowView.findViewById(R.id.itemImg);

        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                // The displayed bitmap goes to the profile screen through a static field, along
                // with the selected child.
                // Until the photo has loaded (or when it failed, or there is none) the drawable is the
                // placeholder, and no bitmap is handed on.
                MainActivity.childPhoto = img2Share.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) img2Share.getDrawable()).getBitmap() : null;
                // A single-element array, so only the profile screen is started.
                context.startActivities(new Intent[]{new Intent(context,
                        ChildprofileActivity.class)});

            }
        });

        // The load runs asynchronously and the callbacks do nothing; the image view is filled by
        // the loader itself once the bitmap is ready.
        imageLoader.displayImage(values.get(position).getPhoto(), img, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view,
                                                 int current, int total) {
                    }
                });
        // This runs on every getView call; newCount is the total of all rows, so drawing a row
        // again adds nothing to the badge and the stored "noti" value.
        newCount = 0;
        // Negative counts are clamped to zero before summing. For example, a child with 2, -1 and
        // 3 and another with 0, 0 and 1 give 2+0+3+0+0+1 = 6.
        for (Children c : values)
            newCount += Math.max(c.getNew_Report_Count(), 0) + Math.max(c.getNew_Images_Count(), 0) + Math.max(c.getNew_Digital_Report_Count(), 0);
        // Sets the number drawn on the app's launcher icon to the list-wide total.
        ShortcutBadger.with(context).count(newCount);
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("noti", newCount);
        // commit writes synchronously, so the stored value matches the badge by the time getView
        // returns.
        editor.commit();
        return rowView;
    }

    /**
     * Thread priority becomes 3 (normal 5 minus 2), only one decoded size per image is kept in
     * memory, disk-cache files are named by MD5 of the URI, and the disk cache holds 50 x 1024 x
     * 1024 = 52,428,800 bytes. LIFO order loads the most recently requested images first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
}
