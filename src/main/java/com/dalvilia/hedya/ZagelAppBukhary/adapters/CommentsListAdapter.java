/*
 * Renders a conversation of comments, picking a parent or teacher layout per row from
 * is_From_Parent. Parent rows branch on the comment type: "image" shows either a bitmap not yet
 * uploaded (link "new") or a remote thumbnail, "file" shows the original file name and downloads
 * the file on tap, and any other type shows plain text. Teacher rows distinguish only image and
 * text. Tapping an image opens CommentImageActivity with a "url" extra and a "new" flag of "tt" or
 * "ff". For a pending image, the bitmap is first written to a cache file. The constructor
 * configures the shared Universal Image Loader singleton used for the thumbnails.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.Activities.CommentImageActivity;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Comment;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CommentsListAdapter extends ArrayAdapter<Comment>{

	private final Context context;
	private final ArrayList<Comment> values;
	private Activity activity;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	String photo;
	DisplayImageOptions options;

	/**
	 * p is kept in the photo field.
	 */
	public CommentsListAdapter(Context context,
			ArrayList<Comment> values,String p) {
		super(context, R.layout.parent_chat, values);
		this.context = context;
		this.values = values;
		this.photo = p;
		initImageLoader(context);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.color.transparent) // resource or drawable
				.showImageForEmptyUri(android.R.color.transparent) // resource or drawable
				.showImageOnFail(android.R.color.transparent) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(final int position,  View convertView,
			ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView;
		// The layout is chosen per row and a new view is inflated each time, so a row never
		// carries views over from the other sender's layout.
		if (values.get(position).is_From_Parent()) {
			rowView = inflater.inflate(R.layout.parent_chat, parent, false);
			TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
			final ImageView img_in_cmnt = (ImageView) rowView
					.findViewById(R.id.image_in_cmnts);
			ProgressBar spinner ;
			spinner= (ProgressBar)rowView.findViewById(R.id.progressBar1);
			RelativeLayout file_container=(RelativeLayout)rowView.findViewById(R.id.file_container);
			TextView file_name=(TextView)rowView.findViewById(R.id.file_name);
			img_in_cmnt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// "ff" tells the image screen to use the url extra; "tt" is sent only when the
					// bitmap has been written to the cache file below.
					String n="ff";
					// A freshly picked image is not uploaded yet, so hand it over through the cache
					if(values.get(position).getLink().equals("new")){
						n="tt";
						 File cacheDir= context.getCacheDir();
						 // A fixed name in the app cache directory, so each tap on a pending image
						 // overwrites the previous file.
						 File f = new File(cacheDir, "pic");
						try {
							FileOutputStream out = new FileOutputStream(f);

							// Written at JPEG quality 100 and closed before startActivity, so the
							// file is complete when the screen is launched. On an I/O error the
							// trace is printed and the screen is still started with "tt".
							values.get(position).getNew_img().compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.flush();
							out.close();

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					Intent i=new Intent(context,CommentImageActivity.class);
					i.putExtra("url",values.get(position).getLink());
					i.putExtra("new",n);
					context.startActivity(i);
				}
			});

			TextView date = (TextView) rowView.findViewById(R.id.itemDate);
			date.setText(values.get(position).getComment_DateTime());
			date.setTextIsSelectable(true);
			TextView view1 = (TextView) rowView.findViewById(R.id.txtARnew);
			if (values.get(position).getCmnt_Type().equals("image")){

				if(values.get(position).getLink().equals("new")){
					// The spinner is hidden as soon as the flag is false and stays visible while
					// it is true.
					if(!values.get(position).isSpinr_stat()){
						spinner.setVisibility(View.GONE);
					}
					img_in_cmnt.setImageBitmap(values.get(position).getNew_img());
					ViewGroup.LayoutParams params = img_in_cmnt.getLayoutParams();
					// Changed in place on the params of a view that has just been inflated, so the
					// 300 px width takes effect at its first layout without a setLayoutParams
					// call.
					params.width = 300;
					newtitle.setVisibility(View.GONE);
					file_container.setVisibility(View.GONE);
				}
				else {
					spinner.setVisibility(View.GONE);
					// getComment_Text must not be null; an empty caption hides both the title and
					// the file container, leaving only the image.
					if(values.get(position).getComment_Text().equals("")){
						newtitle.setVisibility(View.GONE);
						file_container.setVisibility(View.GONE);
					}else{
						newtitle.setText(values.get(position)
								.getComment_Text());
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newtitle.getLayoutParams();
						params.topMargin = 0;
						newtitle.setLayoutParams(params);
					}
					// Any exception while starting the load is caught and ignored, so the row is
					// still returned, just without a thumbnail.
					try{
						imageLoader.displayImage(values.get(position)
								.getSmallimage(), img_in_cmnt, options,
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri,
																 View view) {
									}

									@Override
									public void onLoadingFailed(String imageUri,
																View view, FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(String imageUri,
																  View view, Bitmap loadedImage) {
									}
								}, new ImageLoadingProgressListener() {
									@Override
									public void onProgressUpdate(String imageUri,
																 View view, int current, int total) {
									}
								});
					}
					catch (Exception e)
					{
					}
				}
			} else {
				// File rows show only the file name container; the title, spinner and image are
				// hidden.
				if(values.get(position).getCmnt_Type().equals("file") && !values.get(position).getCmnt_Type().equals("image")){
					file_name.setText(values.get(position).getOrgnialFileName());
					newtitle.setVisibility(View.GONE);
					spinner.setVisibility(View.GONE);
					img_in_cmnt.setVisibility(View.GONE);
					file_container.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newtitle.getLayoutParams();
					params.topMargin = 0;
					newtitle.setLayoutParams(params);
				}else{
					spinner.setVisibility(View.GONE);
					file_container.setVisibility(View.GONE);
					newtitle.setText(values.get(position).getComment_Text());
					img_in_cmnt.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newtitle.getLayoutParams();
					// Plain text rows put the title below the date with a 10 px top margin,
					// whereas the image rows above set the margin to 0.
					params.addRule(RelativeLayout.BELOW, R.id.itemDate);
					params.topMargin = 10;
					newtitle.setLayoutParams(params);
				}

			}
			// The listener is attached on every parent row, but the container can only be tapped
			// where it is visible, which here means file comments.
			file_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (StaticMethods.HaveNetworkConnection(getContext())) {
						String urlstring = values.get(position).getFile();
						// Text after the last '/' becomes the saved name, so "docs/report.pdf"
						// gives "report.pdf". The next line needs a '.' in the URL, or
						// substring(-1) throws.
						String filename = urlstring.substring(urlstring.lastIndexOf("/") + 1);
						String fileExtension = urlstring.substring(urlstring.lastIndexOf("."));

						String file_with_path = filename;
						String url = values.get(position).getFile();
						DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
						request.setDescription("Some descrition");
						request.setTitle(file_with_path);
						// Media scanning and the completion notification are requested only on API
						// 11 and above.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							request.allowScanningByMediaScanner();
							request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						}
						// Saved in the public Downloads directory under the same name used as the
						// notification title.
						request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file_with_path);
						DownloadManager manager = (DownloadManager) getContext().getSystemService(
								Context.DOWNLOAD_SERVICE);
						// enqueue returns at once and the system download service carries out the
						// transfer.
						manager.enqueue(request);
					}else{
						// Without a connection nothing is queued, and only a language-dependent
						// toast is shown.
						if(StaticMethods.isLangEng(getContext())) {
							Toast.makeText(getContext(), R.string.error_connection_eng, Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(getContext(), R.string.error_connection_arb, Toast.LENGTH_LONG).show();
						}
					}
				}
			});
		} else {
			// Teacher rows have no spinner or file container, so they handle only image and text
			// comments.
			rowView = inflater.inflate(R.layout.teacher_chat, parent, false);
			TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
			newtitle.setTextIsSelectable(true);
			TextView date = (TextView) rowView.findViewById(R.id.itemDate);
			date.setText(values.get(position).getComment_DateTime());
			date.setTextIsSelectable(true);

			final ImageView img_in_cmnt = (ImageView) rowView
					.findViewById(R.id.image_in_cmnts);
			img_in_cmnt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i=new Intent(context,CommentImageActivity.class);
					i.putExtra("url",values.get(position).getLink());
					// Teacher images always come from their link, so the flag is always "ff" and
					// no cache file is written.
					i.putExtra("new","ff");
					context.startActivity(i);
				}
			});

			if (!values.get(position).is_Read()) {
			}
			if (values.get(position).getCmnt_Type().equals("image")){

				// An empty caption hides the title; otherwise its top margin is reset to 0 so it
				// sits against the image.
				if(values.get(position).getComment_Text().equals("")){
					newtitle.setVisibility(View.GONE);
				}else{
					newtitle.setText(values.get(position)
							.getComment_Text());
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newtitle.getLayoutParams();
					params.topMargin = 0;
					newtitle.setLayoutParams(params);
				}
				try{
					imageLoader.displayImage(values.get(position)
							.getSmallimage(), img_in_cmnt, options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
															 View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
															View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
															  View view, Bitmap loadedImage) {
								}
							}, new ImageLoadingProgressListener() {
								@Override
								public void onProgressUpdate(String imageUri,
															 View view, int current, int total) {
								}
							});
				}
				catch (Exception e)
				{
				}
			} else {
				// Non-image comments hide the image and place the text below the date with a 10 px
				// margin, as in the parent text branch.
				newtitle.setText(values.get(position).getComment_Text());
				img_in_cmnt.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newtitle.getLayoutParams();
				params.addRule(RelativeLayout.BELOW, R.id.itemDate);
				params.topMargin = 10;
				newtitle.setLayoutParams(params);
			}

		}
		return rowView;
	}

	/**
	 * Same settings as the children list: priority 3, one size per image in memory, MD5 file
	 * names, a 52,428,800-byte disk cache and LIFO loading.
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

	/**
	 * Returns its argument unchanged.
	 */
	public String getfile_name_with_path(String file_name_with_path) {
		return file_name_with_path;
	}
}
