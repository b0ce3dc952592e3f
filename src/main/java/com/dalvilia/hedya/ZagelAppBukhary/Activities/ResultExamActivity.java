/*
 * Turns the exam result JSON passed in the "data" extra into one ResultsExams summary holding a
 * ResultsExams per question. This runs in load() on ListScreen's worker thread with no network
 * call. updateView() then writes the score line into the header and binds the questions.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Intent;

import com.dalvilia.hedya.ZagelAppBukhary.adapters.ResultExamAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.ResultsExams;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One finished exam's answers: "data" holds the server's reply (Getres_V2), read here. Each question shows the
 * answer given, right or wrong, and the right answer where it was wrong. The exams list finished itself to open
 * this, so Back opens it again.
 */
public class ResultExamActivity extends ListScreen {
    ResultsExams result;

    @Override
    void load() {
        try {
            JSONObject json = new JSONObject(getIntent().getStringExtra("data"));
            result = new ResultsExams();
            // Each get* call throws JSONException when its key is missing or of the wrong type,
            // which ends the parse and leads to the error path.
            result.setExamName(json.getString("ExamName"));
            result.setCourseName(json.getString("CourseName"));
            result.setTotalQuestion(json.getInt("TotalQuestion"));
            result.setCorrectedCount(json.getInt("CorrectedCount"));
            result.setWrongCount(json.getInt("WrongCount"));
            result.setResultPercent(json.getString("ResultPercent"));
            ArrayList<ResultsExams> form = new ArrayList<ResultsExams>();
            JSONArray answers = json.getJSONArray("result_form");
            for (int i = 0; i < answers.length(); i++) {
                JSONObject a = answers.getJSONObject(i);
                ResultsExams q = new ResultsExams();
                q.setQuestion_Body(a.getString("Question_Body"));
                q.setSelected_Answer(a.getString("Selected_Answer"));
                // optString returns "" for an absent key, so the correct answer and the media
                // fields are optional, while the body, selected answer, verdict and percentage are
                // required.
                q.setCorrect_Answer(a.optString("Correct_Answer"));
                q.setWrongORcorrect(a.getString("wrongORcorrect"));
                q.setPercentage(a.getInt("Percentage"));
                q.setQuestionSound(a.optString("QuestionSound"));
                q.setQuestionImage(a.optString("QuestionImage"));
                q.setAnswerImage(a.optString("answerImage"));
                q.setCorrectSound(a.optString("CorrectSound"));
                form.add(q);
            }
            result.setResult_form(form);
        } catch (JSONException e) {
            // Clearing the partly built object lets updateView() treat any parse failure like a
            // connection error.
            result = null;
        }
    }

    @Override
    void updateView() {
        if (result == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        // For example, exam "Quiz 1", course "Math", 7 correct of 10 and percent "70%" give "Quiz
        // 1 (Math)", then "7/10 - 70%" on a second line. The percent string is shown as the server
        // sent it.
        txtHeader.setText(result.getExamName() + " (" + result.getCourseName() + ")\n" + result.getCorrectedCount() + "/"
                + result.getTotalQuestion() + " - " + result.getResultPercent());
        list.setAdapter(new ResultExamAdapter(this, result.getResult_form()));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExamsResultListActivity.class));
        finish();
    }
}
