// Stand-in for React Native's activity delegate, host and package interfaces, and for the
// ReactNativeApplicationEntryPoint and PackageList that its build tooling generates for the app.
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.uimanager.ViewManager
import expo.modules.ExpoModulesPackage

open class ReactActivityDelegate(private val activity: Activity, val mainComponentName: String?) {
  /** Starts the application's React host and shows the main component's root view. */
  open fun onCreate(savedInstanceState: Bundle?) {
    // React Native's delegate resumes the host in onResume; this one does it during onCreate and
    // loads no JavaScript.
    val host = (activity.application as ReactApplication).reactHost ?: return
    host.onHostResume(activity)
    val root = ReactRootView(activity, mainComponentName)
    host.currentReactContext?.uiManager = UIManager { root.findViewById(it) }
    activity.setContentView(root)
  }
}

/** The surface that React renders the main component into. */
class ReactRootView(context: Context, val moduleName: String?) : FrameLayout(context)

interface ReactApplication {
  val reactHost: ReactHost?
}

interface ReactHost {
  val currentReactContext: ReactContext?

  fun onHostResume(activity: Activity?)

  fun destroy()
}

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>

  fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager>
}

interface ViewManagerOnDemandReactPackage {
  fun getViewManagerNames(reactContext: ReactApplicationContext): List<String>

  fun createViewManager(reactContext: ReactApplicationContext, viewManagerName: String): ViewManager?
}

object ReactNativeApplicationEntryPoint {
  var loaded = false
    private set

  @JvmStatic
  fun loadReactNative(context: Context) {
    // Only sets a flag here; React Native's loads its native libraries.
    loaded = true
  }
}

class PackageList(application: Application) {
  val packages: ArrayList<ReactPackage>
    get() = arrayListOf(MainReactPackage(), ExpoModulesPackage())
}

object R {
  object id {
    const val view_tag_native_id = 0x7f0b0001
  }
}
