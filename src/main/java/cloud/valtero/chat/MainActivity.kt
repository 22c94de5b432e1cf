/*
 * Hosts the React Native screen and adds a custom text-selection menu to selectable message text.
 * On each touch-down, the activity closes any open selection menu when the touch lands outside its
 * text view, then walks the whole view tree to attach a selection callback to each eligible text
 * view. A view is eligible if it or an ancestor carries a React native ID tag with the message
 * prefix, which supplies the message ID and the revoke permission. The callback shows Copy, Reply,
 * Forward and (if allowed) Revoke, and sends non-copy actions through MessageSelectionEvents. The
 * two active-selection fields are shared by every callback, so at most one selection menu is
 * tracked at a time.
 */
package cloud.valtero.chat

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cloud.valtero.messageselection.MessageSelectionEvents
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager
import java.util.WeakHashMap

class MainActivity : ReactActivity() {
  /**
   * Used as a weak set: views already given a callback are skipped on later tree walks, and views
   * that React drops can still be garbage-collected.
   */
  private val configuredMessageTextViews = WeakHashMap<TextView, Unit>()
  private var activeMessageSelectionActionMode: ActionMode? = null
  private var activeMessageSelectionTextView: TextView? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Registered before super.onCreate
    SplashScreenManager.registerOnActivity(this)
    // Passing null instead of savedInstanceState means no saved state is handed to the superclass
    // on recreation.
    super.onCreate(null)
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
    ReactActivityDelegateWrapper(
          this,
          true,
          object : DefaultReactActivityDelegate(
              this,
              mainComponentName,
              DefaultNewArchitectureEntryPoint.fabricEnabled
            ){})

  /**
    * Align the back button behavior with Android S
    * where moving root activities to background instead of finishing activities.
    */
  override fun invokeDefaultOnBackPressed() {
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
          // moveTaskToBack returns false when this activity is not the task root, so the default
          // finish runs only in that case.
          if (!moveTaskToBack(false)) {
              // For non-root activities, use the default implementation to finish them.
              super.invokeDefaultOnBackPressed()
          }
          return
      }

