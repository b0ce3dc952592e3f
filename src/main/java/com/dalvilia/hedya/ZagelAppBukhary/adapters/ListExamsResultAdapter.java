/*
 * Shows a list of ExamResult rows, each with exam name, course, grade and date, and filters that
 * list by exam name. Tapping a row when a network connection exists starts a GetExamAnswers
 * background task. That task requests the exam's answers for the trainee id kept in shared
 * preferences. On a non-empty reply it hands the raw response text to ResultExamActivity and
 * finishes the current Activity. The constructor copies the starting list into arraylist, which
 * filter treats as the full set while it rewrites the list the adapter displays.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.hedya.ZagelAppBukhary.Activities.ResultExamActivity;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.ExamResult;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListExamsResultAdapter extends ArrayAdapter<ExamResult>{

    private Context context;
    private ArrayList<ExamResult> values;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    String ExamName,CourseName,ExamDate,Degree;
    TextView DisplayExam_Name,DisplayExamDegree,DisplayExamDate;
    boolean isEng;
    /**
     * A snapshot of the list as it was at construction, used as the source for every filter pass.
     */
    private ArrayList<ExamResult> arraylist;
    /**
     * Points to the same list object as values and the adapter's backing list, so changing it
     * changes what is displayed.
     */
    private List<ExamResult> Reportlist = null;
    LinearLayout exam_layout;

    public ListExamsResultAdapter(Context context, ArrayList<ExamResult> values) {
        super(context, R.layout.item_list_exam_result, values);
        this.context = context;
        this.values = values;
        // The language is read once here, so a later language change doesn't affect the toasts
        // this adapter shows.
        isEng = StaticMethods.isLangEng(context);
        Reportlist = values;
        this.arraylist = new ArrayList<ExamResult>();
        this.arraylist.addAll(Reportlist);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.item_list_exam_result, parent, false);
        DisplayExam_Name = (TextView) rowView.findViewById(R.id.ExamName);
        DisplayExamDegree = (TextView) rowView.findViewById(R.id.ExamDegree);
        DisplayExamDate = (TextView) rowView.findViewById(R.id.ExamDate);
        exam_layout = (LinearLayout) rowView.findViewById(R.id.exam_layout);


        // These fields are shared across rows and are overwritten on each getView call, because a
        // new row view is inflated every time.
        ExamName = values.get(position).getName();
        CourseName = values.get(position).getCourseName();
        Degree = values.get(position).getGrade();
        ExamDate = values.get(position).getExamDate();


        DisplayExam_Name.setText(ExamName + "(" + CourseName + ")");
        DisplayExamDegree.setText("الدرجة " +Degree );
        DisplayExamDate.setText(ExamDate);

        exam_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(StaticMethods.HaveNetworkConnection(context)) {
                    ListExamsResultAdapter.GetExamAnswers p = new ListExamsResultAdapter.GetExamAnswers();
                    // The id is passed as text and parsed back to an int in doInBackground.
                    p.execute(values.get(position).getId() + "");
                }else{
                    if (isEng){
                        Toast.makeText(context,context.getResources().getString(R.string.error_connection_title_eng),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context,context.getResources().getString(R.string.error_connection_title_arb),Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        return rowView;
    }

    public class GetExamAnswers extends AsyncTask<String, String, String> {
        /**
         * Holds the response body for onPostExecute. It stays empty if the request or the parsing
         * throws, because the exception is swallowed.
         */
        String newdata = "";

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url;

                // A parameter that isn't an integer throws NumberFormatException, which the catch
                // absorbs, leaving newdata empty.
                url = new URL(StaticMethods.API_SERVICE_URL2+"Getres_V2?ExamId="+Integer.parseInt(params[0])+"&TraineeId="+get_UserId());

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                newdata = Stream2string(in);
                in.close();

            } catch (Exception e) {

            }
            // The result is carried in newdata instead, so onPostExecute ignores its argument.
            return null;
        }

        /**
         * Joins the lines with no separator, so "a" and "b" on two lines become "ab". A read
         * failure returns whatever was read so far.
         */
        public String Stream2string(InputStream inputStream) {
            BufferedReader bureader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            String rLine = "";
            try {
                while ((line = bureader.readLine()) != null) {
                    rLine += line;
                }
                inputStream.close();
            } catch (Exception e) {

            }
            return rLine;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A failed request read nothing: the connection message shows and this list stays.
            if (newdata.isEmpty()) {
                Toast.makeText(context, context.getResources().getString(isEng ? R.string.error_connection_title_eng : R.string.error_connection_title_arb), Toast.LENGTH_SHORT).show();
                return;
            }
            // The context must be an Activity for the cast below.
            Intent i = new Intent(context, ResultExamActivity.class);
            i.putExtra("data", newdata);
            context.startActivity(i);
            ((Activity) context).finish();
        }
    }

    /**
     * Returns 0 when no "ChildId" has been stored, and that 0 is then sent as the TraineeId.
     */
    int get_UserId(){
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        int id = sharedpreferences.getInt("ChildId", 0);
        return id;
    }

    // Filters the list by exam name
    public void filter(String charText, ArrayList<ExamResult> filteredUser) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The displayed list is emptied first and then refilled from the snapshot, so repeated
        // filters always start from the full original set.
        Reportlist.clear();
        if (charText.length() == 0) {
            // An empty query restores every entry of the snapshot.
            Reportlist.addAll(arraylist);
        }
        else
        {
            for (ExamResult wp : arraylist)
            {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    Reportlist.add(wp);
                }
            }
        }
        // The backing list was changed directly, so the view must be told to redraw.
        notifyDataSetChanged();
    }
}
