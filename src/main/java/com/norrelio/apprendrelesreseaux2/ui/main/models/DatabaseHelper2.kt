/*
 * Keeps a second, separate SQLite file, QuizApp2.db, with the same question table layout as
 * DatabaseHelper but seeded with five questions. getQuestionSet opens it through readableDatabase,
 * which runs onCreate on first use to create the table and insert the rows via
 * GenerateQuestionFunction and addQuestion. Because it has its own file name, its rows and version
 * number are independent of DatabaseHelper's. An upgrade drops and recreates the table, leaving
 * only the five seeded rows.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.norrelio.apprendrelesreseaux2.ui.main.models.QuizContainer.QuizTable

class DatabaseHelper2 (context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {


    companion object {
        private var DATABASE_NAME = "QuizApp2.db"
        private var DATABASE_VERSION = 3
    }


    /**
     * Null until onCreate or getQuestionSet sets it; addQuestion relies on onCreate having set it
     * first.
     */
    private var db: SQLiteDatabase? = null


    /**
     * Reads all rows into new Question objects; returns an empty list when the table has no rows.
     */
    fun getQuestionSet(): List<Question> {
        val questionSet: MutableList<Question> = ArrayList()

        db = readableDatabase
        val c = db!!.rawQuery(
            "SELECT * FROM " +
                    QuizTable.QUESTION_TABLE_NAME, null
        )
        if (c.moveToFirst()) {
            do {
                val q = Question()
                q.mQuestion = c.getString(c.getColumnIndex(QuizTable.QUESTION_COLUMN))
                q.mOption1 = c.getString(c.getColumnIndex(QuizTable.OPTION1_COLUMN))
                q.mOption2 = c.getString(c.getColumnIndex(QuizTable.OPTION2_COLUMN))
                q.mOption3 = c.getString(c.getColumnIndex(QuizTable.OPTION3_COLUMN))
                // Seeded values run from 1 to 3, numbering the three option columns.
                q.mRightAns = c.getInt(c.getColumnIndex(QuizTable.ANS_COLUMN))
                questionSet.add(q)
            } while (c.moveToNext())
        }

        // Only the cursor is closed; the connection is kept in the db field.
        c.close()
        return questionSet
    }




    @SuppressLint("SQLiteString")
    override fun onCreate(db: SQLiteDatabase) {
        // Assigned before seeding because on a fresh install the field is still null here, and
        // addQuestion uses db!!.
        this.db = db
        val SQL_CREATE_QUESTION_TABLE = ("CREATE TABLE "
                + QuizTable.QUESTION_TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                QuizTable.QUESTION_COLUMN + " TEXT, " +
                QuizTable.OPTION1_COLUMN + " TEXT, " +
                QuizTable.OPTION2_COLUMN + " TEXT, " +
                QuizTable.OPTION3_COLUMN + " TEXT, " +
                QuizTable.ANS_COLUMN + " INTEGER " +
                " )")
        db.execSQL(SQL_CREATE_QUESTION_TABLE)
        GenerateQuestionFunction()
    }

    /**
     * Inserts five questions; the last argument of each Question is the number of its correct
     * option.
     */
    private fun GenerateQuestionFunction() {

        var q1 = Question(
            "... est un dispositif informatique (matériel ou logiciel) qui offre des services, à un ou plusieurs clients " +
                    "(parfois des milliers) \n",
           "Un Ordinateur",
            "Un Seveur", "Un Wi-FI", 2
        )
        addQuestion(q1)
        var q2 = Question(
            "...est un ensemble de règles destinées à une tâche de communication particulière?\n",
            "Un protocole",
            "Un Réseau", "Hub", 1
        )
        addQuestion(q2)
        var q3 = Question(
            "Parmis les types  de réseaux cités ci-dessous selectionnez  un qui ne fait pas parti du types des réseaux",
            "Le LAN",
            "Le MAN", "Gmail", 3
        )
        addQuestion(q3)
        val q4 = Question(
            "Qu'est-ce qu'on entend par Station de travail",
            "Bureau",
            "Toute machine capable  d'envoyer des données vers les résequx", "Internet", 2
        )
        addQuestion(q4)

        val q5 = Question(
            "... reçoit des informations et les retransmets en régénérant un signal",
            "Wifi",
            "Modem", "Répeteur", 3
        )
        addQuestion(q5)


    }

    /**
     * Writes each Question field to its column; the _id key is filled by SQLite's autoincrement.
     */
    private fun addQuestion(qb: Question) {
        val cv = ContentValues()
        cv.put(QuizTable.QUESTION_COLUMN, qb.mQuestion)
        cv.put(QuizTable.OPTION1_COLUMN, qb.mOption1)
        cv.put(QuizTable.OPTION2_COLUMN, qb.mOption2)
        cv.put(QuizTable.OPTION3_COLUMN, qb.mOption3)
        cv.put(QuizTable.ANS_COLUMN, qb.mRightAns)
        db!!.insert(QuizTable.QUESTION_TABLE_NAME, null, cv)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Drops the table regardless of versions, then onCreate rebuilds it and reseeds the five
        // rows.
        db.execSQL("DROP TABLE IF EXISTS " + QuizTable.QUESTION_TABLE_NAME)
        onCreate(db)
    }
}
