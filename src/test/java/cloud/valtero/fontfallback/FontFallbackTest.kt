/*
 * Robolectric tests of the MagicChatFontFallback Expo module, called as JavaScript would through
 * AppContext.callFunction: registering an emoji font file, attaching ReactEditText inputs by react
 * tag so emoji clusters get EmojiTypefaceSpans, and InlineViewTextPackage's resizing of inline
 * view placeholders on RCTText.
 */
package cloud.valtero.fontfallback

import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.widget.TextView
import cloud.valtero.chat.MainActivity
import cloud.valtero.chat.idle
import cloud.valtero.chat.js
import cloud.valtero.chat.launchApp
import cloud.valtero.chat.reactHost
import cloud.valtero.chat.rootView
import cloud.valtero.chat.withSdk
import com.facebook.react.views.text.ReactTextViewManager
import com.facebook.react.views.text.internal.span.TextInlineViewPlaceholderSpan
import com.facebook.react.views.textinput.ReactEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FontFallbackTest {
  private val module = "MagicChatFontFallback"

  @Test
  fun registerEmojiTakesOnlyNonEmptyLocalFiles() {
    val js = launchApp().js
    assertEquals(true, js.callFunction(module, "registerEmoji", fontUri("font")))
    // A content: URI and an empty file are both refused, surfacing as IllegalArgumentException
    // through callFunction.
    assertThrows(IllegalArgumentException::class.java) { js.callFunction(module, "registerEmoji", "content://fonts/emoji.ttf") }
    assertThrows(IllegalArgumentException::class.java) { js.callFunction(module, "registerEmoji", fontUri("")) }
  }

  @Test
  fun attachedInputsGetEmojiSpansUntilDetachedOrDestroyed() {
    val activity = launchApp()
    val input = attachedInput(activity, "hi \uD83D\uDE00")
    assertEquals(listOf("\uD83D\uDE00"), emojiSpans(input))
    input.append(" \uD83C\uDDEF\uD83C\uDDF5")
    assertEquals(listOf("\uD83D\uDE00", "\uD83C\uDDEF\uD83C\uDDF5"), emojiSpans(input))

    // 42.0 because JavaScript numbers are doubles; Function's conversion makes it Int 42, the
    // input's id.
    activity.js.callFunction(module, "detachInput", 42.0)
    idle()
    assertEquals(emptyList<String>(), emojiSpans(input))
    input.append("\uD83D\uDE00")
    assertEquals(emptyList<String>(), emojiSpans(input))

    activity.js.callFunction(module, "attachInput", 42.0)
    idle()
    assertEquals(3, emojiSpans(input).size)
    // Destroying the host invalidates AppContext, running the module's OnDestroy, after which no
    // spans should remain.
    activity.reactHost.destroy()
    idle()
    assertEquals(emptyList<String>(), emojiSpans(input))
  }

  @Test
  fun emojiAreJudgedByClusterAndMaskedTextGetsNone() {
    val input = attachedInput(launchApp(), "1\u20E3 #\uFE0F\u20E3 \uD83C\uDDEF\uD83C\uDDF5 \u2764 \u2764\uFE0F \u2764\uFE0E ab 1")
    // Expected: the keycaps 1 with U+20E3 and # with U+FE0F U+20E3, the regional indicator pair,
    // bare U+2764 and U+2764 with U+FE0F; U+2764 with the text selector U+FE0E, ab and the plain 1
    // get none.
    assertEquals(listOf("1\u20E3", "#\uFE0F\u20E3", "\uD83C\uDDEF\uD83C\uDDF5", "\u2764", "\u2764\uFE0F"), emojiSpans(input))
    // Once the text is masked, even the new emoji gets no span and the existing spans go too.
    input.transformationMethod = PasswordTransformationMethod.getInstance()
    input.append("\uD83D\uDE00")
    assertEquals(emptyList<String>(), emojiSpans(input))
  }

  @Test
  @Config(qualifiers = "xxhdpi")
  fun inlineViewPlaceholdersLoseTheFontScale() {
    // At xxhdpi the density is 3, so font scale 1.1 gives the 3.3 in the comment below.
    RuntimeEnvironment.setFontScale(1.1f)
    val activity = launchApp()
    // Below API 34, as the comment works it: ceil(101 / 3.3 × 3) = 92; the height round(50 / 3.3 × 3) = 45.
    assertEquals(listOf(92 to 45, 0 to 45), withSdk(33) { placeholderSizes(activity) })
    // Later APIs scale fonts non-linearly: at scale 2, 101 px is 19.83 sp, so ceil(59.5) = 60.
    RuntimeEnvironment.setFontScale(2f)
    // The zero-width view stays 0 wide at both scales, while both heights go from 50 to 45, then
    // 25.
    assertEquals(listOf(60 to 25, 0 to 25), placeholderSizes(activity))
    // RCTView is none of its managers, so it answers null and the host asks the next package.
    assertNull(InlineViewTextPackage().createViewManager(activity.reactHost.currentReactContext!!, "RCTView"))
  }

  /** A text with a 100 × 50 and a 0 × 50 inline view, shown through the host's "RCTText" manager. */
  private fun placeholderSizes(activity: MainActivity): List<Pair<Int, Int>> {
    val manager = activity.reactHost.createViewManager("RCTText") as ReactTextViewManager
    val view = manager.createView(1, activity) as TextView
    val text = SpannableString("\uFFFC \uFFFC")
    text.setSpan(TextInlineViewPlaceholderSpan(2, 100, 50), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text.setSpan(TextInlineViewPlaceholderSpan(3, 0, 50), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // updateExtraData runs the manager's callback on the Spannable before setting it, so the spans
    // read back show the callback's changes.
    manager.updateExtraData(view, text)
    val shown = view.text as Spanned
    return shown.getSpans(0, shown.length, TextInlineViewPlaceholderSpan::class.java)
      .sortedBy(shown::getSpanStart)
      .map { it.width to it.height }
  }

  /**
   * Writes content to a new temp .ttf deleted at JVM exit and returns its file: URI; empty content
   * gives the empty file registerEmoji refuses.
   */
  private fun fontUri(content: String) =
    Uri.fromFile(File.createTempFile("emoji", ".ttf").apply { writeText(content); deleteOnExit() }).toString()

  /** A ReactEditText with react tag 42, attached from JS once the emoji font is registered. */
  private fun attachedInput(activity: MainActivity, text: String): ReactEditText {
    val input = ReactEditText(activity).apply { id = 42 }
    input.setText(text)
    activity.rootView.addView(input)
    activity.js.callFunction(module, "registerEmoji", fontUri("font"))
    activity.js.callFunction(module, "attachInput", 42.0)
    idle()
    return input
  }

  private fun emojiSpans(input: ReactEditText): List<String> {
    // Each span's covered text in text order, so tests compare whole clusters.
    val text = input.text!!
    return text.getSpans(0, text.length, EmojiTypefaceSpan::class.java)
      .sortedBy(text::getSpanStart)
      .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
  }
}
