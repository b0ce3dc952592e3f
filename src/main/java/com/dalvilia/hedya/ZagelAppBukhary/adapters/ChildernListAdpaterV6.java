/*
 * Builds one list row per Children entry, showing the child's name, group, photo and per-section
 * counters, and turns taps on the row's sections into navigation. getView reads the entry at the
 * row's position, fills the badge counts and hides the comment and reply indicators of sections
 * with no new comments, then attaches one click listener per tap target. Each listener stores the
 * entry in the static MainActivity.SELECTED and writes the child's id, active flag, names and
 * photo into the MyPrefs SharedPreferences file. Every listener except the header's also writes
 * the chosen section, and each starts its target activity only after these writes. The constructor
 * configures the shared ImageLoader singleton before any row requests a photo through it.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.Activities.AlbumsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.ChildprofileActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.EducationalMatrialsActiviy;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.ExamOptions;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.MainActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.ReportsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.SettingActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.VotesActivity;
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

/**
 * Backed by the same ArrayList the caller passes in, which is also handed to the superclass.
 * getView indexes that list directly by position, so each position it receives must be below the
 * list's size.
 */
public class ChildernListAdpaterV6 extends ArrayAdapter<Children> {

	/**
	 * Reassigned on each prefs write below, so every write reopens the MyPrefs file through the
	 * context instead of keeping one instance from construction.
	 */
	SharedPreferences sharedpreferences;

	/**
	 * Name of the SharedPreferences file that all three setters write to. It is public, so other
	 * code can open the same file through this constant.
	 */
	public static final String MyPREFERENCES = "MyPrefs";

	private Activity activity;
	MainActivity mainObj;
	SharedPreferences sharedPreferences;
	/**
	 * Process-wide singleton from Universal Image Loader. It must be initialized, as
	 * initImageLoader does in the constructor, before getView calls displayImage.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private final Context context;
	/**
	 * Same list reference given to the ArrayAdapter superclass. Rows read their data from it at
	 * draw time and at tap time.
	 */
	private final ArrayList<Children> values;
	/**
	 * Display settings shared by every row's photo request, built once in the constructor.
	 */
	DisplayImageOptions options;

	/**
	 * The layout passed to super is only the default resource. getView inflates its own layouts
	 * and never calls the superclass version.
	 */
	public ChildernListAdpaterV6(Context context, ArrayList<Children> value) {
		super(context, R.layout.child_list_item_new7, value);
		this.context = context;
		this.values = value;

		// Runs before the options are built and before any getView call, so the loader is
		// configured by the time rows request photos.
		initImageLoader(context);
		// A transparent color fills the image slot while the photo loads, when the URI is empty
		// and when loading fails, so the slot stays blank in all three cases. Caching in memory
		// and on disk lets rows that are scrolled back reuse photos already fetched.
		// considerExifParams applies the EXIF orientation. RGB_565 uses 2 bytes per pixel instead
		// of 4 for ARGB_8888, halving bitmap memory at the cost of transparency.
		options = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent) // resource
																										// or
																										// drawable
				.showImageForEmptyUri(android.R.color.transparent) // resource
																	// or
																	// drawable
				.showImageOnFail(android.R.color.transparent) // resource or
																// drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Inflates a new row on every call and does not reuse convertView, so each view below starts
	 * from its layout defaults. Because of this, the comment sections only ever need hiding when
	 * empty, never re-showing.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Chooses between the two row layouts. Both must define every id looked up below:
		// findViewById returns null for a missing id, and the calls that follow would then throw a
		// NullPointerException.
		if (StaticMethods.isLangEng(context)) {
			rowView = inflater.inflate(R.layout.child_list_item_new7, parent, false);
		} else {
			// The non-English layout also gets the font from the assets folder applied to its nine
			// section titles. The font is loaded from its asset again for each row.
			rowView = inflater.inflate(R.layout.child_list_item_new7_ar, parent, false);
			TextView txt_title = (TextView) rowView.findViewById(R.id.txt_title);
			TextView txt_title_time_tables = (TextView) rowView.findViewById(R.id.txt_title_time_tables);

			TextView txt_title_massages = (TextView) rowView.findViewById(R.id.txt_title_massages);
			TextView txt_title_images = (TextView) rowView.findViewById(R.id.txt_title_images);
			TextView txt_title_edu_mat = (TextView) rowView.findViewById(R.id.txt_title_edu_mat);
			TextView txt_title_exam_results = (TextView) rowView.findViewById(R.id.txt_title_exam_results);
			TextView txt_title_inquiries = (TextView) rowView.findViewById(R.id.txt_title_inquiries);

			TextView txt_title_Complaints = (TextView) rowView.findViewById(R.id.txt_title_Complaints);
			TextView txt_title_Advertisements = (TextView) rowView.findViewById(R.id.txt_title_Advertisements);

			Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/GE_SS_Text_Light.otf");
			txt_title.setTypeface(face);
			txt_title_time_tables.setTypeface(face);
			txt_title_massages.setTypeface(face);
			txt_title_images.setTypeface(face);
			txt_title_edu_mat.setTypeface(face);
			txt_title_exam_results.setTypeface(face);
			txt_title_inquiries.setTypeface(face);
			txt_title_Complaints.setTypeface(face);
			txt_title_Advertisements.setTypeface(face);
		}

