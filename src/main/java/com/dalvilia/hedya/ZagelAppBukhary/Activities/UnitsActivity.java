/*
 * Shows, one title row each, the units the server lists for the course whose id is in the
 * "CourseId" extra. load() fetches the list only while the device is online. updateView() fills
 * the ListScreen's list from it, or shows the connection error when offline.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.CourseData;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.UnitJsonHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The units of a course ("CourseId" extra). The courses screen finished itself to open this, so Back opens it again.
 */
public class UnitsActivity extends ListScreen {
    ArrayList<CourseData> units;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtHeader.setText(isEng ? "Units" : "الوحدات");
    }

    @Override
    void load() {
        // With no network, units stays null; a missing extra asks for course 0.
        units = StaticMethods.HaveNetworkConnection(this) ? UnitJsonHandler.getData(getIntent().getIntExtra("CourseId", 0)) : null;
    }

    @Override
    void updateView() {
        if (!StaticMethods.HaveNetworkConnection(this)) {
            StaticMethods.showConnectionError(this);
            return;
        }
        // A null fetch shows as an empty list instead of failing in the adapter.
        final ArrayList<CourseData> shown = units == null ? new ArrayList<CourseData>() : units;
        list.setAdapter(new ArrayAdapter<CourseData>(this, R.layout.text_item, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is inflated anew and titled with the unit's course name.
                View row = getLayoutInflater().inflate(R.layout.text_item, parent, false);
                ((TextView) row.findViewById(R.id.itemTitle)).setText(shown.get(position).getCoursename());
                return row;
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExamOptions.class));
        finish();
    }
}
