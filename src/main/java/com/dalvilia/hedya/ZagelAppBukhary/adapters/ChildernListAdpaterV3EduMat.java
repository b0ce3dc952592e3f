/*
 * Builds one list row per Children entry. Each row shows the child's name in the current language,
 * badges for new reports, new images and new educational materials, localized report and album
 * buttons, an Educational Materials button and the child's photo loaded by Universal Image Loader.
 * The report, album, materials and photo clicks store the row's child in MainActivity.SELECTED and
 * in "MyPrefs" before starting their activity; the change-photo button only sets
 * UploadPhotoActivity.CID. Every getView call also sums the new items of all children, sets that
 * total on the launcher icon badge and saves it under "noti" in the default preferences. The
 * constructor configures the shared image loader before rows are drawn.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.annotation.SuppressLint;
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

public class ChildernListAdpaterV3EduMat extends ArrayAdapter<Children> {
	private final Context context;
	/**
	 * The list given to the ArrayAdapter. Click handlers read their child from it by position, and
	 * the badge total walks all of it.
	 */
	private final ArrayList<Children> values;
	 /**
	  * A process-wide singleton, so its configuration and caches are shared with every other
	  * ImageLoader user in the app.
	  */
	 protected ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
	/**
	 * Set in the constructor: a transparent image while loading, for an empty URI and on failure,
	 * memory and disk caching, and RGB_565 bitmaps at half the memory of ARGB_8888.
	 */
	DisplayImageOptions options ;
    private Activity activity;
	MainActivity mainObj;

	/**
	 * Total of new items over all children, counted again on each getView call. It feeds both the
	 * launcher badge and the "noti" preference.
	 */
	int newCount=0;

	public ChildernListAdpaterV3EduMat(Context context, ArrayList<Children> values) {

		super(context, R.layout.child_list_item_new3, values);
		this.context = context;
		this.values = values;
		// Must run before the first displayImage call in getView, because the singleton needs a
		// configuration before it can load.
		initImageLoader(context);
		options = new DisplayImageOptions.Builder() //
				.showImageOnLoading(android.R.color.transparent) //
				.showImageForEmptyUri(android.R.color.transparent) //
				.showImageOnFail(android.R.color.transparent) //
				.cacheInMemory(true) //
				.cacheOnDisk(true) //
				.considerExifParams(true) //
				.bitmapConfig(Bitmap.Config.RGB_565)//
				.build();

	}

	/**
	 * Reassigned to the default preferences on each getView, just before "noti" is written.
	 */
	SharedPreferences sharedPreferences;
	/**
	 * Points at "MyPrefs" after each call of set_SELECTED_id_name_ar_en_to_prefs.
	 */
	SharedPreferences sharedpreferences;




	/**
	 * convertView is not reused, so every call inflates a new row and binds fresh listeners for
	 * this position.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.child_list_item_new3,parent, false);
		TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
		TextView txtAnew = (TextView) rowView.findViewById(R.id.txtAnew);
		TextView txtRnew = (TextView) rowView.findViewById(R.id.txtRnew);
		// In this layout txtDnew carries the new-materials count.
		TextView txtDnew = (TextView) rowView.findViewById(R.id.txtDnew);
		// Counts of zero or less hide the badge and add nothing to the total. Each positive count
		// is shown and counted, so reports 2, images 3 and materials 1 add 6.
		if (values.get(position).getNew_Report_Count() > 0) {
			txtRnew.setVisibility(View.VISIBLE);
			// The "" prefix makes a CharSequence; setText(int) would look the number up as a
			// string resource.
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

		Button btnread = (Button) rowView.findViewById(R.id.btnReport);
		Button btnAlbums = (Button) rowView.findViewById(R.id.btnAlbums);
		Button btnEduMat = (Button) rowView.findViewById(R.id.Edu_mat_btn);
		Button editChPhoto=(Button)rowView.findViewById(R.id.changephoto);
		if(StaticMethods.isLangEng(context)){
			btnread.setText(context.getText(R.string.report_eng));
		}else{
			btnread.setText(context.getText(R.string.report_arb));
		}



		// One isLangEng check picks both the album label and the title name, English when true and
		// Arabic otherwise.
		if(StaticMethods.isLangEng(context)){
			btnAlbums.setText(context.getText(R.string.album_eng));
			newtitle.setText(values.get(position).getName_En());
		}else{
			btnAlbums.setText(context.getText(R.string.album_arb));
			newtitle.setText(values.get(position).getName_Ar());
		}

		// These labels are literal strings, not resources, so changing their text means editing
		// them here.
		if (StaticMethods.isLangEng(context)) {
			btnEduMat.setText("Educational Materials");
		} else {
			btnEduMat.setText("مواد تعليمية");
		}

editChPhoto.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View view) {

		// Passes only the child id, through a static field; SELECTED and "MyPrefs" stay unchanged.
		UploadPhotoActivity.CID=values.get(position).getID();

		context.startActivity(new Intent(context, UploadPhotoActivity.class));

	}
});
		btnread.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The child is stored before the activity starts, and commit is synchronous, so
				// ReportsActivity finds the selection in the static field or in "MyPrefs".
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(),
						MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context,
						ReportsActivity.class));
			}
		});


	btnAlbums.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(),
						MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context,
						AlbumsActivity.class));
			}
		});

		// Same selection steps as the report and album buttons, then opens
		// EducationalMatrialsActiviy.
		btnEduMat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(),
						MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());
				context.startActivity(new Intent(context,
						EducationalMatrialsActiviy.class));

			}
		});


		ImageView img = (ImageView) rowView.findViewById(R.id.itemImg);
		// Same view as img, since both find R.id.itemImg; final so the click handler can read its
		// drawable once the load has finished.
		final ImageView img2Share = (ImageView) rowView.findViewById(R.id.itemImg);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


				MainActivity.SELECTED = values.get(position);
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(),
						MainActivity.SELECTED.getName_En(), MainActivity.SELECTED.getPhoto());


				// Until the photo has loaded, the drawable is the transparent placeholder, not a
				// BitmapDrawable. The failed cast is caught so the profile opens anyway, with no
				// childPhoto rather than another child's.
				try {
					MainActivity.childPhoto = ((BitmapDrawable) img2Share.getDrawable()).getBitmap();
				}catch (Exception e){
					MainActivity.childPhoto = null;
					e.printStackTrace();
				}
				// A single-intent array, which opens ChildprofileActivity just as startActivity
				// would.
				context.startActivities(new Intent[]{new Intent(context,
						ChildprofileActivity.class)});
			}
		});


		// Loads in the background into img. The listeners are empty, so a failure leaves the
		// transparent placeholder in place.
		imageLoader.displayImage(values.get(position)
                .getPhoto(), img,options,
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

			// Runs on every row render. It sets the launcher badge to the total of all rows and saves
			// it under "noti" in the default preferences, so drawing a row again adds nothing.
			newCount = 0;
			// Math.max clamps negative counts to zero so they never lower the total. For example,
			// child A (reports 2, images -1, materials 0) adds 2, and child B (0, 1, 4) adds 5,
			// giving 7.
			for (Children c : values)
				newCount += Math.max(c.getNew_Report_Count(), 0) + Math.max(c.getNew_Images_Count(), 0) + Math.max(c.getNew_mat_count(), 0);
			// ShortcutBadger puts the total on the app's launcher icon, on launchers that support
			// badges.
			ShortcutBadger.with(context).count(newCount);
			// The default preferences file is separate from "MyPrefs", so "noti" is kept apart
			// from the SELECTED_* keys.
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor staticEDTR = sharedPreferences.edit();

			staticEDTR.putInt("noti", newCount);
			// commit writes synchronously on the UI thread, once for every row rendered.
			staticEDTR.commit();



		return rowView;
	}

	/**
	 * Thread priority is 5 - 2 = 3, below normal. The disk cache is 52,428,800 bytes with MD5 file
	 * names, memory keeps one size per image, and LIFO loads the latest requested rows first.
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
		ImageLoader.getInstance().init(config);
	}
	
	
	
	public static final String MyPREFERENCES = "MyPrefs" ;


	/**
	 * Saves the child's id, Arabic and English names and photo URL under fixed keys in the private
	 * "MyPrefs" file; commit completes before returning, so an activity started next reads the new
	 * values.
	 */
	void set_SELECTED_id_name_ar_en_to_prefs(int id, String name_ar, String name_en,String photo) {

		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedpreferences.edit();

		editor.putInt("SELECTED_ID", id);
		editor.putString("SELECTED_NAME_AR", name_ar);
		editor.putString("SELECTED_NAME_EN", name_en);
		editor.putString("SELECTED_PHOTO", photo);


		editor.commit();

	}

}