		// Views common to both layouts: the name and group labels, the per-section new-item badges
		// (txtDnew_*), and, for seven sections, a pair of new-comment (in) and replied (out)
		// counters.
		TextView txt_name = (TextView) rowView.findViewById(R.id.txt_name);

		TextView txt_class = (TextView) rowView.findViewById(R.id.txt_class);
		TextView txt_Advertisements = (TextView) rowView.findViewById(R.id.txtDnew_Advertisements);
		TextView txt_edu_mat = (TextView) rowView.findViewById(R.id.txtDnew_edu_mat);
		TextView txt_exam_results = (TextView) rowView.findViewById(R.id.txtDnew_exam_results);
		TextView txt_images = (TextView) rowView.findViewById(R.id.txtDnew_images);
		TextView txt_massages = (TextView) rowView.findViewById(R.id.txtDnew_massages);
		TextView txt_time_tables = (TextView) rowView.findViewById(R.id.txtDnew_time_tables);
		TextView txt_Homework = (TextView) rowView.findViewById(R.id.txtDnew_Homework);

		TextView txt_Advertisements_comments = (TextView) rowView.findViewById(R.id.txtDnew_in_Advertisements);
		TextView txt_Complaints_comments = (TextView) rowView.findViewById(R.id.txtDnew_in_Complaints);
		TextView txt_edu_mat_comments = (TextView) rowView.findViewById(R.id.txtDnew_in_edu_mat);
		TextView txt_exam_results_comments = (TextView) rowView.findViewById(R.id.txtDnew_in_exam_results);
		TextView txt_inquiries_comments = (TextView) rowView.findViewById(R.id.txtDnew_in_inquiries);
		TextView txt_time_tables_comments = (TextView) rowView.findViewById(R.id.txtDnew_in_time_tables);
		TextView txt_Homework_comments = (TextView) rowView.findViewById(R.id.txtDnew_in_Homework);

		TextView txt_Advertisements_replays = (TextView) rowView.findViewById(R.id.txtDnew_out_Advertisements);
		TextView txt_Complaints_replays = (TextView) rowView.findViewById(R.id.txtDnew_out_Complaints);
		TextView txt_edu_mat_replays = (TextView) rowView.findViewById(R.id.txtDnew_out_edu_mat);
		TextView txt_exam_results_replays = (TextView) rowView.findViewById(R.id.txtDnew_out_exam_results);
		TextView txt_inquiries_replays = (TextView) rowView.findViewById(R.id.txtDnew_out_inquiries);
		TextView txt_time_tables_replays = (TextView) rowView.findViewById(R.id.txtDnew_out_time_tables);
		TextView txt_Homework_replays = (TextView) rowView.findViewById(R.id.txtDnew_out_Homework);

