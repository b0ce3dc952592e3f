/*
 * Binds a list of CourseData to rows of the item_exam layout, where each row shows the course name
 * followed by its question count in parentheses. Tapping a row opens UnitsActivity with that
 * course's id under the "CourseId" extra and then finishes the hosting screen, so the context
 * given to the constructor must be an Activity.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.Activities.UnitsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.CourseData;

import java.util.ArrayList;

public class ListCourseAdapter extends ArrayAdapter<CourseData>{

    private Context context;
    private ArrayList<CourseData> values;
    TextView DisplayCourse_Name;
    String CourseName;
    int NumOfQuestion;

    public ListCourseAdapter(Context context, ArrayList<CourseData> values) {
        super(context, R.layout.item_exam, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the fields below only ever hold the values of
        // the row drawn most recently.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.item_exam, parent, false);
        LinearLayout course_layout = (LinearLayout)rowView.findViewById(R.id.courseLayout);
        DisplayCourse_Name = (TextView) rowView.findViewById(R.id.ExamName);

        CourseName = values.get(position).getCoursename();
        NumOfQuestion = values.get(position).getNumOfQuestion();

        // For example, a course named "Math" with 12 questions shows as "Math ( 12 ) ".
        DisplayCourse_Name.setText(CourseName+" ( " +NumOfQuestion + " ) "); //CourseName

        course_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the id from values by its captured position, not from the
                // shared fields, which may already belong to another row by the time of the tap.
                Intent intent = new Intent(context, UnitsActivity.class);
                intent.putExtra("CourseId", values.get(position).getId());
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });

        return rowView;
    }
}
