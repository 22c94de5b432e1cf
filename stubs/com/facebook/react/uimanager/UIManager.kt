// Stand-in for React Native's ViewManager and UIManagerHelper.
package com.facebook.react.uimanager

import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UIManager

abstract class ViewManager {
  protected abstract fun createViewInstance(context: Context): View

  /** React Native gives each native view its react tag as id. */
  fun createView(reactTag: Int, context: Context): View = createViewInstance(context).apply { id = reactTag }
}

object UIManagerHelper {
  /**
   * Ignores reactTag; React Native's chooses Fabric or legacy by it.
   */
  @JvmStatic
  fun getUIManagerForReactTag(context: ReactContext, reactTag: Int): UIManager? = context.uiManager
}