		ImageView img_cmnts_Advertisements = (ImageView) rowView.findViewById(R.id.img_cmnts_Advertisements);
		ImageView img_replys_Advertisements = (ImageView) rowView.findViewById(R.id.img_replys_Advertisements);
		TextView txt_out_Advertisements = (TextView) rowView.findViewById(R.id.txt_out_Advertisements);
		TextView txt_in_Advertisements = (TextView) rowView.findViewById(R.id.txt_in_Advertisements);

		// Each of the seven sections follows this pattern. With at least one new comment, the in
		// counter shows the comment total and the out counter shows how many of those have a
		// reply. With zero or a negative value, the two counters, their two icons and their two
		// labels are all set to GONE.
		if (values.get(position).getNew_ads_cmnt() > 0) {
			txt_Advertisements_comments.setText(values.get(position).getNew_ads_cmnt() + "");
			// Replied count = new comments minus comments without a reply. For example, 5 new
			// comments of which 2 have no reply shows 3. The result is shown as computed, with no
			// lower bound.
			int c = values.get(position).getNew_ads_cmnt() - values.get(position).getNew_ads_cmnts_no_reply();
			txt_Advertisements_replays.setText(c + "");
		} else {
			// Six views are hidden so the section collapses. GONE, unlike INVISIBLE, also frees
			// the space they would take in the layout.
			txt_out_Advertisements.setVisibility(View.GONE);
			txt_in_Advertisements.setVisibility(View.GONE);
			img_replys_Advertisements.setVisibility(View.GONE);
			img_cmnts_Advertisements.setVisibility(View.GONE);
			txt_Advertisements_comments.setVisibility(View.GONE);
			txt_Advertisements_replays.setVisibility(View.GONE);
		}

		ImageView img_cmnts_Complaints = (ImageView) rowView.findViewById(R.id.img_cmnts_Complaints);
		ImageView img_replys_Complaints = (ImageView) rowView.findViewById(R.id.img_replys_Complaints);
		TextView txt_out_Complaints = (TextView) rowView.findViewById(R.id.txt_out_Complaints);
		TextView txt_in_Complaints = (TextView) rowView.findViewById(R.id.txt_in_Complaints);

		if (values.get(position).getNew_complaints_cmnt() > 0) {
			txt_Complaints_comments.setText(values.get(position).getNew_complaints_cmnt() + "");
			int c = values.get(position).getNew_complaints_cmnt() - values.get(position).getNew_complaints_cmnts_no_reply();
			txt_Complaints_replays.setText(c + "");
		} else {
			txt_out_Complaints.setVisibility(View.GONE);
			txt_in_Complaints.setVisibility(View.GONE);
			img_replys_Complaints.setVisibility(View.GONE);
			img_cmnts_Complaints.setVisibility(View.GONE);
			txt_Complaints_comments.setVisibility(View.GONE);
			txt_Complaints_replays.setVisibility(View.GONE);
		}

		ImageView img_cmnts_edu_mat = (ImageView) rowView.findViewById(R.id.img_cmnts_edu_mat);
		ImageView img_replys_edu_mat = (ImageView) rowView.findViewById(R.id.img_replys_edu_mat);
		TextView txt_out_edu_mat = (TextView) rowView.findViewById(R.id.txt_out_edu_mat);
		TextView txt_in_edu_mat = (TextView) rowView.findViewById(R.id.txt_in_edu_mat);

		if (values.get(position).getNew_mat_cmnt() > 0) {
			txt_edu_mat_comments.setText(values.get(position).getNew_mat_cmnt() + "");
			int c = values.get(position).getNew_mat_cmnt() - values.get(position).getNew_mat_cmnts_no_reply();
			txt_edu_mat_replays.setText(c + "");
		} else {
			txt_out_edu_mat.setVisibility(View.GONE);
			txt_in_edu_mat.setVisibility(View.GONE);
			img_replys_edu_mat.setVisibility(View.GONE);
			img_cmnts_edu_mat.setVisibility(View.GONE);
			txt_edu_mat_comments.setVisibility(View.GONE);
			txt_edu_mat_replays.setVisibility(View.GONE);
		}

