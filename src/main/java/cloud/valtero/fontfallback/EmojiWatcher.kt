/*
 * Wraps each grapheme cluster that looks like emoji in a ReactEditText with an EmojiTypefaceSpan,
 * so it renders in the given typeface. afterTextChanged rebuilds the spans on every edit. The
 * pre-draw listener registered by observe also rebuilds them when the Editable, its text, the
 * password masking or the span count differ from what the last refresh recorded. While the text is
 * masked, spans are only removed. dispose detaches the listener and clears the cached Editable and
 * text.
 */
package cloud.valtero.fontfallback

import android.graphics.Typeface
import android.icu.lang.UCharacter
import android.icu.lang.UProperty
import android.icu.text.BreakIterator
import android.text.Editable
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.ViewTreeObserver
import com.facebook.react.views.textinput.ReactEditText
import java.lang.ref.WeakReference
import java.util.Locale

internal class EmojiWatcher(
  input: ReactEditText,
  private val typeface: Typeface,
) : TextWatcher,
  ViewTreeObserver.OnPreDrawListener {
  /**
   * Held weakly so the watcher does not keep the view alive; once it is gone, onPreDraw disposes
   * the watcher.
   */
  private val input = WeakReference(input)
  /**
   * Character boundaries give whole grapheme clusters, so multi-code-point emoji such as flags get
   * one span.
   */
  private val boundaries = BreakIterator.getCharacterInstance(Locale.ROOT)
  private var observer: WeakReference<ViewTreeObserver>? = null
  private var lastEditable: WeakReference<Editable>? = null
  private var lastValue: String? = null
  private var lastMasked: Boolean? = null
  /**
   * Spans added by the last refresh; a different live count means spans were removed or copied in.
   */
  private var spanCount = 0

  fun observe(tree: ViewTreeObserver) {
    // Skips re-registering on the same tree, so the listener is never added twice.
    if (observer?.get() === tree) return
    observer?.get()?.let { if (it.isAlive) it.removeOnPreDrawListener(this) }
    observer = WeakReference(tree)
    tree.addOnPreDrawListener(this)
  }

  fun dispose() {
    observer?.get()?.let { if (it.isAlive) it.removeOnPreDrawListener(this) }
    observer = null
    lastEditable = null
    lastValue = null
  }

  override fun onPreDraw(): Boolean {
    val input = input.get() ?: run {
      dispose()
      return true
    }
    if (!input.isAttachedToWindow || !input.isShown) return true
    val editable = input.text ?: return true
    val masked = input.transformationMethod is PasswordTransformationMethod
    // Nothing changed since the last refresh, so no work is needed; the text comparison is skipped
    // while masked.
    if (lastMasked == masked && lastEditable?.get() === editable &&
      (masked || TextUtils.equals(lastValue, editable)) &&
      editable.getSpans(0, editable.length, EmojiTypefaceSpan::class.java).size == spanCount
    ) return true
    // Returning false cancels this frame when spans changed, so drawing restarts with the new
    // metrics.
    return !refresh(editable)
  }

  override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

  override fun afterTextChanged(text: Editable?) {
    text?.let { refresh(it) }
  }

  private fun refresh(text: Editable): Boolean {
    val before = text.removeEmojiSpans()
    spanCount = 0
    val input = input.get()
    lastMasked = input?.transformationMethod is PasswordTransformationMethod
    // Masked text gets no emoji spans, and its value is not cached because it is never compared.
    if (lastMasked == true) {
      lastEditable = WeakReference(text)
      lastValue = null
      return before > 0
    }

    val value = text.toString()
    boundaries.setText(value)
    var start = boundaries.first()
    var end = boundaries.next()
    // Walks consecutive boundaries; for "a🇫🇷" they are 0, 1 and 5, giving "a" and the four-unit
    // flag at 1..5.
    while (end != BreakIterator.DONE) {
      val cluster = value.substring(start, end)
      if (isEmoji(cluster)) {
        text.setSpan(EmojiTypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanCount++
      }
      start = end
      end = boundaries.next()
    }
    lastEditable = WeakReference(text)
    lastValue = value
    // True if any span was removed or added.
    return before > 0 || spanCount > 0
  }

  private fun isEmoji(cluster: String): Boolean {
    // A text presentation selector forces non-emoji rendering
    if (cluster.isEmpty() || cluster.contains('\uFE0E')) return false
    // Apart from keycaps and flags, only this first code point decides.
    val cp = cluster.codePointAt(0)
    // Keycap sequences: digit, '#' or '*' followed by the combining keycap
    if (cp in 0x30..0x39 || cp == 0x23 || cp == 0x2A) {
      val c = cp.toChar()
      // Accepts the bare and FE0F-qualified forms, e.g. "1" followed by U+20E3.
      if (cluster == "$c\u20E3" || cluster == "$c\uFE0F\u20E3") return true
    }
    // Flags: a pair of regional indicator symbols
    if (cluster.codePointCount(0, cluster.length) == 2 && cp in 0x1F1E6..0x1F1FF &&
      cluster.codePointBefore(cluster.length) in 0x1F1E6..0x1F1FF
    ) return true
    // Any cluster that starts with an Extended_Pictographic code point counts as emoji, including
    // joined sequences.
    return UCharacter.hasBinaryProperty(cp, UProperty.EXTENDED_PICTOGRAPHIC)
  }
}
