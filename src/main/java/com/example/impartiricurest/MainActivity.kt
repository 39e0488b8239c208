/*
 * Drills long division: it makes a random dividend and divisor sized by the chosen grade, checks
 * the typed quotient and remainder, and counts correct answers. The current problem and the score
 * live in fields. They are saved as one int array across configuration changes. On restore they
 * overwrite the fresh problem that onCreate has just generated. Each correct answer also bumps a
 * per-day counter in shared preferences, which the history dialog lists and the delete
 * confirmation clears.
 */
package com.example.impartiricurest

import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.impartiricurest.databinding.ActivityMainBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    private var cat = 0
    private var rest = 0
    private var impartitor = 0
    private var deimpartit = 0

    private var scor = 0
    private var corecte = 0
    /**
     * Grade level, 4, 5 or 6, set from the teacher menu; it only picks the divisor range.
     */
    private var nivel = 4

    private val prefs: SharedPreferences by lazy {
        getSharedPreferences("istoric", MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        genereazaProblema()
        // Restored after a rotation; the views keep their text (freezesText)
        savedInstanceState?.getIntArray("stare")?.let {
            // Indices must match the order written by onSaveInstanceState: quotient, remainder,
            // divisor, dividend, score, correct, level.
            cat = it[0]; rest = it[1]; impartitor = it[2]; deimpartit = it[3]; scor = it[4]; corecte = it[5]; nivel = it[6]
        }

        binding.btnCheck.setOnClickListener { verifica() }
        binding.btnProfesor.setOnClickListener { modProfesor() }
        binding.btnIstoric.setOnClickListener { afiseazaIstoric() }
        binding.btnStergeIstoric.setOnClickListener { stergeIstoric() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putIntArray("stare", intArrayOf(cat, rest, impartitor, deimpartit, scor, corecte, nivel))
    }

    private fun genereazaProblema() {
        // nextInt's upper bound is exclusive, so divisors are 2..99 at grade 4, 2..999 at grade 5
        // and 2..9998 otherwise.
        val maxImpartitor = when (nivel) {
            4 -> 100
            5 -> 1000
            else -> 9999
        }

        // The dividend is built as quotient times divisor plus a remainder below the divisor, so
        // the answer is exact. Problems of a million or more are redrawn; for example, 9998 × 150
        // = 1,499,700 is rejected.
        do {
            impartitor = Random.nextInt(2, maxImpartitor)
            cat = Random.nextInt(1, 200)
            rest = Random.nextInt(0, impartitor)
            deimpartit = cat * impartitor + rest
        } while (deimpartit >= 1_000_000)

        binding.tvNivel.text = "Nivel: Clasa $nivel"
        binding.tvProblem.text = "$deimpartit : $impartitor"
        binding.etCat.text.clear()
        binding.etRest.text.clear()
        binding.tvFeedback.text = ""
    }

    private fun verifica() {
        val catUser = binding.etCat.text.toString().toIntOrNull()
        val restUser = binding.etRest.text.toString().toIntOrNull()

        // toIntOrNull gives null for empty or non-numeric input, which never equals an Int, so
        // such input counts as wrong.
        if (catUser == cat && restUser == rest) {
            scor++
            corecte++
            salveazaRezolvare()
            binding.tvScor.text = "Scor: $scor | Corecte: $corecte"
            genereazaProblema()
            // Set after genereazaProblema, which blanks the feedback view.
            binding.tvFeedback.text = "✔ Corect!"
        } else {
            binding.tvFeedback.text = "✘ Greșit. Mai încearcă."
        }
    }

    // History is stored as one counter per day, keyed by the date (yyyy-MM-dd)
    private fun salveazaRezolvare() {
        // The date string is the preference key, so all answers on one day add to the same
        // counter.
        val data = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val rezolvari = prefs.getInt(data, 0)
        prefs.edit().putInt(data, rezolvari + 1).apply()
    }

    private fun afiseazaIstoric() {
        if (prefs.all.isEmpty()) {
            dialog("Istoric", "Nu există rezolvări salvate.")
            return
        }

        val sb = StringBuilder()
        // Newest dates first
        prefs.all.toSortedMap(reverseOrder()).forEach {
            sb.append("📅 ${it.key} → ${it.value} împărțiri\n")
        }
        dialog("Istoric împărțiri", sb.toString())
    }

    private fun stergeIstoric() {
        AlertDialog.Builder(this)
            .setTitle("Confirmare")
            .setMessage("Sigur vrei să ștergi tot istoricul?")
            .setPositiveButton("DA") { _, _ ->
                prefs.edit().clear().apply()
            }
            .setNegativeButton("NU", null)
            .show()
    }

    private fun dialog(titlu: String, mesaj: String) {
        AlertDialog.Builder(this)
            .setTitle(titlu)
            .setMessage(mesaj)
            .setPositiveButton("OK", null)
            .show()
    }

    private fun modProfesor() {
        AlertDialog.Builder(this)
            .setTitle("Mod Profesor")
            .setItems(arrayOf("Clasa IV", "Clasa V", "Clasa VI", "Reset scor")) { _, which ->
                when (which) {
                    0 -> nivel = 4
                    1 -> nivel = 5
                    2 -> nivel = 6
                    // Resetting clears only the in-memory counters, not the saved daily history.
                    3 -> { scor = 0; corecte = 0; binding.tvScor.text = "Scor: 0 | Corecte: 0" }
                }
                // Every choice, reset included, discards the current problem and draws a new one.
                genereazaProblema()
            }
            .show()
    }
}
