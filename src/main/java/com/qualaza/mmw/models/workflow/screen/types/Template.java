/*
 * Holds a list of questions and a list of answer sets, where each answer set is its own list of
 * questions. Answer sets can be appended, replaced at a position or swapped out as a whole. The
 * constructor stores the given lists as they are, replacing the empty defaults.
 */
package com.qualaza.mmw.models.workflow.screen.types;

import com.google.gson.annotations.Expose;
import com.qualaza.mmw.models.workflow.questions.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Template implements Serializable {
	private static final long serialVersionUID = 7336851942171299327L;
	
	@Expose
	private List<Question<?>> questions = new ArrayList<Question<?>>();
	
	@Expose
	private List<List<Question<?>>> answers = new ArrayList<List<Question<?>>>();
		
	public Template(List<Question<?>> questions, List<List<Question<?>>> answers) {
		this.questions = questions;
		this.answers = answers;
	}
	
	public List<Question<?>> getQuestions(){
		return questions;
	}
	
	public List<List<Question<?>>> getAnswers(){
		return answers;
	}

	public void addAnswer(List<Question<?>> answer) {
		answers.add(answer);
	}

	public void setAnswers(List<List<Question<?>>> answers) { this.answers = answers; }

	/**
	 * Removing and then inserting at the same index keeps every later answer at its position. An
	 * index outside 0 to size-1 makes remove throw before the list changes.
	 */
	public void replaceAnswer(List<Question<?>> answer, int index) {
		answers.remove(index);
		answers.add(index, answer);
	}
}
