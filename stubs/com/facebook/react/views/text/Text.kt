// Stand-in for React Native's text view managers.
package com.facebook.react.views.text

import android.content.Context
import android.text.Spannable
import android.view.View
import android.widget.TextView
import com.facebook.react.uimanager.ViewManager

fun interface ReactTextViewManagerCallback {
  fun onPostProcessSpannable(text: Spannable)
}

open class ReactTextViewManager @JvmOverloads constructor(
  private val callback: ReactTextViewManagerCallback? = null,
) : ViewManager() {
  /**
   * A plain TextView; React Native's creates a ReactTextView.
   */
  override fun createViewInstance(context: Context): View = TextView(context)

  /** Sets a text's whole Spannable on its view, after the callback has seen it. */
  fun updateExtraData(view: TextView, extraData: Spannable) {
    callback?.onPostProcessSpannable(extraData)
    view.setText(extraData, TextView.BufferType.SPANNABLE)
  }
}

class SelectableTextViewManager @JvmOverloads constructor(
  callback: ReactTextViewManagerCallback? = null,
) : ReactTextViewManager(callback) {
  override fun createViewInstance(context: Context): View = TextView(context).apply { setTextIsSelectable(true) }
}