		ImageView img_cmnts_exam_results = (ImageView) rowView.findViewById(R.id.img_cmnts_exam_results);
		ImageView img_replys_exam_results = (ImageView) rowView.findViewById(R.id.img_replys_exam_results);
		TextView txt_out_exam_results = (TextView) rowView.findViewById(R.id.txt_out_exam_results);
		TextView txt_in_exam_results = (TextView) rowView.findViewById(R.id.txt_in_exam_results);

		if (values.get(position).getNew_results_cmnt() > 0) {
			txt_exam_results_comments.setText(values.get(position).getNew_results_cmnt() + "");
			int c = values.get(position).getNew_results_cmnt() - values.get(position).getNew_results_cmnts_no_reply();
			txt_exam_results_replays.setText(c + "");
		} else {
			txt_out_exam_results.setVisibility(View.GONE);
			txt_in_exam_results.setVisibility(View.GONE);
			img_replys_exam_results.setVisibility(View.GONE);
			img_cmnts_exam_results.setVisibility(View.GONE);
			txt_exam_results_comments.setVisibility(View.GONE);
			txt_exam_results_replays.setVisibility(View.GONE);
		}

		ImageView img_cmnts_inquiries = (ImageView) rowView.findViewById(R.id.img_cmnts_inquiries);
		ImageView img_replys_inquiries = (ImageView) rowView.findViewById(R.id.img_replys_inquiries);
		TextView txt_out_inquiries = (TextView) rowView.findViewById(R.id.txt_out_inquiries);
		TextView txt_in_inquiries = (TextView) rowView.findViewById(R.id.txt_in_inquiries);

		if (values.get(position).getNew_inquiries_cmnt() > 0) {
			txt_inquiries_comments.setText(values.get(position).getNew_inquiries_cmnt() + "");
			int c = values.get(position).getNew_inquiries_cmnt() - values.get(position).getNew_inquiries_cmnts_no_reply();
			txt_inquiries_replays.setText(c + "");
		} else {
			txt_out_inquiries.setVisibility(View.GONE);
			txt_in_inquiries.setVisibility(View.GONE);
			img_replys_inquiries.setVisibility(View.GONE);
			img_cmnts_inquiries.setVisibility(View.GONE);
			txt_inquiries_comments.setVisibility(View.GONE);
			txt_inquiries_replays.setVisibility(View.GONE);
		}

		ImageView img_cmnts_time_tables = (ImageView) rowView.findViewById(R.id.img_cmnts_time_tables);
		ImageView img_replys_time_tables = (ImageView) rowView.findViewById(R.id.img_replys_time_tables);
		TextView txt_out_time_tables = (TextView) rowView.findViewById(R.id.txt_out_time_tables);
		TextView txt_in_time_tables = (TextView) rowView.findViewById(R.id.txt_in_time_tables);
		TextView votes_count = (TextView) rowView.findViewById(R.id.votesCount);

		if (values.get(position).getNew_tables_cmnt() > 0) {
			txt_time_tables_comments.setText(values.get(position).getNew_tables_cmnt() + "");
			int c = values.get(position).getNew_tables_cmnt() - values.get(position).getNew_tables_cmnts_no_reply();
			txt_time_tables_replays.setText(c + "");
		} else {
			txt_out_time_tables.setVisibility(View.GONE);
			txt_in_time_tables.setVisibility(View.GONE);
			img_replys_time_tables.setVisibility(View.GONE);
			img_cmnts_time_tables.setVisibility(View.GONE);
			txt_time_tables_comments.setVisibility(View.GONE);
			txt_time_tables_replays.setVisibility(View.GONE);
		}

		ImageView img_cmnts_Homework = (ImageView) rowView.findViewById(R.id.img_cmnts_Homework);
		ImageView img_replys_Homework = (ImageView) rowView.findViewById(R.id.img_replys_Homework);
		TextView txt_out_Homework = (TextView) rowView.findViewById(R.id.txt_out_Homework);
		TextView txt_in_Homework = (TextView) rowView.findViewById(R.id.txt_in_Homework);

