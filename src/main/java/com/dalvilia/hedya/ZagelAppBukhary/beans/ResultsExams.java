/*
 * Describes an exam result using a single type at two levels. One object can carry exam-wide
 * totals, counts, names and percentages, and result_form holds a list of further ResultsExams
 * whose fields are named for a single question, its chosen and correct answers and its media. All
 * values are plain fields with accessors and no checks. Unlike the Report and Vote beans, this
 * class does not implement Serializable.
 */
package com.dalvilia.hedya.ZagelAppBukhary.beans;

import java.util.ArrayList;

public class ResultsExams {

	private String Question_Body;
	private String Selected_Answer;
	private String Correct_Answer;
	private String TrainersName;
	private String CourseName;
	/**
	 * These counts are stored as given. Nothing ties CorrectedCount plus WrongCount to
	 * TotalQuestion, and nothing derives Percentage from them.
	 */
	private int TotalQuestion;
	/**
	 * ResultPercent below is a separate String. Setting Percentage does not update it, and setting
	 * ResultPercent does not update Percentage.
	 */
	private int Percentage;
	private int CorrectedCount;
	private int WrongCount;
	private String ResultPercent;
	private String ExamName;
	/**
	 * This is a free-form String rather than a boolean, so its allowed values are whatever the
	 * code that fills it uses.
	 */
	private String wrongORcorrect;
	/**
	 * Holds nested objects of this same type. The getter returns the stored list itself, so
	 * changes a caller makes to it show up in this object. It is null until it is set.
	 */
	private ArrayList<ResultsExams> result_form;
	/**
	 * The sound and image fields are strings only, and nothing here loads or checks what they
	 * refer to.
	 */
	private String QuestionSound;
	private String QuestionImage;
	private String answerImage;
	private String CorrectSound;


	public String getCorrectSound() {
		return CorrectSound;
	}
	public void setCorrectSound(String correctSound) {
		CorrectSound = correctSound;
	}
	public String getAnswerImage() {
		return answerImage;
	}
	public void setAnswerImage(String answerImage) {
		this.answerImage = answerImage;
	}
	public String getQuestionSound() {
		return QuestionSound;
	}
	public void setQuestionSound(String questionSound) {
		QuestionSound = questionSound;
	}
	public String getQuestionImage() {
		return QuestionImage;
	}
	public void setQuestionImage(String questionImage) {
		QuestionImage = questionImage;
	}
	public ArrayList<ResultsExams> getResult_form() {
		return result_form;
	}
	public void setResult_form(ArrayList<ResultsExams> result_form) {
		this.result_form = result_form;
	}
	public String getCourseName() {
		return CourseName;
	}
	public void setCourseName(String courseName) {
		CourseName = courseName;
	}
	public String getTrainersName() {
		return TrainersName;
	}
	public void setTrainersName(String trainersName) {
		TrainersName = trainersName;
	}
	public String getExamName() {
		return ExamName;
	}
	public void setExamName(String examName) {
		ExamName = examName;
	}
	public int getTotalQuestion() {
		return TotalQuestion;
	}
	public void setTotalQuestion(int totalQuestion) {
		TotalQuestion = totalQuestion;
	}
	public int getCorrectedCount() {
		return CorrectedCount;
	}
	public void setCorrectedCount(int correctedCount) {
		CorrectedCount = correctedCount;
	}
	public int getWrongCount() {
		return WrongCount;
	}
	public void setWrongCount(int wrongCount) {
		WrongCount = wrongCount;
	}
	public String getResultPercent() {
		return ResultPercent;
	}
	public void setResultPercent(String resultPercent) {
		ResultPercent = resultPercent;
	}
	public String getQuestion_Body() {
		return Question_Body;
	}
	public void setQuestion_Body(String question_Body) {
		Question_Body = question_Body;
	}
	public String getSelected_Answer() {
		return Selected_Answer;
	}
	public void setSelected_Answer(String selected_Answer) {
		Selected_Answer = selected_Answer;
	}
	public int getPercentage() {
		return Percentage;
	}
	public void setPercentage(int percentage) {
		Percentage = percentage;
	}
	public String getWrongORcorrect() {
		return wrongORcorrect;
	}
	public void setWrongORcorrect(String wrongORcorrect) {
		this.wrongORcorrect = wrongORcorrect;
	}
	public String getCorrect_Answer() {
		return Correct_Answer;
	}
	public void setCorrect_Answer(String correct_Answer) {
		Correct_Answer = correct_Answer;
	}

}
