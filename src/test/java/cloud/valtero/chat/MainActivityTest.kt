/*
 * Robolectric tests of the started app, each launching MainActivity through launchApp. Message
 * texts come from the host's RCTSelectableText manager inside a FrameLayout whose nativeID tag,
 * magicchat-message: with two flags and then an id, decides whether the text gets a selection menu
 * and which items it shows.
 */
package cloud.valtero.chat

import android.content.ClipboardManager
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.view.ActionMode
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cloud.valtero.fontfallback.InlineViewTextPackage
import com.facebook.common.logging.FLog
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.views.text.ReactTextViewManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  fun startRunsReactAndExpoForTheMainComponent() {
    val activity = launchApp()
    // Reads FLog's private static sHandler by reflection to see which delegate the start
    // installed.
    assertTrue(ReflectionHelpers.getStaticField<Any>(FLog::class.java, "sHandler") is KnownDrawableLoggingDelegate)
    assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.releaseLevel)
    assertEquals("main", activity.rootView.moduleName)
    assertTrue(activity.reactHost.reactPackages[0] is InlineViewTextPackage)
    assertTrue("MagicChatFontFallback" in activity.js.moduleNames)
  }

  @Test
  fun flogDropsOnlyTheDrawableRoundingWarning() {
    FLog.w("WrappingUtils", "Don't know how to round that drawable: %s", ShapeDrawable())
    FLog.w("WrappingUtils", "Something else")
    // The default delegate logs under unknown:WrappingUtils; only the second message should
    // appear, since the first matches the dropped prefix.
    assertEquals(listOf("Something else"), ShadowLog.getLogsForTag("unknown:WrappingUtils").map { it.msg })
  }

  @Test
  fun backMovesTheRootTaskBackUpToSdk30AndFinishesLater() {
    val later = launchApp()
    later.onBackPressed()
    assertTrue(later.isFinishing)
    // withSdk fakes API 30, R, for the launch and back press inside it; there back should move the
    // task back and leave the activity running.
    withSdk(Build.VERSION_CODES.R) {
      val older = launchApp()
      older.onBackPressed()
      assertTrue(shadowOf(older).isTaskMovedToBack)
      assertFalse(older.isFinishing)
    }
  }

  @Test
  fun messageMenuFollowsTheTagAndSendsActionsToJs() {
    val activity = launchApp()
    val events = mutableListOf<Map<String, Any?>>()
    // Keyed by the module name and event name, the pair AppContext.sendEvent looks up.
    activity.js.addListener("MagicChatMessageSelection", "onMessageAction") { events += it }

    // In magicchat-message:1:0:a:b the first flag 1 should add Revoke, and everything after the
    // two flags, a:b, keeps its colon as messageId.
    val reply = openMenu(messageText(activity, "magicchat-message:1:0:a:b"))!!
    assertEquals(listOf("Copy", "Reply", "Forward", "Revoke"), titles(reply.menu))
    assertTrue(reply.menu.performIdentifierAction(itemId(reply.menu, "Reply"), 0))
    assertEquals(listOf(mapOf("action" to "reply", "messageId" to "a:b")), events)

    // With flags 0:1 the menu should stop at Forward.
    assertEquals(listOf("Copy", "Reply", "Forward"), titles(openMenu(messageText(activity, "magicchat-message:0:1:c"))!!.menu))

    // Revoke is checked again against the tag as it is when chosen.
    val text = messageText(activity, "magicchat-message:1:0:d")
    val revoke = openMenu(text)!!
    (text.parent as View).setTag(com.facebook.react.R.id.view_tag_native_id, "magicchat-message:0:0:d")
    // The tag now has flag 0, so Revoke must be refused with no event; only the earlier Reply
    // event remains.
    assertFalse(revoke.menu.performIdentifierAction(itemId(revoke.menu, "Revoke"), 0))
    assertEquals(1, events.size)
  }

  @Test
  fun copyTakesTheSelectionAndATouchOutsideClosesTheMenu() {
    val activity = launchApp()
    val text = messageText(activity, "magicchat-message:0:0:m")
    // The platform copy item should copy only the selected Hello, not Hello world.
    assertTrue(openMenu(text)!!.menu.performIdentifierAction(android.R.id.copy, 0))
    val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
    assertEquals("Hello", clipboard.primaryClip!!.getItemAt(0).text.toString())

    openMenu(text)
    val inside = IntArray(2).also(text::getLocationOnScreen)
    // A touch 5 px inside the text's screen origin should keep the selection, which still ends at
    // 5.
    touchDown(activity, inside[0] + 5f, inside[1] + 5f)
    assertEquals(5, text.selectionEnd)
    // The test treats screen point 5,5 as outside the text; that touch should close the menu and
    // clear the selection to -1.
    touchDown(activity, 5f, 5f)
    assertEquals(-1, text.selectionStart)
  }

  @Test
  fun malformedMessageTagsGetNoMenu() {
    val activity = launchApp()
    // Each tag breaks one rule: another prefix, a first flag of 2, a non-digit flag, an empty id;
    // none may get a callback.
    for (tag in listOf("other:1:0:m", "magicchat-message:2:0:m", "magicchat-message:1:x:m", "magicchat-message:1:0:")) {
      assertNull(tag, messageText(activity, tag).customSelectionActionModeCallback)
    }
  }

  /** A selectable text from the host's manager, inside a view whose nativeID is [nativeId], then a touch down. */
  private fun messageText(activity: MainActivity, nativeId: String): TextView {
    val manager = activity.reactHost.createViewManager("RCTSelectableText") as ReactTextViewManager
    val text = manager.createView(7, activity) as TextView
    manager.updateExtraData(text, SpannableString("Hello world"))
    val message = FrameLayout(activity)
    message.setTag(com.facebook.react.R.id.view_tag_native_id, nativeId)
    message.addView(text)
    activity.rootView.addView(message)
    idle()
    touchDown(activity, 0f, 0f)
    return text
  }

  private fun touchDown(activity: MainActivity, x: Float, y: Float) {
    activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
  }

  /** Selects "Hello" and starts the floating selection menu, as the text's editor does. */
  private fun openMenu(text: TextView): ActionMode? {
    // Offsets 0 to 5 select Hello in Hello world, the text the copy test reads back.
    Selection.setSelection(text.text as Spannable, 0, 5)
    return text.startActionMode(text.customSelectionActionModeCallback, ActionMode.TYPE_FLOATING)
  }

  private fun titles(menu: Menu) = (0 until menu.size()).map { menu.getItem(it).title.toString() }

  /**
   * Throws NoSuchElementException when no item has that title.
   */
  private fun itemId(menu: Menu, title: String) = (0 until menu.size()).map(menu::getItem).first { it.title == title }.itemId
}
