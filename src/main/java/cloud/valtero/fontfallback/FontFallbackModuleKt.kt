package cloud.valtero.fontfallback

import android.text.Editable

/**
 * Null text counts as zero; returns how many spans were removed.
 */
internal fun Editable?.removeEmojiSpans(): Int {
  val text = this ?: return 0
  val spans = text.getSpans(0, text.length, EmojiTypefaceSpan::class.java)
  spans.forEach(text::removeSpan)
  return spans.size
}
