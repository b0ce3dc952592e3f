/*
 * Builds one list row per Children entry. Each row shows the child's name in the current language,
 * localized report and album labels, badges for new reports and new images, and the child's photo,
 * which Universal Image Loader loads in the background. Clicks on the name, the photo, the report
 * button and the album button first record the row's child in the static MainActivity.SELECTED and
 * in the "MyPrefs" preferences, then start the matching activity, so the selection is in place
 * before that activity starts. The change-photo button only sets UploadPhotoActivity.CID. The
 * constructor configures the shared image loader before any row is drawn.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.Activities.AlbumsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.ChildprofileActivity;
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

public class ChildernListAdpaterV2  extends ArrayAdapter<Children> {
	private final Context context;
	/**
	 * The same list handed to the ArrayAdapter, so each click handler reads its child by row
	 * position from the data the adapter is showing.
	 */
	private final ArrayList<Children> values;
	 /**
	  * A process-wide singleton, so its configuration and its memory and disk caches are shared
	  * with every other user of ImageLoader.
	  */
	 protected ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
	/**
	 * Built once in the constructor. It shows a transparent placeholder while loading, for an
	 * empty URI and on failure, caches in memory and on disk, and decodes RGB_565 bitmaps at 2
	 * bytes per pixel instead of 4 for ARGB_8888.
	 */
	DisplayImageOptions options ;
    private Activity activity;
	public ChildernListAdpaterV2(Context context, ArrayList<Children> values) {

		super(context, R.layout.child_list_item_new2, values);
		this.context = context;
		this.values = values;
		// Configures the singleton loader before any getView call reaches displayImage, which
		// needs a configured loader.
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

	SharedPreferences sharedPreferences;
	/**
	 * Reassigned to the "MyPrefs" file each time set_SELECTED_id_name_ar_en_to_prefs runs.
	 */
	SharedPreferences sharedpreferences;




	/**
	 * Lint warns because convertView is not reused. Each call inflates a fresh row, so texts,
	 * badges and listeners are always bound to a new view for this position.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		

		// Passing parent with false gives the row its layout params from the list without
		// attaching it; the list attaches the returned view itself.
		View rowView = inflater.inflate(R.layout.child_list_item_new2,parent, false);

		Button btnChileName = (Button) rowView.findViewById(R.id.btnChilName);

		TextView txtRnew = (TextView) rowView.findViewById(R.id.txtRnew);
		TextView txtAnew = (TextView) rowView.findViewById(R.id.txtDnew);
		Button editChPhoto=(Button)rowView.findViewById(R.id.changephoto);
		// Only a positive count shows the badge: 3 shows "3", while 0 or a negative count hides it
		// with GONE so it takes no space. Concatenating with "" passes a CharSequence, because
		// setText(int) would treat the number as a resource id.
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

		Button btnread = (Button) rowView.findViewById(R.id.btnReport);
		Button btnAlbums = (Button) rowView.findViewById(R.id.btnAlbums);
		// Final so the name and photo click handlers can read its drawable at click time, after
		// the image may have loaded.
		final ImageView img2Share = (ImageView) rowView.findViewById(R.id.itemImg);
		// Each label is picked by isLangEng: English strings when it returns true, Arabic
		// otherwise. The child's name follows the same rule.
		if(StaticMethods.isLangEng(context)){
			btnread.setText(context.getText(R.string.report_eng));
		}else{
			btnread.setText(context.getText(R.string.report_arb));
		}



		if(StaticMethods.isLangEng(context)){
			btnChileName.setText(values.get(position).getName_En());
		}else{
			btnChileName.setText(values.get(position).getName_Ar());
		}

		if(StaticMethods.isLangEng(context)){
			btnAlbums.setText(context.getText(R.string.album_eng));
		}else{
			btnAlbums.setText(context.getText(R.string.album_arb));
		}


		btnread.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is written before startActivity, and commit writes synchronously,
				// so ReportsActivity can read it from the static field or from "MyPrefs" as soon
				// as it starts.
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(),
						MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

				context.startActivity(new Intent(context,
						ReportsActivity.class));
			}
		});


		btnChileName.setOnClickListener(new View.OnClickListener() {



			@Override
			public void onClick(View v) {
				MainActivity.SELECTED = values.get(position);
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(),
						MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());

				// The drawable is only a BitmapDrawable once the photo has loaded. Before that it
				// is the placeholder, the cast fails and is caught, and the profile still opens
				// with no childPhoto, not another child's.
				try {
					MainActivity.childPhoto = ((BitmapDrawable) img2Share.getDrawable()).getBitmap();
				}catch (Exception e){
					MainActivity.childPhoto = null;
					e.printStackTrace();
				}
				context.startActivity(new Intent(context,
						ChildprofileActivity.class));
			}
		});


		editChPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only the child id is passed, through a static field. SELECTED and the
				// preferences stay as they were.
				UploadPhotoActivity.CID=values.get(position).getID();

				context.startActivity(new Intent(context, UploadPhotoActivity.class));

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



		// The same view as img2Share, since both look up R.id.itemImg in this row.
		ImageView img = (ImageView) rowView.findViewById(R.id.itemImg);

		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


				MainActivity.SELECTED = values.get(position);
				set_SELECTED_id_name_ar_en_to_prefs(MainActivity.SELECTED.getID(), MainActivity.SELECTED.getName_Ar(),
						MainActivity.SELECTED.getName_En(),MainActivity.SELECTED.getPhoto());




				try {
					MainActivity.childPhoto = ((BitmapDrawable) img2Share.getDrawable()).getBitmap();

				}catch (Exception e){
					MainActivity.childPhoto = null;
					e.printStackTrace();
				}

				// A one-element array, so this starts ChildprofileActivity just as startActivity
				// would.
				context.startActivities(new Intent[] { new Intent(context,
						ChildprofileActivity.class) });
			}
		});

		
		// Loads in the background into img with the options above. The listeners do nothing, so a
		// failed load just leaves the transparent placeholder.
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

		return rowView;
	}

	/**
	 * Thread priority NORM_PRIORITY - 2 is 5 - 2 = 3, below normal, so decoding competes less with
	 * the UI thread. The disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes under MD5-hashed
	 * file names, and memory keeps one size per image. LIFO serves the most recently requested
	 * rows first while scrolling.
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
	 * Writes the child's id, both names and photo URL under fixed keys in the private "MyPrefs"
	 * file. commit finishes the write before returning, so an activity started right after sees
	 * the new values.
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
