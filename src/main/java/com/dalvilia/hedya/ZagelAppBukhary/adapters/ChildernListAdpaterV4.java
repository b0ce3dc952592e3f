/*
 * Builds one list row per Children entry, showing the child's name in English or Arabic, the photo
 * fetched through the shared Universal Image Loader instance, and counters of new reports, images
 * and materials. Each button on a row stores the chosen child in the static MainActivity.SELECTED
 * and in the MyPrefs preferences file, and some also store a category string, before starting the
 * next screen. Six buttons open EducationalMatrialsActiviy, and the stored category tells that
 * screen which section to show. Each getView call also adds up the new counts of all rows and
 * writes that total to the launcher badge and to the default preferences.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.dalvilia.hedya.ZagelAppBukhary.Activities.EducationalMatrialsActiviy;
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

public class ChildernListAdpaterV4 extends ArrayAdapter<Children> {

    private final Context context;
    /**
     * The same list is handed to the ArrayAdapter superclass, so the row count follows it. getView
     * reads one entry by position and also walks the whole list to compute the badge total.
     */
    private final ArrayList<Children> values;
    private Activity activity;
    /**
     * Global singleton. It must be initialized before displayImage is called, which is why the
     * constructor runs initImageLoader before any row can be drawn.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    MainActivity mainObj;
    /**
     * Name of the private preferences file that holds the selected child and category for the
     * screens these buttons open.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedPreferences;
    SharedPreferences sharedpreferences;
    // Total of new items, shown as the launcher badge
    int newCount = 0;

    public ChildernListAdpaterV4(Context context, ArrayList<Children> values) {

        super(context, R.layout.child_list_item_new4, values);
        this.context = context;
        this.values = values;
        // Runs on every construction of the adapter, so the singleton is configured before getView
        // asks it to display a photo.
        initImageLoader(context);
        // A transparent placeholder is used while loading, for an empty URI and on failure, so a
        // row never shows a broken image. Images are cached in memory and on disk. EXIF
        // orientation is applied. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888,
        // which halves bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.child_list_item_new4, parent,
                false);
        final TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
        final TextView txtAnew = (TextView) rowView.findViewById(R.id.txtAnew);
        final TextView txtRnew = (TextView) rowView.findViewById(R.id.txtRnewNotes);
        final TextView txtDnew = (TextView) rowView.findViewById(R.id.txtDnewAdvertisements);
        // Each counter is shown only when it is above zero. Zero or negative counts use GONE, so
        // the badge takes no space. Every shown count also counts in newCount.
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
        if (values.get(position).getNew_mat_count() > 0) {
            txtDnew.setVisibility(View.VISIBLE);
            txtDnew.setText("" + values.get(position).getNew_mat_count());
        } else {
            txtDnew.setVisibility(View.GONE);
        }
        final Button btnChPhoto = (Button) rowView.findViewById(R.id.btn_changephoto);
        final Button btnAlbums = (Button) rowView.findViewById(R.id.btn_Albums);
        final Button btn_Homework = (Button) rowView.findViewById(R.id.btn_Homework);
        final Button btnRead = (Button) rowView.findViewById(R.id.btn_Report);
        final Button btn_Complaints = (Button) rowView.findViewById(R.id.btn_Complaints);
        final Button btn_inquiries = (Button) rowView.findViewById(R.id.btn_inquiries);
        final Button btn_time_tables = (Button) rowView.findViewById(R.id.btn_time_tables);
        final Button btn_exam_results = (Button) rowView.findViewById(R.id.btn_exam_results);
        final Button btn_Advertisements = (Button) rowView.findViewById(R.id.btn_Advertisements);
        Button btn_Educational_materials = (Button) rowView.findViewById(R.id.btn_Educational_materials);
        // The English branch sets only the album and report labels and the title, so the other
        // buttons keep their layout text. The Arabic branch also relabels every other button with
        // literal strings.
        if (StaticMethods.isLangEng(context)) {
            btnAlbums.setText(context.getText(R.string.album_eng));
            newtitle.setText(values.get(position).getName_En());
            btnRead.setText(context.getText(R.string.report_eng));

        } else {
            btnRead.setText(context.getText(R.string.report_arb));
            btnAlbums.setText(context.getText(R.string.album_arb));
            newtitle.setText(values.get(position).getName_Ar());
            btn_Homework.setText("الواجبات");
            btn_Complaints.setText("الشكاوى");
            btn_inquiries.setText("الاستفسارات");
            btn_time_tables.setText("الجداول");
            btn_exam_results.setText("نتائج الاختبارات");
            btn_Advertisements.setText("الإعلانات");
            btn_Educational_materials.setText("مواد تعليمية");


        }
        // The child ID reaches the upload screen only through the static UploadPhotoActivity.CID.
        // SELECTED and the preferences are left as they were.
        btnChPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadPhotoActivity.CID = values.get(position).getID();
                context.startActivity(new Intent(context, UploadPhotoActivity.class));
            }
        });

        // SELECTED and the preferences are written before startActivity, so the opened screen can
        // read them. No category is written here, so SELECTED_Category keeps whatever an earlier
        // button stored.
        btnRead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
                context.startActivity(new Intent(context, ReportsActivity.class));

            }
        });
        btnAlbums.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
                context.startActivity(new Intent(context, AlbumsActivity.class));
            }
        });

        // All six category buttons open the same activity and differ only in the string stored
        // first. For example, Complaints stores "Complaints", while the time tables button stores
        // "timetables".
        btn_Complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                set_SELECTED_Category_to_prefs("Complaints");
                set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
                context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
            }
        });
        btn_inquiries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                set_SELECTED_Category_to_prefs("inquiries");
                set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
                context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
            }
        });
        btn_time_tables.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                set_SELECTED_Category_to_prefs("timetables");
                set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
                context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
            }
        });
        btn_exam_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                set_SELECTED_Category_to_prefs("examresults");
                set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
                context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
            }
        });
        btn_Advertisements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                set_SELECTED_Category_to_prefs("Advertisements");
                set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
                context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
            }
        });
        btn_Homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                set_SELECTED_Category_to_prefs("Homework");
                set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
                context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
            }
        });
        btn_Educational_materials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                set_SELECTED_Category_to_prefs("Educational");
                set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
                context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
            }
        });

        final ImageView img = (ImageView) rowView.findViewById(R.id.itemImg);
        // Looks up the same view id as img, so both names refer to one ImageView.
        final ImageView img2Share = (ImageView) rowView.findViewById(R.id.itemImg);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.SELECTED = values.get(position);
                set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
                // The profile screen gets the currently displayed bitmap through the static
                // MainActivity.childPhoto, not through the intent.
                // Until the photo has loaded (or when it failed) the drawable is the placeholder, and
                // no bitmap is handed on.
                MainActivity.childPhoto = img2Share.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) img2Share.getDrawable()).getBitmap() : null;
                // Starts the profile screen through startActivities with a single-intent array.
                Intent[] intents = {new Intent(context, ChildprofileActivity.class)};
                context.startActivities(intents);
            }
        });
        // The photo URI comes from getPhoto. With a null or empty URI the transparent empty-URI
        // image is shown, and the result is drawn into img.
        imageLoader.displayImage(values.get(position).getPhoto(), img, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {

                    }
                }

        );
        // The launcher badge and the "noti" value are rewritten with the total of all rows on every
        // getView call, so drawing a row again adds nothing. "noti" goes to the default
        // preferences file, not to MyPrefs.
        newCount = 0;
        // Negative counts are clamped to zero, which matches the rule that hides them in the row.
        // For example, rows (reports 2, images 0, materials 1) and (reports -1, images 3,
        // materials 0) give 3 + 3 = 6.
        for (Children c : values)
            newCount += Math.max(c.getNew_Report_Count(), 0) + Math.max(c.getNew_Images_Count(), 0) + Math.max(c.getNew_mat_count(), 0);
        // The badge count is set from this adapter's context, using the total just computed over
        // every row.
        ShortcutBadger.with(context).count(newCount);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("noti", newCount);
        // commit writes synchronously, so "noti" is on disk before the row is returned.
        editor.commit();

        return rowView;
    }

    /**
     * Static so it can configure the process-wide singleton without an adapter instance. Thread
     * priority is NORM_PRIORITY - 2, that is 5 - 2 = 3. Only one size per URI is kept in the
     * memory cache. Disk cache file names are MD5 hashes of the URI. The disk cache is capped at
     * 50 * 1024 * 1024 = 52,428,800 bytes. LIFO order loads the most recently requested images
     * first, such as the rows that just scrolled into view.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Overwrites SELECTED_Category in MyPrefs, so only the last button pressed decides the
     * category. The preferences object is fetched again and kept in the field on each call.
     */
    void set_SELECTED_Category_to_prefs(String cat) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("SELECTED_Category", cat);
        editor.commit();
    }

    /**
     * Writes the four SELECTED_* keys in one editor and one commit, so they are saved together.
     * Each click stores the values of the child that was clicked.
     */
    void set_SELECTED_id_name_ar_en_to_prefs(int id, String name_ar, String name_en, String photo) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("SELECTED_ID", id);
        editor.putString("SELECTED_NAME_AR", name_ar);
        editor.putString("SELECTED_NAME_EN", name_en);
        editor.putString("SELECTED_PHOTO", photo);
        editor.commit();
    }
}
