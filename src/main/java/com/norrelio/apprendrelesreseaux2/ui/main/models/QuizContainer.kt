/*
 * Table and column names under which quiz questions are stored: one column for the question, one
 * for each of the three options, and one for the answer number.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.models

object QuizContainer {

    object QuizTable {
        const val QUESTION_TABLE_NAME = "quiz_questions"
        const val QUESTION_COLUMN = "question"
        const val OPTION1_COLUMN = "option1"
        const val OPTION2_COLUMN = "option2"
        const val OPTION3_COLUMN = "option3"
        const val ANS_COLUMN = "answer_nr"
    }
}
