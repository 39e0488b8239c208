/*
 * Inflates the activity_main layout and looks up ten of its views by id once, at construction, so
 * callers reach them as typed properties. The private constructor makes inflate the only way to
 * build a binding.
 */
package com.example.impartiricurest.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.example.impartiricurest.R

// The view binding of res/layout/activity_main.xml.
class ActivityMainBinding private constructor(val root: View) {
    /**
     * The !! makes construction throw a NullPointerException if the inflated layout lacks any of
     * these ids.
     */
    val tvNivel: TextView = root.findViewById(R.id.tvNivel)!!
    val tvProblem: TextView = root.findViewById(R.id.tvProblem)!!
    val etCat: EditText = root.findViewById(R.id.etCat)!!
    val etRest: EditText = root.findViewById(R.id.etRest)!!
    val btnCheck: Button = root.findViewById(R.id.btnCheck)!!
    val tvFeedback: TextView = root.findViewById(R.id.tvFeedback)!!
    val tvScor: TextView = root.findViewById(R.id.tvScor)!!
    val btnProfesor: Button = root.findViewById(R.id.btnProfesor)!!
    val btnIstoric: Button = root.findViewById(R.id.btnIstoric)!!
    val btnStergeIstoric: Button = root.findViewById(R.id.btnStergeIstoric)!!

    companion object {
        /**
         * Passing null as the parent attaches root to nothing, so the caller still has to place
         * it, for example with setContentView.
         */
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}