		if (values.get(position).getNew_homework_cmnt() > 0) {
			txt_Homework_comments.setText(values.get(position).getNew_homework_cmnt() + "");
			int c = values.get(position).getNew_homework_cmnt() - values.get(position).getNew_homework_cmnts_no_reply();
			txt_Homework_replays.setText(c + "");
		} else {
			txt_out_Homework.setVisibility(View.GONE);
			txt_in_Homework.setVisibility(View.GONE);
			img_replys_Homework.setVisibility(View.GONE);
			img_cmnts_Homework.setVisibility(View.GONE);
			txt_Homework_comments.setVisibility(View.GONE);
			txt_Homework_replays.setVisibility(View.GONE);
		}

		// Badges for new items in a section are shown only for counts above zero. Each badge sets
		// VISIBLE explicitly as well as GONE, so its state is decided here rather than by its
		// layout default. The messages badge takes its number from the report count.
		if (values.get(position).getNew_Report_Count() > 0) {
			txt_massages.setVisibility(View.VISIBLE);
			txt_massages.setText(values.get(position).getNew_Report_Count() + "");
		} else {
			txt_massages.setVisibility(View.GONE);
		}
		if (values.get(position).getNew_ads_count() > 0) {
			txt_Advertisements.setVisibility(View.VISIBLE);
			txt_Advertisements.setText(values.get(position).getNew_ads_count() + "");
		} else {
			txt_Advertisements.setVisibility(View.GONE);
		}
		if (values.get(position).getNew_homework_count() > 0) {
			txt_Homework.setVisibility(View.VISIBLE);
			txt_Homework.setText(values.get(position).getNew_homework_count() + "");
		} else {
			txt_Homework.setVisibility(View.GONE);
		}
		if (values.get(position).getNew_Images_Count() > 0) {
			txt_images.setVisibility(View.VISIBLE);
			txt_images.setText(values.get(position).getNew_Images_Count() + "");
		} else {
			txt_images.setVisibility(View.GONE);
		}
		if (values.get(position).getNew_tables_count() > 0) {
			txt_time_tables.setVisibility(View.VISIBLE);
			txt_time_tables.setText(values.get(position).getNew_tables_count() + "");
		} else {
			txt_time_tables.setVisibility(View.GONE);
		}
		if (values.get(position).getNew_results_count() > 0) {
			txt_exam_results.setVisibility(View.VISIBLE);
			txt_exam_results.setText(values.get(position).getNew_results_count() + "");
		} else {
			txt_exam_results.setVisibility(View.GONE);
		}
		if (values.get(position).getNew_mat_count() > 0) {
			txt_edu_mat.setVisibility(View.VISIBLE);
			txt_edu_mat.setText(values.get(position).getNew_mat_count() + "");
		} else {
			txt_edu_mat.setVisibility(View.GONE);
		}

		// Tap targets for each section and for the vote, exam and settings entries. As with the
		// views above, these ids must exist in both layouts.
		LinearLayout btn_Homework = (LinearLayout) rowView.findViewById(R.id.layout_homework);
		LinearLayout btnAlbums = (LinearLayout) rowView.findViewById(R.id.layout_images);

		LinearLayout btn_messages = (LinearLayout) rowView.findViewById(R.id.layout_massages);
		LinearLayout btn_Complaints = (LinearLayout) rowView.findViewById(R.id.layout_Complaints);
		LinearLayout btn_inquiries = (LinearLayout) rowView.findViewById(R.id.layout_inquiries);
		LinearLayout btn_time_tables = (LinearLayout) rowView.findViewById(R.id.layout_time_tables);
		LinearLayout btn_exam_results = (LinearLayout) rowView.findViewById(R.id.layout_exam_results);
		LinearLayout btn_Advertisements = (LinearLayout) rowView.findViewById(R.id.layout_Advertisements);
		LinearLayout btn_Educational_materials = (LinearLayout) rowView.findViewById(R.id.layout_edu_mat);
		LinearLayout Vote = (LinearLayout) rowView.findViewById(R.id.Vote);
		LinearLayout ExamResult = (LinearLayout) rowView.findViewById(R.id.ExamResult);
		LinearLayout Settings = (LinearLayout) rowView.findViewById(R.id.settings);

