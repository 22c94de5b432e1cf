/*
 * Loads an emoji typeface from a local font file and attaches an EmojiWatcher, given that
 * typeface, to React Native text inputs found by their React tag. registerEmoji must run before
 * attachInput, which does nothing while no typeface is stored. View work runs on the UI thread.
 * detachInput and OnDestroy undo attachment: they dispose each watcher, unhook it and strip
 * EmojiTypefaceSpan spans.
 */
package cloud.valtero.fontfallback

import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Editable
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.views.textinput.ReactEditText
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.File
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class FontFallbackModule : Module() {
  private var emojiTypeface: Typeface? = null
  /**
   * One watcher per input, looked up by the view instance itself.
   */
  private val watchers = WeakHashMap<ReactEditText, EmojiWatcher>()
  /**
   * detachInput receives only a tag, so this map is its route back to the input view.
   */
  private val inputs = mutableMapOf<Int, WeakReference<ReactEditText>>()

  override fun definition() =
    ModuleDefinition {
      Name("MagicChatFontFallback")

      Function("registerEmoji") { uri: String ->
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return@Function false
        emojiTypeface = Typeface.createFromFile(localFile(uri))
        true
      }

      Function("attachInput") { reactTag: Int ->
        val context = appContext.reactContext as? ReactContext ?: return@Function Unit
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return@Function Unit
        UiThreadUtil.runOnUiThread {
          val typeface = emojiTypeface ?: return@runOnUiThread
          runCatching {
            UIManagerHelper.getUIManagerForReactTag(context, reactTag)?.resolveView(reactTag)
          }.getOrNull()?.let { view ->
            (view as? ReactEditText)?.let { input ->
              val watcher = watchers.getOrPut(input) {
                EmojiWatcher(input, typeface).also {
                  inputs[reactTag] = WeakReference(input)
                  input.addTextChangedListener(it)
                }
              }
              watcher.observe(input.viewTreeObserver)
              // Applies the watcher to text already present, since a TextWatcher sees only later
              // edits.
              watcher.afterTextChanged(input.text)
            }
          }
        }
        Unit
      }

      Function("detachInput") { reactTag: Int ->
        UiThreadUtil.runOnUiThread {
          inputs.remove(reactTag)?.get()?.let { input ->
            watchers.remove(input)?.let {
              it.dispose()
              input.removeTextChangedListener(it)
            }
            // Spans are stripped even if no watcher was found for this input.
            input.text.removeEmojiSpans()
          }
        }
      }

      OnDestroy {
        UiThreadUtil.runOnUiThread {
          watchers.entries.toList().forEach { (editor, watcher) ->
            watcher.dispose()
            editor.removeTextChangedListener(watcher)
            editor.text.removeEmojiSpans()
          }
          watchers.clear()
          inputs.clear()
        }
      }
    }

  // Only file:// URIs that point to an existing, non-empty file are accepted.
  private fun localFile(uri: String): File {
    val parsed = Uri.parse(uri)
    require(parsed.scheme == "file") { "Font must be a downloaded local file" }
    return File(requireNotNull(parsed.path)).also { require(it.isFile && it.length() > 0) }
  }
}

/**
 * Removes every EmojiTypefaceSpan across the whole text and returns the count; null text returns
 * 0.
 */
internal fun Editable?.removeEmojiSpans(): Int {
  val text = this ?: return 0
  val spans = text.getSpans(0, text.length, EmojiTypefaceSpan::class.java)
  spans.forEach(text::removeSpan)
  return spans.size
}
