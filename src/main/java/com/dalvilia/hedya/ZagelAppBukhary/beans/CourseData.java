/*
 * Holds one course's id, name, exam count and question count, each with a plain getter and setter.
 * Unlike most records here, it is not Serializable.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

public class CourseData {
    int id;
    /**
     * ExamCount is reached through getExamsCount and setExamsCount, whose names differ from the
     * field name.
     */
    int ExamCount,NumOfQuestion;
    String Coursename;

    public int getNumOfQuestion() {
        return NumOfQuestion;
    }

    public void setNumOfQuestion(int numOfQuestion) {
        NumOfQuestion = numOfQuestion;
    }

    public int getId() {
        return id;
    }

    public int getExamsCount() {
        return ExamCount;
    }

    public String getCoursename() {
        return Coursename;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCoursename(String coursename) {
        Coursename = coursename;
    }

    public void setExamsCount(int examsCount) {
        ExamCount = examsCount;
    }
}
