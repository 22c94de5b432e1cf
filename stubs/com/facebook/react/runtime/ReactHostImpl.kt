// Stand-in for React Native's ReactHost implementation.
package com.facebook.react.runtime

import android.app.Activity
import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.ReactPackage
import com.facebook.react.ViewManagerOnDemandReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ReactHostImpl(val context: Context, val reactPackages: List<ReactPackage>) : ReactHost {
  private var reactContext: ReactApplicationContext? = null
  override val currentReactContext get() = reactContext

  /** The first start makes the context and the packages' native modules. */
  override fun onHostResume(activity: Activity?) {
    check(ReactNativeApplicationEntryPoint.loaded) { "React Native is not loaded" }
    // Built synchronously on first resume here; React Native's host builds its context
    // asynchronously.
    val started = reactContext ?: ReactApplicationContext(context).also { started ->
      reactContext = started
      started.nativeModules = reactPackages.flatMap { it.createNativeModules(started) }
    }
    started.currentActivity = activity
  }

  /** On-demand packages are asked in list order; the first manager wins. */
  fun createViewManager(name: String): ViewManager? {
    val started = reactContext ?: return null
    return reactPackages.firstNotNullOfOrNull {
      (it as? ViewManagerOnDemandReactPackage)?.createViewManager(started, name)
    }
  }

  override fun destroy() {
    reactContext?.nativeModules?.forEach(NativeModule::invalidate)
    reactContext = null
  }
}
