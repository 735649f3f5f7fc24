/*
 * Builds a vertical LinearLayout that creates its own icon, title and description children and can
 * be inflated from XML through the two-argument constructor. Each setter takes a resource ID and
 * returns the view, so calls can be chained.
 */
package com.garreria.fakecamera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class FakeScreen(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val title = TextView(context)
    private val description = TextView(context)

    /**
     * The order of addView sets the reading order, so the title text comes before the description
     * text.
     */
    init {
        orientation = VERTICAL
        addView(icon)
        addView(title)
        addView(description)
    }

    fun setIcon(resId: Int) = apply { icon.setImageResource(resId) }

    fun setTitle(resId: Int) = apply { title.setText(resId) }

    fun setDescription(resId: Int) = apply { description.setText(resId) }
}
