/*
 * Forces the given typeface onto spanned text for both drawing and measuring, and turns off fake
 * bold and skew so inherited styling does not distort it.
 */
package cloud.valtero.fontfallback

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class EmojiTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
  override fun updateDrawState(paint: TextPaint) = apply(paint)

  override fun updateMeasureState(paint: TextPaint) = apply(paint)

  private fun apply(paint: TextPaint) {
    paint.typeface = typeface
    paint.isFakeBoldText = false
    paint.textSkewX = 0f
  }
}
