/*
 * Stand-in for the programme-guide grid of a TV guide library that no registry serves: a leanback
 * VerticalGridView, whose focus methods are what the recovered code calls.
 */
package br.com.cdntv.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.VerticalGridView

class ProgramGuideGridView(context: Context, attrs: AttributeSet? = null) : VerticalGridView(context, attrs)
