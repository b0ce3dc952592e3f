/*
 * Shows the child's courses. load fetches them for the id that childId reads from the preferences,
 * and updateView binds them. The button beside the list opens the finished exams, which look up
 * the same child through childId.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvilia.hedya.ZagelAppBukhary.adapters.ListCourseAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.CourseData;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.CourseJsonHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The exams of the child stored as "ChildId": its courses, each opening its units, and the way to its finished
 * exams. The children list finished itself to open this, so Back opens it again.
 */
public class ExamOptions extends ListScreen {
    ArrayList<CourseData> courses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtHeader.setText(childName() + " - " + (isEng ? "Courses" : "المقررات"));
        btnMore.setVisibility(View.VISIBLE);
        btnMore.setText(isEng ? "Finished exams" : "الاختبارات المنتهية");
        btnMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(ExamOptions.this, ExamsResultListActivity.class));
            }
        });
    }

    static int childId(Context context) {
        // Gives 0 when no child id is stored.
        return context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getInt("ChildId", 0);
    }

    @Override
    void load() {
        courses = StaticMethods.HaveNetworkConnection(this) ? CourseJsonHandler.getData(childId(this)) : null;
    }

    @Override
    void updateView() {
        // Checks the network again instead of the result. Offline shows the error, while a failed
        // online fetch shows an empty list.
        if (!StaticMethods.HaveNetworkConnection(this)) {
            StaticMethods.showConnectionError(this);
            return;
        }
        list.setAdapter(new ListCourseAdapter(this, courses == null ? new ArrayList<CourseData>() : courses));
    }

    @Override
    public void onBackPressed() {
        // Starts the home screen, then finishes.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
