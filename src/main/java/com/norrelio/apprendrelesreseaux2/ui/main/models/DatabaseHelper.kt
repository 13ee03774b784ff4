/*
 * Stores a fixed set of multiple-choice questions in a local SQLite database file, QuizApp.db, and
 * reads them back as Question objects. The first call to getQuestionSet opens the file through
 * readableDatabase, which makes the framework run onCreate when the file does not exist yet.
 * onCreate builds the table and seeds ten questions through GenerateQuestionFunction and
 * addQuestion, both of which write through the shared db field. A version change runs onUpgrade,
 * which drops the table and repeats the whole creation, so after an upgrade the table holds only
 * the seeded rows.
 */
package com.norrelio.apprendrelesreseaux2.ui.main.models

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.norrelio.apprendrelesreseaux2.ui.main.models.QuizContainer.QuizTable

class DatabaseHelper (context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {


    /**
     * File name and schema version handed to SQLiteOpenHelper; raising the version makes the next
     * open on an existing install call onUpgrade.
     */
    companion object {
        private var DATABASE_NAME = "QuizApp.db"
        private var DATABASE_VERSION = 3
    }


    /**
     * Connection shared by getQuestionSet and addQuestion; it stays null until onCreate or
     * getQuestionSet assigns it, and addQuestion dereferences it with !!.
     */
    private var db: SQLiteDatabase? = null


    /**
     * Builds a new list holding every row of the question table in cursor order; an empty table
     * gives an empty list.
     */
    fun getQuestionSet(): List<Question> {
        val questionSet: MutableList<Question> = ArrayList()

        db = readableDatabase
        val c = db!!.rawQuery(
            "SELECT * FROM " +
                    QuizTable.QUESTION_TABLE_NAME, null
        )
        // moveToFirst returns false on an empty result, so the loop body runs only when at least
        // one row exists, and moveToNext ends the loop after the last row.
        if (c.moveToFirst()) {
            do {
                val q = Question()
                // Columns are looked up by name, so the column order in the CREATE statement does
                // not matter here.
                q.mQuestion = c.getString(c.getColumnIndex(QuizTable.QUESTION_COLUMN))
                q.mOption1 = c.getString(c.getColumnIndex(QuizTable.OPTION1_COLUMN))
                q.mOption2 = c.getString(c.getColumnIndex(QuizTable.OPTION2_COLUMN))
                q.mOption3 = c.getString(c.getColumnIndex(QuizTable.OPTION3_COLUMN))
                // In the seeded rows this is 1, 2 or 3, numbering mOption1, mOption2 or mOption3.
                q.mRightAns = c.getInt(c.getColumnIndex(QuizTable.ANS_COLUMN))
                questionSet.add(q)
            } while (c.moveToNext())
        }

        // Only the cursor is released; the connection stays open in the db field.
        c.close()
        return questionSet
    }




    @SuppressLint("SQLiteString")
    override fun onCreate(db: SQLiteDatabase) {
        // Must come before seeding: on a fresh install getQuestionSet assigns db only after
        // readableDatabase returns, so without this line addQuestion would hit a null db.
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
        // Seeding runs inside onCreate, so the rows are inserted on first creation and again after
        // every upgrade.
        GenerateQuestionFunction()
    }

    /**
     * Inserts ten fixed questions in order; each Question takes the text, three options and the
     * number of the right option.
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
            "Le MAN", "Facebook", 3
        )
        addQuestion(q3)
        val q4 = Question(
            "Qu'est-ce qu'on entend par Station de travail",
            "Bureau",
            "Toute machine capable  d'envoyer des données vers les réseaux", "Internet", 2
        )
        addQuestion(q4)

        val q5 = Question(
            "... reçoit des informations et les retransmets en régénérant un signal",
            "Wifi",
            "Modem", "Répeteur", 3
        )
        addQuestion(q5)

        val q6 = Question(
            "...C'est la plus petite information pouvant être envoyer sur le réseau",
            " Byte",
            "Paquet", "Internet", 2
        )
        addQuestion(q6)

        val q7 = Question(
            "Est-ce qu'internet est un réseau informatique ?",
            "Oui",
            "Non", "Partiellement", 1
        )
        addQuestion(q7)

        val q8 = Question(
            "Peut -on relier windows, mac OS et linux sur un même réseau ?",
            "Oui",
            "Oui, mais uniquement en filaire", "Oui, mais uniquement en Wifi", 1
        )
        addQuestion(q8)

        val q9 = Question(
            "Le VPN permet",
            "De relier un PC à un reseau distant",
            " De relier 2 réseaux distants", "Les 2 propositions ci-dessus", 3
        )
        addQuestion(q9)

        val q10 = Question(
            "Quel est l’appareil qui sert à connecter plusieurs éléments dans un réseau informatique ?",
            "Un commutateur",
            "Une prise multiple", "Un routeur", 3
        )
        addQuestion(q10)


    }

    /**
     * Copies each Question field into its column and inserts one row; _id is left out so SQLite
     * assigns it.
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
        // Drops the table whatever the old and new versions are, then rebuilds and reseeds it
        // through onCreate, so any rows in the old table are lost.
        db.execSQL("DROP TABLE IF EXISTS " + QuizTable.QUESTION_TABLE_NAME)
        onCreate(db)
    }
}
