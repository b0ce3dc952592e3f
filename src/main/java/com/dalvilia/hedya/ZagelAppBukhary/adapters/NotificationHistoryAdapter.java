/*
 * Shows report items as rows of a notification history list, marks unseen ones, and lets them be
 * filtered and flagged as favorites. Each row is built fresh in getView from the list that the
 * adapter shares with Reportlist and values. The filters rebuild that visible list from arraylist,
 * a copy taken at construction. Favoriting changes the report in memory, saves the list to
 * internal storage, refreshes the rows and then posts the change on an AsyncTask, whose result
 * lands in the shared response field. Parent and child ids come either from the constructor or
 * from SharedPreferences, depending on isNot.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Response;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHistoryAdapter extends ArrayAdapter<Report> {
	private Activity activity;
	private final Context context;
	private final ArrayList<Report> values;
	/**
	 * Snapshot of the reports taken in the constructor; the filters read from it and never change
	 * it, so clearing the shown list does not lose items.
	 */
	private ArrayList<Report> arraylist;
	ImageView btnDelet;
	ImageView btnFavorite;
	/**
	 * Written by whichever favorite task ran last; both task classes set it to null when they
	 * start and read it in onPostExecute.
	 */
	Response response;
	/**
	 * True when favorite requests should use the PID and CID given to the constructor; false makes
	 * them read the ids from SharedPreferences.
	 */
	boolean isNot;
	int CID;
	int PID;
	/**
	 * Internal-storage key for the saved report list, "Notes" plus a child id, so CID 7 gives
	 * "Notes7"; the favorite methods set it again before each write.
	 */
	public String NotesOnCache;
	
	private List<Report> Reportlist = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public NotificationHistoryAdapter(Context context, ArrayList<Report> list , boolean isNot , int PID,int CID) {
		super(context, R.layout.notification_history_item, list);
		this.context = context;
		this.values = list;
		this.isNot = isNot;
		this.CID= CID;
		this.PID = PID;
		NotesOnCache="Notes"+CID;
		// values, Reportlist and the list handed to super are one object, so the filters' clear
		// and add calls change both what the adapter shows and what make_favorite later saves.
		Reportlist = values;
		arraylist = new ArrayList<Report>();
		arraylist.addAll(Reportlist);
		initImageLoader(context);
		// Rows show transparent space while loading, for an empty URI and on failure; RGB_565
		// stores 2 bytes per pixel instead of 4, and images are kept both in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(android.R.color.transparent)
		.showImageForEmptyUri(android.R.color.transparent)
		.showImageOnFail(android.R.color.transparent).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}
	
	DisplayImageOptions options;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		// A new view is inflated on every call and convertView is not reused, so no state from an
		// earlier row carries over.
		View rowView = null;

		if (StaticMethods.isLangEng(context)) {
			rowView = inflater.inflate(R.layout.notification_history_item, parent, false);
		} else {
			rowView = inflater.inflate(R.layout.notification_history_item, parent, false);
		}
		
		final TextView point_next_text = (TextView) rowView.findViewById(R.id.point_next_text);
		TextView newtitle = (TextView) rowView.findViewById(R.id.itemTitle);
		TextView NameOfChild = (TextView) rowView.findViewById(R.id.NameOfChild);
		newtitle.setText(values.get(position).getName());
		NameOfChild.setText(values.get(position).getNameOfChild());
		// With no Com_Chanel_BookID the comment date is shown, otherwise the report date.
		TextView date = (TextView) rowView.findViewById(R.id.itemDate);
		TextView txt_out = (TextView) rowView.findViewById(R.id.txt_out);
		TextView txt_in = (TextView) rowView.findViewById(R.id.txt_in);
		//check if teh msg from notiifcation or related to categorie 
		if(values.get(position).getCom_Chanel_BookID() == null)
			date.setText(values.get(position).getCommentdate());
		else
			date.setText(values.get(position).getReportdate());
		
		TextView txtARnew = (TextView) rowView.findViewById(R.id.txtARnew);
		
		//check if the msg is not seen befor 
		if(values.get(position).isNew() ){
		//if is new make the title bold and blue and mark the point
		newtitle.setTextColor(Color.parseColor("#098fec"));
		newtitle.setTypeface(null, Typeface.BOLD);
		point_next_text.setBackgroundResource(R.drawable.smallicon_design_after);
		//make new text visible
		txtARnew.setVisibility(View.VISIBLE);
		// Only the non-English case sets the label text; in English the layout's own text stays.
		if (!StaticMethods.isLangEng(context))
			txtARnew.setText("جديد");
		}
		else
			txtARnew.setVisibility(View.GONE);
		//check if there are reply 
		if(values.get(position).getComments_count() > 0){
			int all_comment = values.get(position).getComments_count();
			//reduce the reply in the repl so we can have only the reply that start the cycle
			all_comment  -= values.get(position).getCommentsNotContainRepliesCount();
		}else{
			// With no comments both counters are hidden; with comments they keep whatever
			// visibility the layout gives them.
			txt_in.setVisibility(View.GONE);
			txt_out.setVisibility(View.GONE);
		}
		
					ImageView img = (ImageView) rowView.findViewById(R.id.itemImg);
					// Every row loads the same image, the SELECTED_PHOTO URI from preferences, and
					// an empty value gives the transparent empty-URI image. An exception thrown
					// while starting the load sets the logo as background, while failures during
					// loading only reach the empty onLoadingFailed.
					try{
					imageLoader.displayImage(get_SELECTED_photo_from_prefs(),
							img,
							options,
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
					catch (Exception e) {
						img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.logobukhary));

					}

				

		return rowView;

	}
	/**
	 * Sets the favorite flag locally first, saves the whole values list, refreshes the rows and
	 * only then sends AddToFavorite_V2. If the request later fails, the flag and the saved list
	 * stay changed and only a "failed" toast appears. Without a network nothing changes except a
	 * toast in the current language.
	 */
	private void make_favorite(int position) {
		if (StaticMethods.HaveNetworkConnection(context)){
			FavoriteReports favoriteReports = new FavoriteReports();
			values.get(position).setIsInvaforite(true);
			String[] json_dlt ;
			// Request arguments go in the order message id, parent id, child id, matching
			// strings[0], strings[1] and strings[2] in the task.
			if(isNot){
				 json_dlt = new String[] { String.valueOf(values.get(position).getID()),
						 String.valueOf(PID) , String.valueOf(CID)};
				 try {
					NotesOnCache="Notes"+CID;
					// Saves whatever values holds at this moment, which after a filter call is
					// only the filtered subset.
					InternalStorage.writeObject(context,NotesOnCache, values);
				} catch (IOException e) {
					// A failed save is only logged; the rows are still refreshed and the request
					// is still sent.
					e.printStackTrace();
				}
				notifyDataSetChanged();
				 favoriteReports.execute(json_dlt);
			}else{
				// Here the parent comes from LOGGED_PARENT_ID and the child from SELECTED_ID, each
				// 0 when unset, and the cache key follows the selected child.
				json_dlt = new String[] { String.valueOf(values.get(position).getID()),
						String.valueOf(get_LOGGED_PARENT_id_from_prefs()) , String.valueOf(get_SELECTED_id_from_prefs())};
				try {
					NotesOnCache="Notes"+get_SELECTED_id_from_prefs();
					InternalStorage.writeObject(context, NotesOnCache, values);
				} catch (IOException e) {
					e.printStackTrace();
				}
				notifyDataSetChanged();
				 favoriteReports.execute(json_dlt);
			}

		}
		else{
			if (StaticMethods.isLangEng(context))
				Toast.makeText(context, R.string.error_connection_title_eng,
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(context, R.string.error_connection_title_arb,
						Toast.LENGTH_LONG).show();

		}


	}
	
	/**
	 * Mirrors make_favorite but clears the flag and sends RemoveFromFavorite_V2, with the same id
	 * order, cache key rules and offline toast.
	 */
	private void make_unfavorite(int position) {
		if (StaticMethods.HaveNetworkConnection(context)){
			UnFavoriteReports unFavoriteReports = new UnFavoriteReports();
			values.get(position).setIsInvaforite(false);
			String[] json_dlt ;
			if(isNot){
				 json_dlt = new String[] { String.valueOf(values.get(position).getID()),
						 String.valueOf(PID) , String.valueOf(CID)};
				 try {
					 NotesOnCache="Notes"+CID;
					InternalStorage.writeObject(context,NotesOnCache, values);
				} catch (IOException e) {
					e.printStackTrace();
				}
				notifyDataSetChanged();
				 unFavoriteReports.execute(json_dlt);
			}else{
				json_dlt = new String[] { String.valueOf(values.get(position).getID()),
						String.valueOf(get_LOGGED_PARENT_id_from_prefs()) , String.valueOf(get_SELECTED_id_from_prefs())};
				try {
					NotesOnCache="Notes"+get_SELECTED_id_from_prefs();
					InternalStorage.writeObject(context,NotesOnCache, values);
				} catch (IOException e) {
					e.printStackTrace();
				}
				notifyDataSetChanged();
				unFavoriteReports.execute(json_dlt);
			}

		}
		else{
			if (StaticMethods.isLangEng(context))
				Toast.makeText(context, R.string.error_connection_title_eng,
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(context, R.string.error_connection_title_arb,
						Toast.LENGTH_LONG).show();

		}


	}
		/**
		 * On a background thread, posts a JSON body with Message_Id, Parent_Id and Child_Id to
		 * API_SERVICE_URL plus RemoveFromFavorite_V2, then turns the reply's Code and message into
		 * a Response.
		 */
		class UnFavoriteReports extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... strings) {
			// Cleared for each request, so a failed one is told by onPostExecute.
			response = null;
			String surl = StaticMethods.API_SERVICE_URL;
			String url = surl + "RemoveFromFavorite_V2";
			JSONObject json = null;
			
			try {
				
				json = new JSONObject();
				json.put("Message_Id", strings[0]);
				json.put("Parent_Id", strings[1]);
				json.put("Child_Id", strings[2]);
				

			} catch (JSONException e) {
				e.printStackTrace();
			}
			String data = json.toString();
			
			try {

				URL url_to_con = new URL(url);
				HttpURLConnection httpcon = (HttpURLConnection) url_to_con
						.openConnection();
				httpcon.setDoOutput(true);
				httpcon.setRequestProperty("Content-Type", "application/json");
				httpcon.setRequestProperty("Accept", "application/json");
				httpcon.setRequestMethod("POST");
				httpcon.connect();

				OutputStream os = httpcon.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(String.valueOf(data));
				writer.close();
				os.close();
				// For an error status such as 404, HttpURLConnection throws from getInputStream,
				// so those replies go to the outer catch and leave response null.
				httpcon.getInputStream();
				httpcon.getResponseCode();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						httpcon.getInputStream(), "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// Lines are joined without separators, which is enough for parsing a JSON reply.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();
				
				
				try {

					String res = sb.toString();
					JSONObject resobj = new JSONObject(res);

					// A reply without Code or message throws here and leaves response null, the
					// same as a network error.
					int Code = resobj.getInt("Code");
					String message = resobj.getString("message");

					Response res_bean = new Response();

					res_bean.setSuccess(Code);
					res_bean.setMessage(message);

					response = res_bean;

				} catch (JSONException e) {
					e.printStackTrace();

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

			return null;
		}

		
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			

			// Only a missing Response is reported; a reply with any Code, including one meaning
			// failure, shows nothing.
			if (response == null)
				Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();
			
			
		}
	}
	/**
	 * Same request flow as UnFavoriteReports, but posts to AddToFavorite_V2.
	 */
	class FavoriteReports extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... strings) {
			// Cleared for each request, so a failed one is told by onPostExecute.
			response = null;
			String surl = StaticMethods.API_SERVICE_URL;
			String url = surl + "AddToFavorite_V2";
			JSONObject json = null;
			
			try {
				
				json = new JSONObject();
				json.put("Message_Id", strings[0]);
				json.put("Parent_Id",strings[1]);
				json.put("Child_Id",strings[2]);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			String data = json.toString();
			
			try {

				URL url_to_con = new URL(url);
				HttpURLConnection httpcon = (HttpURLConnection) url_to_con
						.openConnection();
				httpcon.setDoOutput(true);
				httpcon.setRequestProperty("Content-Type", "application/json");
				httpcon.setRequestProperty("Accept", "application/json");
				httpcon.setRequestMethod("POST");
				httpcon.connect();

				OutputStream os = httpcon.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(String.valueOf(data));
				writer.close();
				os.close();
				httpcon.getInputStream();
				httpcon.getResponseCode();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						httpcon.getInputStream(), "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();
				
				
				try {

					String res = sb.toString();
					JSONObject resobj = new JSONObject(res);

					int Code = resobj.getInt("Code");
					String message = resobj.getString("message");

					Response res_bean = new Response();

					res_bean.setSuccess(Code);
					res_bean.setMessage(message);

					response = res_bean;

				} catch (JSONException e) {
					e.printStackTrace();

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

			return null;
		}

		
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			

			if (response == null)
				Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();
			
			
		}
	}
	/**
	 * Rebuilds the shown list from the snapshot in four cases. An empty query without the flag
	 * restores everything, and an empty query with the flag keeps only favorites. A query alone
	 * keeps reports with a matching category word, and a query with the flag needs both a matching
	 * word and a favorite. For example, query "Art" matches categories "music art" but not
	 * "smart".
	 */
	public void myFiltr(boolean is_favorite,String charText) {
		// The query is lowercased once here; an empty result means no category test is applied.
		String s = charText.toLowerCase(Locale.getDefault());
		Reportlist.clear();
		if (s.length() == 0 && !is_favorite  ) {
			Reportlist.addAll(arraylist);
		}else if (s.length() == 0 && is_favorite  ){
			for (Report wp : arraylist) {
				if(wp.isInvaforite())
					Reportlist.add(wp);
			}
		}else if(s.length() != 0 && !is_favorite   ){
			for (Report wp : arraylist) {
				String [] a;

				// Categories are split on single spaces, lowercased and compared exactly against
				// the lowercased query, so "Art" matches "art".
				if(wp.getCategories().contains(" ")){
					 a = wp.getCategories().split(" ");
				}else{
					 a = new String[] {wp.getCategories()};
				}
				for (String s1 : a) {
					// A report listing the same category twice is added once.
					if(s1.toLowerCase(Locale.getDefault()).equals(s)) {
						Reportlist.add(wp);
						break;
					}
				}
			}
		}
		else if(s.length() != 0  ){
			for (Report wp : arraylist) {
				String [] a;
				if(wp.getCategories().contains(" ")){
					a = wp.getCategories().split(" ");
				}else{
					a = new String[] {wp.getCategories()};
				}
				for (String s1 : a) {
					if(wp.isInvaforite() && s1.toLowerCase(Locale.getDefault()).equals(s)) {
						Reportlist.add(wp);
						break;
					}
				}
			}
		}
		
		notifyDataSetChanged();

	}	
	/**
	 * Configures the shared ImageLoader singleton and runs from every adapter constructor. The
	 * disk cache is 50 * 1024 * 1024 = 52,428,800 bytes, LIFO loads the most recently requested
	 * image first, and only one size per image is kept in memory.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);

	}
	/**
	 * Keeps reports whose lowercased name contains the lowercased query anywhere, so "ali" matches
	 * "Khalil"; an empty query restores the full snapshot.
	 */
	public void filter(String charText, ArrayList<Report> all) {
		
		charText = charText.toLowerCase(Locale.getDefault());
		Reportlist.clear();
		if (charText.length() == 0) {
			Reportlist.addAll(arraylist);
		} else {
			for (Report wp : arraylist) {
				if (wp.getName().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					Reportlist.add(wp);
				}
			}
		}
		notifyDataSetChanged();

	}
	/**
	 * Unlike myFiltr, this matches a substring of the whole categories string, so "art" keeps
	 * reports with categories "smart" as well as "art".
	 */
	public void CategFilter(String charText) {
		String s = charText.toLowerCase(Locale.getDefault());
		Reportlist.clear();
		if (s.length() == 0) {
			Reportlist.addAll(arraylist);
		} else {
			for (Report wp : arraylist) {
				if (wp.getCategories().toLowerCase(
						Locale.getDefault()).contains(s)) {
					Reportlist.add(wp);
				}
			}
		}
		notifyDataSetChanged();

	}
	/**
	 * Preference file read by the three getters below; each getter reopens it on every call.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	
	/**
	 * Returns 0 when LOGGED_PARENT_ID was never stored.
	 */
	int get_LOGGED_PARENT_id_from_prefs() {
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		int id = 0;
		id = sharedpreferences.getInt("LOGGED_PARENT_ID", 0);
		return id;
	}
	
	
	/**
	 * Returns 0 when SELECTED_ID was never stored, which then also sets the cache key to "Notes0".
	 */
	int get_SELECTED_id_from_prefs() {
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		int id = 0;
		id = sharedpreferences.getInt("SELECTED_ID", 0);
		return id;
	}
	
	/**
	 * Returns an empty string when no SELECTED_PHOTO is stored.
	 */
	String get_SELECTED_photo_from_prefs() {
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		String id = "";
		id = sharedpreferences.getString("SELECTED_PHOTO", "");
		return id;
	}
}
