/*
 * Keeps a cursor (index) and a running score over a question list that is loaded once each time
 * the view is created. The validate listener scores the current answer, moves the cursor forward
 * and redraws through showQuestion. showQuestion works out from the cursor alone whether to show a
 * question or the final score. Restart only rewinds the cursor and the score, and reuses the list
 * already loaded.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.norrelio.apprendrelesreseaux2.R
import com.norrelio.apprendrelesreseaux2.ui.main.models.DatabaseHelper
import com.norrelio.apprendrelesreseaux2.ui.main.models.Question

/**
 * Quiz screen: the questions of DatabaseHelper one at a time, each answer checked against
 * mRightAns, then the final score with a button to start again.
 */
class QuizFragment : Fragment() {

    /**
     * Set in onCreateView and read by both listeners and by showQuestion, so none of them may run
     * before onCreateView.
     */
    lateinit var mview: View
    private var questions: List<Question> = ArrayList()
    private var index = 0
    private var score = 0

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mview = inflater.inflate(R.layout.fragment_quiz, container, false)
        return mview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper is closed by use as soon as the set is read. The questions stay in memory for
        // the whole quiz, and restarting does not reload them.
        questions = DatabaseHelper(requireContext()).use { it.getQuestionSet() }

        val options: RadioGroup = mview.findViewById(R.id.quiz_options)
        val feedback: TextView = mview.findViewById(R.id.quiz_feedback)

        mview.findViewById<Button>(R.id.quiz_validate).setOnClickListener {
            // The options are numbered from 1, like mRightAns.
            val choice = when (options.checkedRadioButtonId) {
                R.id.quiz_option1 -> 1
                R.id.quiz_option2 -> 2
                R.id.quiz_option3 -> 3
                else -> 0
            }
            // With nothing checked, checkedRadioButtonId is -1, so choice is 0. The toast then
            // shows and index does not move, so the same question stays on screen.
            if (choice == 0) {
                Toast.makeText(context, "Veuillez choisir une réponse", Toast.LENGTH_SHORT).show()
            } else {
                val question = questions[index]
                if (choice == question.mRightAns) {
                    score++
                    feedback.text = "Bonne réponse !"
                } else {
                    // The right answer's text is taken from the button at position mRightAns - 1.
                    // For example, mRightAns 1 reads child 0, whose text showQuestion set from
                    // mOption1.
                    val right = options.getChildAt(question.mRightAns - 1) as RadioButton
                    feedback.text = "Mauvaise réponse, la bonne réponse était : ${right.text}"
                }
                // The feedback text is not cleared here, so the verdict on the answered question
                // stays visible while the next question is shown.
                index++
                showQuestion()
            }
        }

        mview.findViewById<Button>(R.id.quiz_restart).setOnClickListener {
            index = 0
            score = 0
            feedback.text = ""
            showQuestion()
        }

        showQuestion()
    }

    private fun showQuestion() {
        val options: RadioGroup = mview.findViewById(R.id.quiz_options)
        val questionView: TextView = mview.findViewById(R.id.quiz_question)
        val scoreView: TextView = mview.findViewById(R.id.quiz_score)
        // With 10 questions, index becomes 10 after the last answer and the quiz counts as
        // finished. An empty list is finished at once and shows "0 / 0".
        val finished = index >= questions.size

        options.visibility = if (finished) View.GONE else View.VISIBLE
        // Hiding the validate button once the quiz is finished keeps its listener from reading
        // questions[index] past the end of the list.
        mview.findViewById<Button>(R.id.quiz_validate).visibility = if (finished) View.GONE else View.VISIBLE
        mview.findViewById<Button>(R.id.quiz_restart).visibility = if (finished) View.VISIBLE else View.GONE

        if (finished) {
            questionView.text = "Quiz terminé"
            scoreView.text = "Score final : $score / ${questions.size}"
        } else {
            val question = questions[index]
            questionView.text = question.mQuestion
            (options.getChildAt(0) as RadioButton).text = question.mOption1
            (options.getChildAt(1) as RadioButton).text = question.mOption2
            (options.getChildAt(2) as RadioButton).text = question.mOption3
            // Clearing the check stops the previous answer's selection from being validated again
            // for the new question.
            options.clearCheck()
            // For example, index 0 of a 10-question set shows "Question 1 / 10 - Score : 0".
            scoreView.text = "Question ${index + 1} / ${questions.size} - Score : $score"
        }
    }
}
