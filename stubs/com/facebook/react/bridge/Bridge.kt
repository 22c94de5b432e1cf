// Stand-in for React Native's bridge classes.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View

open class ReactContext(base: Context) : ContextWrapper(base) {
  var currentActivity: Activity? = null
    internal set

  /** Null until a root view is shown. */
  var uiManager: UIManager? = null
    internal set

  internal var nativeModules: List<NativeModule> = emptyList()

  fun <T : NativeModule> getNativeModule(type: Class<T>): T? = nativeModules.filterIsInstance(type).firstOrNull()
}

class ReactApplicationContext(context: Context) : ReactContext(context)

interface NativeModule {
  fun invalidate()
}

fun interface UIManager {
  fun resolveView(reactTag: Int): View?
}

object UiThreadUtil {
  @JvmStatic
  fun runOnUiThread(runnable: Runnable) {
    Handler(Looper.getMainLooper()).post(runnable)
  }
}
