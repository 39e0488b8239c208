/*
 * Robolectric tests drive MainActivity through its views and check what the screen shows. They
 * also check the per-day counts in the "istoric" preferences, the teacher menu, and whether state
 * survives recreation. Helpers read the problem from tvProblem and type answers into the two
 * fields. Dialog tests click a button and take the latest AlertDialog.
 */
package com.example.impartiricurest

import android.app.AlertDialog
import android.widget.TextView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup runs create, start and resume; JUnit builds a fresh controller for each test method.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    /**
     * This is a getter rather than a stored value, so after controller.recreate() it returns the
     * new activity instance.
     */
    private val activity get() = controller.get()
    private val prefs = activity.getSharedPreferences("istoric", 0)

    private fun view(id: Int) = activity.findViewById<TextView>(id)!!
    private fun text(id: Int) = view(id).text.toString()
    private fun screen() = text(R.id.tvNivel) + text(R.id.tvProblem) + text(R.id.tvScor)
    /**
     * Splits the problem text on " : " into dividend and divisor, e.g. "120 : 7" gives [120, 7].
     */
    private fun problem() = text(R.id.tvProblem).split(" : ").map { it.toInt() }
    private fun dialog(button: Int): AlertDialog {
        view(button).performClick()
        return ShadowAlertDialog.getLatestAlertDialog()
    }
    private fun answer(right: Boolean) {
        val (deimpartit, impartitor) = problem()
        // With 120 : 7 a right answer types 17 and 1. A wrong one leaves the quotient empty but
        // keeps the correct remainder.
        view(R.id.etCat).text = if (right) "${deimpartit / impartitor}" else ""
        view(R.id.etRest).text = "${deimpartit % impartitor}"
        view(R.id.btnCheck).performClick()
    }

    @Test fun start() {
        val (deimpartit, impartitor) = problem()
        assertEquals(true, impartitor in 2..99 && deimpartit < 1_000_000)
        assertEquals("Nivel: Clasa 4", text(R.id.tvNivel))
        assertEquals("", text(R.id.etCat) + text(R.id.etRest) + text(R.id.tvFeedback))
    }

    @Test fun checkAnswer() {
        answer(false)
        assertEquals("✘ Greșit. Mai încearcă. Scor: 0 | Corecte: 0", text(R.id.tvFeedback) + " " + text(R.id.tvScor))
        answer(true)
        assertEquals("✔ Corect! Scor: 1 | Corecte: 1", text(R.id.tvFeedback) + " " + text(R.id.tvScor))
        // Only the correct answer is counted, under today's ISO date key.
        assertEquals(mapOf(LocalDate.now().toString() to 1), prefs.all)
    }

    @Test fun teacherMode() {
        answer(true)
        shadowOf(dialog(R.id.btnProfesor)).clickOnItem(3)
        assertEquals("Scor: 0 | Corecte: 0", text(R.id.tvScor))
        // The test clicks menu item 1 two hundred times and keeps each new divisor. It expects
        // level "Clasa 5" and a largest divisor with three digits.
        val divisors = (1..200).map { shadowOf(dialog(R.id.btnProfesor)).clickOnItem(1); problem()[1] }
        assertEquals("Nivel: Clasa 5" to true, text(R.id.tvNivel) to (divisors.max() in 100..999))
        answer(true)
        val shown = screen()
        controller.recreate()
        // Level, problem and score must all come back unchanged after the activity is destroyed
        // and rebuilt.
        assertEquals(shown, screen())
        answer(true)
        // Score 2 shows that the answer given before recreation was kept.
        assertEquals("Nivel: Clasa 5Scor: 2 | Corecte: 2", text(R.id.tvNivel) + text(R.id.tvScor))
    }

    @Test fun history() {
        assertEquals("Nu există rezolvări salvate.", shadowOf(dialog(R.id.btnIstoric)).message)
        prefs.edit().putInt("2026-12-15", 3).putInt("2026-12-16", 2).commit()
        // Dates are expected newest first, one line per day.
        assertEquals("📅 2026-12-16 → 2 împărțiri\n📅 2026-12-15 → 3 împărțiri\n", shadowOf(dialog(R.id.btnIstoric)).message)
    }

    @Test fun clearHistory() {
        prefs.edit().putInt("2026-12-16", 2).commit()
        for (button in listOf(AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE)) {
            dialog(R.id.btnStergeIstoric).getButton(button).performClick()
            // The looper is idled so the dialog's click handler runs before prefs is checked. The
            // negative button keeps the history and the positive one empties it.
            ShadowLooper.idleMainLooper()
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE, prefs.all.isNotEmpty())
        }
    }
}
