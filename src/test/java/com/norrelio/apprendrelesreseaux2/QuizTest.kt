/*
 * Runs QuizFragment through the main screen's bottom bar and checks the seeded question sets. The
 * first test answers the ten questions, one of them wrongly, and expects 9 / 10. It then restarts
 * and expects the first question again. The second test reads both databases straight through
 * their helpers.
 */
package com.norrelio.apprendrelesreseaux2

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norrelio.apprendrelesreseaux2.ui.main.models.DatabaseHelper
import com.norrelio.apprendrelesreseaux2.ui.main.models.DatabaseHelper2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuizTest {

    /**
     * The 1-based right option of each of the ten seeded questions, in the order the quiz asks
     * them.
     */
    private val rightAnswers = listOf(2, 1, 3, 2, 3, 2, 1, 1, 3, 3)

    @Test
    fun quizAsksEachQuestionCountsTheScoreAndRestarts() {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view_btm).selectedItemId = R.id.navigation_quiz
        // Running the looper lets the quiz fragment's transaction finish so its views can be
        // found.
        idle()
        val quiz = main.findViewById<View>(R.id.nav_host_fragment)
        val question = quiz.findViewById<TextView>(R.id.quiz_question)
        val options = quiz.findViewById<RadioGroup>(R.id.quiz_options)
        val feedback = quiz.findViewById<TextView>(R.id.quiz_feedback)
        val score = quiz.findViewById<TextView>(R.id.quiz_score)
        val validate = quiz.findViewById<View>(R.id.quiz_validate)
        val first = question.text.toString()
        assertTrue(first.contains("offre des services"))
        // Child 1 of the group is the second option, the right one for the first question.
        assertEquals("Un Seveur", (options.getChildAt(1) as TextView).text.toString())

        // Validating with nothing checked must toast and leave the first question on screen.
        validate.performClick()
        assertEquals("Veuillez choisir une réponse", ShadowToast.getTextOfLatestToast())
        assertEquals(first, question.text.toString())

        // right, then wrong (option 3 where 1 is right), then right to the end
        options.check(R.id.quiz_option2); validate.performClick()
        assertEquals("Bonne réponse !", feedback.text.toString())
        options.check(R.id.quiz_option3); validate.performClick()
        // The second question's right answer is option 1. The feedback must name its text, and the
        // score must stay at 1.
        assertTrue(feedback.text.toString().endsWith("Un protocole"))
        assertTrue(score.text.toString().endsWith("Score : 1"))
        // The eight remaining right answers bring the score to 1 + 8 = 9 out of 10.
        for (answer in rightAnswers.drop(2)) {
            // Checks a button through its own id, found at child position answer - 1.
            options.check(options.getChildAt(answer - 1).id)
            validate.performClick()
        }
        assertEquals("Score final : 9 / 10", score.text.toString())
        assertEquals(View.GONE, validate.visibility)

        // Restart must bring back the first question and show the validate button again.
        quiz.findViewById<View>(R.id.quiz_restart).performClick()
        assertEquals(first, question.text.toString())
        assertEquals(View.VISIBLE, validate.visibility)
    }

    @Test
    fun questionSetsAreCreatedAndSeeded() {
        val set = DatabaseHelper(app).use { it.getQuestionSet() }
        assertEquals(rightAnswers, set.map { it.mRightAns })
        assertEquals("Un protocole", set[1].mOption1)
        val set2 = DatabaseHelper2(app).use { it.getQuestionSet() }
        // The second helper seeds five questions whose answers equal the first five of the main
        // set.
        assertEquals(rightAnswers.take(5), set2.map { it.mRightAns })
        assertEquals("Gmail", set2[2].mOption3)
    }
}
