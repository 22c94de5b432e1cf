/*
 * Helpers the Robolectric tests share: launchApp starts the app, and the extension properties
 * reach the React host, Expo's AppContext and the root view it created.
 */
package cloud.valtero.chat

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import com.facebook.react.ReactRootView
import com.facebook.react.runtime.ReactHostImpl
import expo.modules.kotlin.AppContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Launches the app as Android does: MainApplication from the manifest, MainActivity to resumed. */
fun launchApp(): MainActivity {
  val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
  return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
}

/**
 * Cast to ReactHostImpl for its package list and createViewManager.
 */
val MainActivity.reactHost get() = (application as MainApplication).reactHost as ReactHostImpl

/** The Expo modules as JavaScript reaches them. */
val MainActivity.js get() = reactHost.currentReactContext!!.getNativeModule(AppContext::class.java)!!

/**
 * Takes the first child of the content view, which ReactActivityDelegate.onCreate set as the root
 * view.
 */
val MainActivity.rootView get() = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun <T> withSdk(sdk: Int, block: () -> T): T {
  val actual = Build.VERSION.SDK_INT
  // Replaced by reflection and restored in finally even when block throws, so later tests see the
  // real value.
  ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
  try {
    return block()
  } finally {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", actual)
  }
}