		// Name and group text come from the entry's English or Arabic fields, matching the layout
		// picked at the top. The Arabic branch also applies the asset font to both labels.
		if (StaticMethods.isLangEng(context)) {
			txt_name.setText(values.get(position).getName_En());
			txt_class.setText(values.get(position).getGroupName_En());
		} else {

			Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/GE_SS_Text_Light.otf");
			txt_name.setTypeface(face);
			txt_name.setText(values.get(position).getName_Ar());
			txt_class.setText(values.get(position).getGroupName_Ar());
			txt_class.setTypeface(face);
		}

		// Every listener captures the final position and calls values.get(position) again at tap
		// time, so it acts on whatever entry is at that index when the tap happens.
		btn_messages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MainActivity.SELECTED is a static field, so the chosen child stays there for any
				// code that reads it until the next tap replaces it.
				MainActivity.SELECTED = values.get(position);
				// Arguments go as (cat, web, cat_en, cat_ar). Here the web value is lowercase
				// "messages", while SELECTED_Category gets "Messages".
				set_SELECTED_Category_to_prefs("Messages", "messages", "message", "الرسائل");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());
				// Both prefs writes use commit(), which writes synchronously, so the stored
				// category and child are already saved when the activity starts.
				context.startActivity(new Intent(context, ReportsActivity.class));
			}
		});
		btnAlbums.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_Category_to_prefs("Albums" + "\u0650", "albums", "album", "الصور");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context, AlbumsActivity.class));
			}
		});

		// Complaints, inquiries, time tables, exam results, advertisements, homework and
		// educational materials all open the same EducationalMatrialsActiviy. They differ only in
		// the category values written just before.
		btn_Complaints.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_Category_to_prefs("complaints", "Complaints", "Complaints", "الشكاوى");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
			}
		});
		btn_inquiries.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_Category_to_prefs("inquiries", "Inquiries", "Inquiries", "الاستفسارات");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
			}
		});

		btn_time_tables.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				// The web value carries a percent-encoded space (%20), while cat_en keeps the
				// plain space, so two forms of the same name are stored under separate keys.
				set_SELECTED_Category_to_prefs("timetables", "Time%20Tables", "Time Tables", "الجداول");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
			}
		});

		btn_exam_results.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_Category_to_prefs("examresults", "Exam%20Results", "Exam Results", "نتائج الاختبارات ");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
			}
		});

		btn_Advertisements.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_Category_to_prefs("Advertisements", "Advertisements", "Advertisements", "الإعلانات");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
			}
		});

		btn_Homework.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_Category_to_prefs("Homework", "Homework", "Homework", "الواجبات");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
			}
		});
		Vote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_Category_to_prefs("Vote", "vote", "تصويت", "التصويت");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context, VotesActivity.class));
			}
		});

		btn_Educational_materials.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_Category_to_prefs("Educational", "Eductional%20Material", "Eductional Material",
						"المواد التعليمية");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context, EducationalMatrialsActiviy.class));
			}
		});

		// Unlike the section taps, this one also stores the child id under ChildId and then
		// finishes the host. The context must therefore be an Activity, or the cast throws a
		// ClassCastException.
		ExamResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_Category_to_prefs("Abcarino", "Abcarino", "Abcarino", "عبقرينو"); // to go to exam options
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());
				// The intent is built before set_UserId runs, but the id is committed to prefs
				// before startActivity, so it is saved by the time the next screen starts.
				Intent myIntent = new Intent(context, ExamOptions.class);
				set_UserId(values.get(position).getID());
				context.startActivity(myIntent);
				((Activity) context).finish();
			}
		});
		// Settings passes the child id and user name as intent extras in addition to the prefs
		// writes. It then finishes the host, which again requires the context to be an Activity.
		Settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);

				set_SELECTED_Category_to_prefs("Std. Account", "Std. Account", "Std. Account", "حساب الطالب");
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				Intent myIntent = new Intent(context, SettingActivity.class);
				// Extras use the keys ChildId and UserName. The id is the same int that the call
				// above stored in prefs as SELECTED_ID.
				myIntent.putExtra("ChildId", values.get(position).getID());
				myIntent.putExtra("UserName", values.get(position).getUserName());

				context.startActivity(myIntent);
				((Activity) context).finish();
			}
		});

		// img and item_img both refer to the same itemImg view; the photo is loaded through img.
		ImageView img = (ImageView) rowView.findViewById(R.id.itemImg);
		final ImageView item_img = (ImageView) rowView.findViewById(R.id.itemImg);

		LinearLayout header_id_action = (LinearLayout) rowView.findViewById(R.id.header_id_action);

		// The header tap stores the child but writes no category, so the SELECTED_Category keys
		// keep whatever the previous section tap saved.
		header_id_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getIsActive(),
						MainActivity.SELECTED.getName_Ar(), MainActivity.SELECTED.getName_En(),
						MainActivity.SELECTED.getPhoto());

				// startActivities with a one-element array launches only ChildprofileActivity,
				// just as startActivity would.
				context.startActivities(new Intent[] { new Intent(context, ChildprofileActivity.class) });
			}
		});

		// Loads the entry's photo URI into the row's image with the shared options. The listener
		// callbacks all have empty bodies, so the placeholders and caching come entirely from
		// options.
		imageLoader.displayImage(values.get(position).getPhoto(), img, options,
				new SimpleImageLoadingListener() {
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
	 * Static, and called from the constructor, so it runs again whenever a new adapter is built.
	 * It configures the process-wide singleton rather than any instance field.
	 */
	public static void initImageLoader(Context context) {

		// Thread priority is MIN_PRIORITY + 2, which is 1 + 2 = 3 on Java's 1 to 10 scale. Only
		// one size per URI is kept in the memory cache, and disk files are named by the MD5 hash
		// of the URI. The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes. LIFO order
		// serves the most recent request first, which favors rows just scrolled into view. Debug
		// logging is switched on.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.MIN_PRIORITY + 2)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

	}

	/**
	 * Saves four forms of the chosen section name. The parameter order (cat, web, cat_en, cat_ar)
	 * differs from the key order, with web going to SELECTED_Category_Web.
	 */
	void set_SELECTED_Category_to_prefs(String cat, String web, String cat_en, String cat_ar) {

		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("SELECTED_Category_Web", web);
		editor.putString("SELECTED_Category", cat);
		editor.putString("SELECTED_Category_en", cat_en);
		editor.putString("SELECTED_Category_ar", cat_ar);

		// commit() writes before returning, so the values are stored before the click handlers go
		// on to start an activity. Its boolean result is not checked.
		editor.commit();
	}

	/**
	 * Stores the chosen child's id, active flag, Arabic and English names and photo URI under the
	 * SELECTED_* keys, overwriting the previous child's values. All five go through one editor and
	 * are committed together.
	 */
	void set_SELECTED_id_name_ar_en_to_prefs(int id, int IsActive, String ar, String en, String ph) {

		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt("SELECTED_ID", id);
		editor.putInt("SELECTED_IsActive", IsActive);
		editor.putString("SELECTED_NAME_AR", ar);
		editor.putString("SELECTED_NAME_EN", en);
		editor.putString("SELECTED_PHOTO", ph);

		editor.commit();
	}

	/**
	 * Stores the id under ChildId, a key separate from SELECTED_ID. In this adapter only the exam
	 * tap calls it, so ChildId keeps the last id saved along that path.
	 */
	void set_UserId(int userId) {

		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt("ChildId", userId);
		editor.commit(); // commit changes
	}
}
