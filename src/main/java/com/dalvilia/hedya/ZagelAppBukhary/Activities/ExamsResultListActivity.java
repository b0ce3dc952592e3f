/*
 * Lists the child's finished exams and searches over them. load picks the child from the intent or
 * the stored id and fetches the exams. updateView shows an empty list when online but the fetch
 * gave nothing.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.os.Bundle;

import com.dalvilia.hedya.ZagelAppBukhary.adapters.ListExamsResultAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.ExamResult;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.ExamResultJSONHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The child's finished exams with their grades; an exam opens its answers. The child is the stored "ChildId", or
 * the "ChildId" int extra of an exam-result push.
 */
public class ExamsResultListActivity extends ListScreen {
    ArrayList<ExamResult> exams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A push carries the child's name in the screen's language; otherwise the stored child
        // name is used.
        String child = getIntent().getStringExtra(isEng ? "ChildNameEnglish" : "ChildNameArabic");
        txtHeader.setText((child == null ? childName() : child) + " - " + (isEng ? "Finished exams" : "الاختبارات المنتهية"));
        onSearch(new Filter() {
            public void filter(String text) {
                ((ListExamsResultAdapter) list.getAdapter()).filter(text, exams);
            }
        });
    }

    @Override
    void load() {
        // The int extra wins. Without it, the stored id from ExamOptions.childId is used.
        int child = getIntent().getIntExtra("ChildId", ExamOptions.childId(this));
        exams = StaticMethods.HaveNetworkConnection(this) ? ExamResultJSONHandler.getData(child) : null;
    }

    @Override
    void updateView() {
        if (!StaticMethods.HaveNetworkConnection(this)) {
            StaticMethods.showConnectionError(this);
            return;
        }
        if (exams == null)
            exams = new ArrayList<ExamResult>();
        list.setAdapter(new ListExamsResultAdapter(this, exams));
    }
}
