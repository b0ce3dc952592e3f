/*
 * Holds one exam entry for a student: its id, exam name, course name, exam date and grade. All are
 * kept as received text except the int id, and are read and set through plain getters and setters.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

/**
 * One finished exam of a student, with its grade.
 */
public class ExamResult {

	private int Id;
	private String Name;
	private String CourseName;
	private String ExamDate;
	private String Grade;

	public int getId() {
		return Id;
	}
	public void setId(int value) {
		Id = value;
	}
	public String getName() {
		return Name;
	}
	public void setName(String value) {
		Name = value;
	}
	public String getCourseName() {
		return CourseName;
	}
	public void setCourseName(String value) {
		CourseName = value;
	}
	public String getExamDate() {
		return ExamDate;
	}
	public void setExamDate(String value) {
		ExamDate = value;
	}
	public String getGrade() {
		return Grade;
	}
	public void setGrade(String value) {
		Grade = value;
	}
}
