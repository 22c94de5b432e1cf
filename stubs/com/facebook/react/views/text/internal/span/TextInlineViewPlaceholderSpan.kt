// Stand-in for React Native's TextInlineViewPlaceholderSpan.
package com.facebook.react.views.text.internal.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Holds the place of an inline view: as wide as the view, as high above the baseline; draws nothing. */
class TextInlineViewPlaceholderSpan(val reactTag: Int, val width: Int, val height: Int) : ReplacementSpan() {
  override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
    fm?.apply {
      ascent = -height
      top = -height
      descent = 0
      bottom = 0
    }
    return width
  }

  override fun draw(
    canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
  ) = Unit
}
