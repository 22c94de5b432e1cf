/*
 * Reuses launchApp and the extension properties from TestApp.kt, so it prints the same objects
 * that the other Robolectric tests assert on.
 */
package cloud.valtero.chat

import android.view.View
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start under Robolectric, as Android launches it: MainApplication from the manifest,
 * then MainActivity through onCreate to resumed. It prints what started and asserts nothing.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
  @Test
  fun start() {
    val activity = launchApp()
    println("Started ${activity.application.javaClass.name}, then ${activity.javaClass.name}")
    println("Main component: ${activity.rootView.moduleName}")
    println("Views on screen:")
    printViews(activity.window.decorView, "  ")
    println("React host packages, in order:")
    // Printed in list order, the order in which createViewManager asks the packages, so the first
    // package naming a manager wins.
    activity.reactHost.reactPackages.forEach { println("  ${it.javaClass.name}") }
    for (name in listOf("RCTText", "RCTSelectableText")) {
      // A name no package handles prints null through the safe calls instead of failing.
      println("View manager for $name: ${activity.reactHost.createViewManager(name)?.javaClass?.name}")
    }
    println("Expo modules created: ${activity.js.moduleNames}")
  }

  private fun printViews(view: View, indent: String) {
    println("$indent${view.javaClass.simpleName}")
    if (view is ViewGroup) (0 until view.childCount).forEach { printViews(view.getChildAt(it), "$indent  ") }
  }
}