      // Use the default back button implementation on Android S and later.
      super.invokeDefaultOnBackPressed()
  }

  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    // Runs before super dispatches the event, so an outside tap closes the old menu first. The
    // rescan picks up text views that React rendered since the last touch.
    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
      dismissMessageTextSelectionOutside(event)
      installMessageSelectionCallbacks(window.decorView)
    }
    return super.dispatchTouchEvent(event)
  }

  private fun dismissMessageTextSelectionOutside(event: MotionEvent) {
    val activeTextView = activeMessageSelectionTextView ?: return
    val bounds = Rect()
    // If the view has no visible area, getGlobalVisibleRect returns false, the touch counts as
    // outside, and the menu closes.
    val isInsideActiveTextView =
      activeTextView.getGlobalVisibleRect(bounds) && bounds.contains(event.rawX.toInt(), event.rawY.toInt())
    if (!isInsideActiveTextView) {
      activeMessageSelectionActionMode?.finish()
    }
  }

  private fun clearMessageTextSelection(textView: TextView) {
    (textView.text as? Spannable)?.let(Selection::removeSelection)
    textView.clearFocus()
  }

  private fun configureMessageSelectionMenu(menu: Menu, canRevoke: Boolean) {
    // Clearing first removes the system's default selection items, so only these actions appear.
    menu.clear()
    addMessageSelectionMenuItem(menu, android.R.id.copy, 0, R.string.message_action_copy)
    addMessageSelectionMenuItem(menu, MESSAGE_ACTION_REPLY, 1, R.string.message_action_reply)
    addMessageSelectionMenuItem(menu, MESSAGE_ACTION_FORWARD, 2, R.string.message_action_forward)
    if (canRevoke) {
      addMessageSelectionMenuItem(menu, MESSAGE_ACTION_REVOKE, 3, R.string.message_action_revoke)
    }
  }

  private fun addMessageSelectionMenuItem(menu: Menu, itemId: Int, order: Int, titleRes: Int) {
    menu
      .add(Menu.NONE, itemId, order, titleRes)
      .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
  }

  /**
   * Recursive depth-first walk. Each eligible TextView gets one callback. Editable text and
   * non-selectable text are left with their normal behaviour.
   */
  private fun installMessageSelectionCallbacks(view: View) {
    if (
      view is TextView &&
      view !is EditText &&
      view.isTextSelectable &&
      findMessageSelectionContext(view) != null &&
      !configuredMessageTextViews.containsKey(view)
    ) {
      view.customSelectionActionModeCallback = MessageTextSelectionActionModeCallback(view)
      configuredMessageTextViews[view] = Unit
    }

    if (view is ViewGroup) {
      for (index in 0 until view.childCount) {
        installMessageSelectionCallbacks(view.getChildAt(index))
      }
    }
  }

  /**
   * Checks the view and then each parent in turn, so the nearest tagged ancestor wins. The tag is
   * re-read on every call, so a changed tag takes effect at once.
   */
  private fun findMessageSelectionContext(view: View?): MessageSelectionContext? {
    var current: View? = view
    while (current != null) {
      val context =
        parseMessageSelectionContext((current.getTag(com.facebook.react.R.id.view_tag_native_id) as? String))
      if (context != null) {
        return context
      }
      current = current.parent as? View
    }
    return null
  }

  private fun parseMessageSelectionContext(nativeId: String?): MessageSelectionContext? {
    // Expected form is prefix + "revoke:flag:id", e.g. prefix + "1:0:abc" gives canRevoke true and
    // messageId "abc".
    if (nativeId == null || !nativeId.startsWith(MESSAGE_NATIVE_ID_PREFIX)) {
      return null
    }

    val payload = nativeId.removePrefix(MESSAGE_NATIVE_ID_PREFIX)
    // With limit 3 the ID keeps any further colons: "0:1:a:b" gives messageId "a:b".
    val parts = payload.split(':', limit = 3)
    if (parts.size != 3 || parts[2].isEmpty()) {
      return null
    }

    val canRevoke =
      when (parts[0]) {
        "1" -> true
        "0" -> false
        else -> return null
      }
    // The middle field must be "0" or "1" or the tag is rejected, though it is not stored.
    if (parts[1] != "0" && parts[1] != "1") {
      return null
    }

    return MessageSelectionContext(canRevoke = canRevoke, messageId = parts[2])
  }

  private data class MessageSelectionContext(
    val canRevoke: Boolean,
    val messageId: String,
  )

  private inner class MessageTextSelectionActionModeCallback(
    private val textView: TextView,
  ) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
      // Returning false cancels the selection menu when the view is no longer inside a tagged
      // message.
      val messageSelectionContext = findMessageSelectionContext(textView) ?: return false
      // Finishes any other open menu before this one is recorded, so only one selection is active.
      activeMessageSelectionActionMode?.takeIf { it != mode }?.finish()
      activeMessageSelectionActionMode = mode
      activeMessageSelectionTextView = textView
      configureMessageSelectionMenu(menu, messageSelectionContext.canRevoke)
      return true
    }

    /**
     * Returning false leaves the menu built in onCreateActionMode unchanged.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
      if (item.itemId == android.R.id.copy) {
        // Hands Copy to the TextView's own handler, which copies the current selection.
        val handled = textView.onTextContextMenuItem(item.itemId)
        mode.finish()
        return handled
      }

      val messageSelectionContext = findMessageSelectionContext(textView) ?: return false
      val action =
        when (item.itemId) {
          MESSAGE_ACTION_REPLY -> "reply"
          MESSAGE_ACTION_FORWARD -> "forward"
          MESSAGE_ACTION_REVOKE -> "revoke"
          else -> return false
        }
      // The revoke permission is checked again against the current tag, because it may have
      // changed since the menu was built.
      if (action == "revoke" && !messageSelectionContext.canRevoke) {
        return false
      }
      MessageSelectionEvents.emit(action, messageSelectionContext.messageId)
      mode.finish()
      return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
      clearMessageTextSelection(textView)
      // Selection is always cleared, but the shared fields are reset only when this is the tracked
      // mode. A late destroy of a replaced mode therefore leaves the newer one in place.
      if (activeMessageSelectionActionMode == mode) {
        activeMessageSelectionActionMode = null
        activeMessageSelectionTextView = null
      }
    }
  }

  private companion object {
    const val MESSAGE_NATIVE_ID_PREFIX = "magicchat-message:"
    const val MESSAGE_ACTION_REPLY = 1296236545
    const val MESSAGE_ACTION_FORWARD = 1296236546
    const val MESSAGE_ACTION_REVOKE = 1296236547
  }
}
