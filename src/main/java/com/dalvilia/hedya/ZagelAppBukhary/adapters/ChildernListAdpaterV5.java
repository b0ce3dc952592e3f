/*
 * Builds one list row per Children entry, showing the child's name and class in English or Arabic,
 * badges counting new items per section, and new comment and reply counts per section, with the
 * child's photo loaded through Universal Image Loader. The constructor must configure the
 * ImageLoader singleton before getView asks it to display photos. Tapping a section stores the
 * chosen child in the static MainActivity.SELECTED and in the "MyPrefs" shared preferences, plus
 * the section's category keys where it has one, and then starts the matching activity. The
 * photo-change button instead hands the child's ID to UploadPhotoActivity through a static field.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ChildernListAdpaterV5 extends ArrayAdapter<Children>
{
    private Activity activity;
    /**
     * Used for inflating rows, reading the language setting, opening preferences and starting
     * activities from click handlers.
     */
    private final Context context;
    /**
     * Backing list, indexed by the position getView receives; each handler reads
     * values.get(position) at click time, so changes to the list after a row is drawn affect what
     * a tap selects.
     */
    private final ArrayList<Children> values;



    MainActivity mainObj;
    /**
     * Name of the preference file both writer methods open, so any screen that reads the
     * SELECTED_* keys must open the same name.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;

    SharedPreferences sharedPreferences;

    /**
     * Reassigned on every write in the two preference helpers rather than opened once in the
     * constructor.
     */
    SharedPreferences sharedpreferences;

    /**
     * Holds the process-wide singleton, the same instance initImageLoader configures, so the
     * configuration set in the constructor applies to every displayImage call here.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Display options for the child photos, built once in the constructor and shared by every row.
     */
    DisplayImageOptions options;

    public ChildernListAdpaterV5(Context context, ArrayList<Children> values)
    {
        // The layout id passed here is only the base class's default; getView inflates its own
        // English or Arabic layout and never uses the base class's view creation.
        super(context, R.layout.child_list_item_new5, values);


        this.context = context;
        this.values = values;

        // Runs before options are built and before any getView call, because displayImage needs a
        // configured singleton.
        initImageLoader(context);

        // Transparent for loading, empty URI and failure means a row shows no placeholder until a
        // photo arrives. Caching in memory and on disk avoids refetching the same photo when rows
        // scroll back. RGB_565 stores 2 bytes per pixel instead of 4, and EXIF orientation is
        // applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();



    }
  /**
   * Ignores convertView and inflates a new row on every call, so each row starts with the layout's
   * default visibilities and gets a fresh set of listeners; that is why the section blocks below
   * only ever hide views and never restore them.
   */
  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {

    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View rowView = null;
      // The language check picks between two layouts that must both define every id looked up
      // below, since each findViewById result is used without a null check.
      if(StaticMethods.isLangEng(context)) {
          rowView = inflater.inflate(R.layout.child_list_item_new5, parent, false);
      }else{
          rowView = inflater.inflate(R.layout.child_list_item_new5_ar, parent, false);
      }

    // Name and class text are filled further down, after the same language check that chose the
    // layout.
    TextView txt_name        = (TextView) rowView.findViewById(R.id.txt_name);
      TextView txt_class       = (TextView) rowView.findViewById(R.id.txt_class);
      // Badges for counts of new items per section, each shown only when its count is above zero.
      TextView txt_Advertisements       = (TextView) rowView.findViewById(R.id.txtDnew_Advertisements);
      TextView txt_edu_mat            = (TextView) rowView.findViewById(R.id.txtDnew_edu_mat);
      TextView txt_exam_results           = (TextView) rowView.findViewById(R.id.txtDnew_exam_results);
      TextView txt_images           = (TextView) rowView.findViewById(R.id.txtDnew_images);
      TextView txt_massages           = (TextView) rowView.findViewById(R.id.txtDnew_massages);
      TextView txt_time_tables           = (TextView) rowView.findViewById(R.id.txtDnew_time_tables);
      TextView txt_Homework        = (TextView) rowView.findViewById(R.id.txtDnew_Homework);


      //comments


      TextView txt_Advertisements_comments       = (TextView) rowView.findViewById(R.id.txtDnew_in_Advertisements);
      // Per-section counts of new comments; complaints and inquiries have these comment counts but
      // no new-item badge.
      TextView txt_Complaints_comments       = (TextView) rowView.findViewById(R.id.txtDnew_in_Complaints);
      TextView txt_edu_mat_comments            = (TextView) rowView.findViewById(R.id.txtDnew_in_edu_mat);
      TextView txt_exam_results_comments           = (TextView) rowView.findViewById(R.id.txtDnew_in_exam_results);
      TextView txt_inquiries_comments           = (TextView) rowView.findViewById(R.id.txtDnew_in_inquiries);
      TextView txt_time_tables_comments           = (TextView) rowView.findViewById(R.id.txtDnew_in_time_tables);
      TextView txt_Homework_comments        = (TextView) rowView.findViewById(R.id.txtDnew_in_Homework);
//comments replayes

      TextView txt_Advertisements_replays       = (TextView) rowView.findViewById(R.id.txtDnew_out_Advertisements);
      TextView txt_Complaints_replays       = (TextView) rowView.findViewById(R.id.txtDnew_out_Complaints);
      TextView txt_edu_mat_replays            = (TextView) rowView.findViewById(R.id.txtDnew_out_edu_mat);
      TextView txt_exam_results_replays          = (TextView) rowView.findViewById(R.id.txtDnew_out_exam_results);
      TextView txt_inquiries_replays           = (TextView) rowView.findViewById(R.id.txtDnew_out_inquiries);
      TextView txt_time_tables_replays           = (TextView) rowView.findViewById(R.id.txtDnew_out_time_tables);
      TextView txt_Homework_replays        = (TextView) rowView.findViewById(R.id.txtDnew_out_Homework);

        //imgs comments

      ImageView img_cmnts_Advertisements         = (ImageView) rowView.findViewById(R.id.img_cmnts_Advertisements);

      // Each section has a comment icon, a reply icon, two labels and the two count fields, and
      // all six are hidden together when the section has no new comments.
      ImageView img_replys_Advertisements        = (ImageView) rowView.findViewById(R.id.img_replys_Advertisements);

      TextView txt_out_Advertisements        = (TextView) rowView.findViewById(R.id.txt_out_Advertisements);
      TextView txt_in_Advertisements        = (TextView) rowView.findViewById(R.id.txt_in_Advertisements);

      // With comments, the total goes to the comments field and total minus the no-reply count
      // goes to the replies field: 5 new comments with 2 unreplied shows 5 and 3. With zero or a
      // negative total, the whole group is hidden.
      if(values.get(position).getNew_ads_cmnt()>0) {
           txt_Advertisements_comments.setText((values.get(position).getNew_ads_cmnt()+""));
          int c = (values.get(position).getNew_ads_cmnt() - values.get(position).getNew_ads_cmnts_no_reply());
          txt_Advertisements_replays.setText((c + ""));

      }else{

          txt_out_Advertisements.setVisibility(View.GONE);
          txt_in_Advertisements.setVisibility(View.GONE);

          img_replys_Advertisements.setVisibility(View.GONE);
          img_cmnts_Advertisements.setVisibility(View.GONE);

          txt_Advertisements_comments.setVisibility(View.GONE);
          txt_Advertisements_replays.setVisibility(View.GONE);

      }
      // Complaints follow the same comments and replies rule as advertisements, using the
      // complaints counts.
      ImageView img_cmnts_Complaints         = (ImageView) rowView.findViewById(R.id.img_cmnts_Complaints);
      ImageView img_replys_Complaints        = (ImageView) rowView.findViewById(R.id.img_replys_Complaints);

      TextView txt_out_Complaints        = (TextView) rowView.findViewById(R.id.txt_out_Complaints);
      TextView txt_in_Complaints        = (TextView) rowView.findViewById(R.id.txt_in_Complaints);

      if(values.get(position).getNew_complaints_cmnt()>0) {
          txt_Complaints_comments.setText((values.get(position).getNew_complaints_cmnt()+""));
          int c = (values.get(position).getNew_complaints_cmnt() - values.get(position).getNew_complaints_cmnts_no_reply());
          txt_Complaints_replays.setText((c + ""));

      }else{

          txt_out_Complaints.setVisibility(View.GONE);
          txt_in_Complaints.setVisibility(View.GONE);

          img_replys_Complaints.setVisibility(View.GONE);
          img_cmnts_Complaints.setVisibility(View.GONE);

          txt_Complaints_comments.setVisibility(View.GONE);
          txt_Complaints_replays.setVisibility(View.GONE);

      }

      // Educational materials use the same comments and replies rule with the material counts.
      ImageView img_cmnts_edu_mat         = (ImageView) rowView.findViewById(R.id.img_cmnts_edu_mat);

      ImageView img_replys_edu_mat        = (ImageView) rowView.findViewById(R.id.img_replys_edu_mat);

      TextView txt_out_edu_mat        = (TextView) rowView.findViewById(R.id.txt_out_edu_mat);
      TextView txt_in_edu_mat        = (TextView) rowView.findViewById(R.id.txt_in_edu_mat);

      if(values.get(position).getNew_mat_cmnt()>0) {
          txt_edu_mat_comments.setText((values.get(position).getNew_mat_cmnt()+""));
          int c = (values.get(position).getNew_mat_cmnt() - values.get(position).getNew_mat_cmnts_no_reply());
          txt_edu_mat_replays.setText((c + ""));

      }else{

          txt_out_edu_mat.setVisibility(View.GONE);
          txt_in_edu_mat.setVisibility(View.GONE);

          img_replys_edu_mat.setVisibility(View.GONE);
          img_cmnts_edu_mat.setVisibility(View.GONE);

          txt_edu_mat_comments.setVisibility(View.GONE);
          txt_edu_mat_replays.setVisibility(View.GONE);

      }
//exam_results
      ImageView img_cmnts_exam_results         = (ImageView) rowView.findViewById(R.id.img_cmnts_exam_results);

      // Exam results use the same rule with the results counts.
      ImageView img_replys_exam_results        = (ImageView) rowView.findViewById(R.id.img_replys_exam_results);

      TextView txt_out_exam_results        = (TextView) rowView.findViewById(R.id.txt_out_exam_results);
      TextView txt_in_exam_results        = (TextView) rowView.findViewById(R.id.txt_in_exam_results);

      if(values.get(position).getNew_results_cmnt()>0) {
          txt_exam_results_comments.setText((values.get(position).getNew_results_cmnt()+""));
          int c = (values.get(position).getNew_results_cmnt() - values.get(position).getNew_results_cmnts_no_reply());
          txt_exam_results_replays.setText((c + ""));

      }else{

          txt_out_exam_results.setVisibility(View.GONE);
          txt_in_exam_results.setVisibility(View.GONE);

          img_replys_exam_results.setVisibility(View.GONE);
          img_cmnts_exam_results.setVisibility(View.GONE);

          txt_exam_results_comments.setVisibility(View.GONE);
          txt_exam_results_replays.setVisibility(View.GONE);

      }
      // Inquiries use the same rule with the inquiries counts.
      ImageView img_cmnts_inquiries         = (ImageView) rowView.findViewById(R.id.img_cmnts_inquiries);

      ImageView img_replys_inquiries        = (ImageView) rowView.findViewById(R.id.img_replys_inquiries);

      TextView txt_out_inquiries        = (TextView) rowView.findViewById(R.id.txt_out_inquiries);
      TextView txt_in_inquiries        = (TextView) rowView.findViewById(R.id.txt_in_inquiries);

      if(values.get(position).getNew_inquiries_cmnt()>0) {
          txt_inquiries_comments.setText((values.get(position).getNew_inquiries_cmnt()+""));
          int c = (values.get(position).getNew_inquiries_cmnt() - values.get(position).getNew_inquiries_cmnts_no_reply());
          txt_inquiries_replays.setText((c + ""));

      }else{

          txt_out_inquiries.setVisibility(View.GONE);
          txt_in_inquiries.setVisibility(View.GONE);

          img_replys_inquiries.setVisibility(View.GONE);
          img_cmnts_inquiries.setVisibility(View.GONE);

          txt_inquiries_comments.setVisibility(View.GONE);
          txt_inquiries_replays.setVisibility(View.GONE);

      }
      // Time tables use the same rule with the tables counts.
      ImageView img_cmnts_time_tables         = (ImageView) rowView.findViewById(R.id.img_cmnts_time_tables);

      ImageView img_replys_time_tables        = (ImageView) rowView.findViewById(R.id.img_replys_time_tables);

      TextView txt_out_time_tables        = (TextView) rowView.findViewById(R.id.txt_out_time_tables);
      TextView txt_in_time_tables        = (TextView) rowView.findViewById(R.id.txt_in_time_tables);

      if(values.get(position).getNew_tables_cmnt()>0) {
          txt_time_tables_comments.setText((values.get(position).getNew_tables_cmnt()+""));
          int c = (values.get(position).getNew_tables_cmnt() - values.get(position).getNew_tables_cmnts_no_reply());
          txt_time_tables_replays.setText((c + ""));

      }else{

          txt_out_time_tables.setVisibility(View.GONE);
          txt_in_time_tables.setVisibility(View.GONE);

          img_replys_time_tables.setVisibility(View.GONE);
          img_cmnts_time_tables.setVisibility(View.GONE);

          txt_time_tables_comments.setVisibility(View.GONE);
          txt_time_tables_replays.setVisibility(View.GONE);

      }

      // Homework uses the same rule with the homework counts.
      ImageView img_cmnts_Homework         = (ImageView) rowView.findViewById(R.id.img_cmnts_Homework);

      ImageView img_replys_Homework        = (ImageView) rowView.findViewById(R.id.img_replys_Homework);

      TextView txt_out_Homework        = (TextView) rowView.findViewById(R.id.txt_out_Homework);
      TextView txt_in_Homework        = (TextView) rowView.findViewById(R.id.txt_in_Homework);

      if(values.get(position).getNew_homework_cmnt()>0) {
          txt_Homework_comments.setText((values.get(position).getNew_homework_cmnt()+""));
          int c = (values.get(position).getNew_homework_cmnt() - values.get(position).getNew_homework_cmnts_no_reply());
          txt_Homework_replays.setText((c + ""));

      }else{

          txt_out_Homework.setVisibility(View.GONE);
          txt_in_Homework.setVisibility(View.GONE);

          img_replys_Homework.setVisibility(View.GONE);
          img_cmnts_Homework.setVisibility(View.GONE);

          txt_Homework_comments.setVisibility(View.GONE);
          txt_Homework_replays.setVisibility(View.GONE);

      }

      // Unlike the comment groups, these badges set VISIBLE explicitly as well as GONE. The report
      // count feeds the messages badge, and a count of 0 hides it.
      if(values.get(position).getNew_Report_Count()>0) {
          txt_massages.setVisibility(View.VISIBLE);
          txt_massages.setText(values.get(position).getNew_Report_Count() + "");
      }else{
          txt_massages.setVisibility(View.GONE);
      }

      if(values.get(position).getNew_ads_count()>0) {
          txt_Advertisements.setVisibility(View.VISIBLE);
          txt_Advertisements.setText(values.get(position).getNew_ads_count()+"");
      }else{
          txt_Advertisements.setVisibility(View.GONE);
      }

      if(values.get(position).getNew_homework_count()>0) {
          txt_Homework.setVisibility(View.VISIBLE);
          txt_Homework.setText(values.get(position).getNew_homework_count()+"");
      }else{
          txt_Homework.setVisibility(View.GONE);
      }
      if(values.get(position).getNew_Images_Count()>0) {
          txt_images.setVisibility(View.VISIBLE);
          txt_images.setText(values.get(position).getNew_Images_Count()+"");
      }else{
          txt_images.setVisibility(View.GONE);
      }
      if(values.get(position).getNew_tables_count()>0) {
          txt_time_tables.setVisibility(View.VISIBLE);
          txt_time_tables.setText(values.get(position).getNew_tables_count()+"");
      }else{
          txt_time_tables.setVisibility(View.GONE);
      }
      if(values.get(position).getNew_results_count()>0) {
          txt_exam_results.setVisibility(View.VISIBLE);
          txt_exam_results.setText(values.get(position).getNew_results_count()+"");
      }else{
          txt_exam_results.setVisibility(View.GONE);
      }
      if(values.get(position).getNew_mat_count()>0) {
          txt_edu_mat.setVisibility(View.VISIBLE);
          txt_edu_mat.setText(values.get(position).getNew_mat_count()+"");
      }else{
          txt_edu_mat.setVisibility(View.GONE);
      }






      // Each section is a whole RelativeLayout used as a tap target, not a Button.
      Button editChPhoto = (Button) rowView.findViewById(R.id.btn_changephoto);
      RelativeLayout btn_Homework = (RelativeLayout) rowView.findViewById(R.id.layout_homework);
      RelativeLayout btnAlbums  = (RelativeLayout) rowView.findViewById(R.id.layout_images);
      RelativeLayout btn_messages  = (RelativeLayout) rowView.findViewById(R.id.layout_massages);
      RelativeLayout btn_Complaints  = (RelativeLayout) rowView.findViewById(R.id.layout_Complaints);
      RelativeLayout btn_inquiries  = (RelativeLayout) rowView.findViewById(R.id.layout_inquiries);
      RelativeLayout btn_time_tables  = (RelativeLayout) rowView.findViewById(R.id.layout_time_tables);
      RelativeLayout btn_exam_results  = (RelativeLayout) rowView.findViewById(R.id.layout_exam_results);
      RelativeLayout btn_Advertisements  = (RelativeLayout) rowView.findViewById(R.id.layout_Advertisements);
      RelativeLayout btn_Educational_materials  = (RelativeLayout) rowView.findViewById(R.id.layout_edu_mat);

      // Uses the same language test as the layout choice, so English text lands in the English
      // layout and Arabic text in the Arabic one.
      if(StaticMethods.isLangEng(context)){
          txt_name.setText(values.get(position).getName_En());
          txt_class.setText(values.get(position).getGroupName_En());


      }else{
          txt_name.setText(values.get(position).getName_Ar());
          txt_class.setText(values.get(position).getGroupName_Ar());

      }



      // Passes the child's ID through a static field on UploadPhotoActivity and does not touch
      // MainActivity.SELECTED or the preferences.
      editChPhoto.setOnClickListener(new View.OnClickListener()
      { @Override
      public void onClick(View view)
      {
          UploadPhotoActivity.CID= values.get(position).getID();
          context.startActivity(new Intent(context, UploadPhotoActivity.class));
      }
      });

    // position is final so each listener keeps the row it was created for.
    btn_messages.setOnClickListener(new View.OnClickListener()
    { @Override
		public void onClick(View v)
		{



			// SELECTED must be set first, because every argument to the preference writer is read
			// back from it; the preferences are committed before the next screen starts.
			MainActivity.SELECTED = values.get(position);
            set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(),MainActivity.SELECTED.getIsActive(),MainActivity.SELECTED.getName_Ar(),MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

            context.startActivity(new Intent(context, ReportsActivity.class));
		}
    });

    btnAlbums.setOnClickListener(new View.OnClickListener()
    { @Override
    public void onClick(View v)
    {


        // Albums store the child but write no category keys, so any category values already in the
        // preferences stay as they were.
        MainActivity.SELECTED = values.get(position);
        set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(),MainActivity.SELECTED.getIsActive(),MainActivity.SELECTED.getName_Ar(),MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

         context.startActivity(new Intent(context, AlbumsActivity.class));
    }
    });

      btn_Complaints.setOnClickListener(new View.OnClickListener()
      { @Override
      public void onClick(View v)
      {


          // All the section handlers below start the same activity and differ only in the four
          // category strings, so that activity tells sections apart by the SELECTED_Category keys
          // written here.
          MainActivity.SELECTED = values.get(position);
          // Category keys are written and committed before the child keys and before
          // startActivity. Since commit() writes synchronously, the launched activity reads the
          // new values.
          set_SELECTED_Category_to_prefs("complaints", "Complaints", "Complaints", "الشكاوى");
          set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(),MainActivity.SELECTED.getIsActive(),MainActivity.SELECTED.getName_Ar(),MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

          context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
      }
      });

      btn_inquiries.setOnClickListener(new View.OnClickListener()
      { @Override
      public void onClick(View v)
      {


          MainActivity.SELECTED = values.get(position);
          set_SELECTED_Category_to_prefs("inquiries", "Inquiries", "Inquiries", "الاستفسارات");
          set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(),MainActivity.SELECTED.getIsActive(),MainActivity.SELECTED.getName_Ar(),MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

          context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
      }
      });

      btn_time_tables.setOnClickListener(new View.OnClickListener()
      { @Override
      public void onClick(View v)
      {


          MainActivity.SELECTED = values.get(position);
          // The second argument is the web form of the name with the space written as %20, while
          // the third keeps the plain English label.
          set_SELECTED_Category_to_prefs("timetables", "Time%20Tables", "Time Tables", "الجداول");

          set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(),MainActivity.SELECTED.getIsActive(),MainActivity.SELECTED.getName_Ar(),MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

          context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
      }
      });

      btn_exam_results.setOnClickListener(new View.OnClickListener()
      { @Override
      public void onClick(View v)
      {


          MainActivity.SELECTED = values.get(position);
          // Same pattern: the key, the URL form, the English label and the Arabic label for exam
          // results.
          set_SELECTED_Category_to_prefs("examresults", "Exam%20Results", "Exam Results", "نتائج الاختبارات ");

          set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(),MainActivity.SELECTED.getIsActive(),MainActivity.SELECTED.getName_Ar(),MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

          context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
      }
      });

      btn_Advertisements.setOnClickListener(new View.OnClickListener()
      { @Override
      public void onClick(View v)
      {


          MainActivity.SELECTED = values.get(position);
          // Advertisements use the same string for the key, the web form and the English label.
          set_SELECTED_Category_to_prefs("Advertisements", "Advertisements", "Advertisements", "الإعلانات");

          set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(),MainActivity.SELECTED.getIsActive(),MainActivity.SELECTED.getName_Ar(),MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

          context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
      }
      });

      btn_Homework.setOnClickListener(new View.OnClickListener()
      { @Override
      public void onClick(View v)
      {


          MainActivity.SELECTED = values.get(position);
          set_SELECTED_Category_to_prefs("Homework", "Homework", "Homework", "الواجبات");

          set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(),MainActivity.SELECTED.getIsActive(),MainActivity.SELECTED.getName_Ar(),MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

          context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
      }
      });


      btn_Educational_materials.setOnClickListener(new View.OnClickListener()
      { @Override
      public void onClick(View v)
      {


          MainActivity.SELECTED = values.get(position);
          // The web and English strings are used as they stand; whatever reads
          // SELECTED_Category_Web depends on this exact text.
          set_SELECTED_Category_to_prefs("Educational", "Eductional%20Material", "Eductional Material", "المواد التعليمية");
          set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(),MainActivity.SELECTED.getIsActive(),MainActivity.SELECTED.getName_Ar(),MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

          context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
      }
      });
      // The photo view serves both as the tap target for the profile screen and as the target of
      // displayImage below.
      ImageView img = (ImageView)rowView.findViewById(R.id.itemImg);
      final ImageView itemImageView = (ImageView) rowView.findViewById(R.id.itemImg);

      img.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              // Profile taps store the child in SELECTED and the preferences but leave the
              // category keys untouched.
              MainActivity.SELECTED = values.get(position);
              set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(),MainActivity.SELECTED.getIsActive(),MainActivity.SELECTED.getName_Ar(),MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

              // Launches the profile screen through startActivities with a one-element array,
              // which starts just that activity.
              context.startActivities(new Intent[]{new Intent(context, ChildprofileActivity.class)});



          }
      });




      // The photo URL comes straight from the child; a null or empty URI shows the transparent
      // empty-URI image rather than failing. The loading and progress callbacks are all empty, so
      // results are handled only by the options set in the constructor.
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
      });


    return rowView;
  }
    /**
     * Static so it can be called without an adapter. It configures the shared singleton with a
     * thread priority of NORM_PRIORITY minus 2, that is 3, one cached size per image in memory,
     * MD5-hashed file names on disk, and a disk cache of 50 * 1024 * 1024 = 52,428,800 bytes. LIFO
     * ordering loads the most recently requested images first, so the rows just scrolled into view
     * load before older requests.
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
     * Stores four forms of the chosen section: the category key, its web form, and its English and
     * Arabic labels. Each call overwrites all four keys, so only the last chosen category remains.
     */
    void set_SELECTED_Category_to_prefs(String cat,String web , String cat_en,String cat_ar){
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("SELECTED_Category_Web",web);
        editor.putString("SELECTED_Category",cat);
        editor.putString("SELECTED_Category_en",cat_en);
        editor.putString("SELECTED_Category_ar",cat_ar);
        // commit() writes synchronously, so the values are on disk before the caller goes on to
        // start the next activity.
        editor.commit();



    }

    /**
     * Stores the selected child's ID, active flag, Arabic and English names and photo URL under
     * fixed SELECTED_* keys. Each call replaces the previous child's values, and they are
     * committed synchronously before the caller starts the next screen.
     */
    void set_SELECTED_id_name_ar_en_to_prefs(int id,int IsActive, String ar,String en,String ph){
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("SELECTED_ID",id);
        editor.putInt("SELECTED_IsActive",IsActive);
        editor.putString("SELECTED_NAME_AR",ar);
        editor.putString("SELECTED_NAME_EN",en);
        editor.putString("SELECTED_PHOTO",ph);
        editor.commit();



    }

}
