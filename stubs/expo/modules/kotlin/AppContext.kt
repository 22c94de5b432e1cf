// Stand-in for Expo's AppContext, with the calls that JavaScript makes into modules and its event
// subscriptions.
package expo.modules.kotlin

import android.content.Context
import com.facebook.react.bridge.NativeModule
import expo.modules.kotlin.modules.Module

/**
 * Unlike Expo's AppContext, which is not a NativeModule, this one is, and it creates its own
 * modules from the given classes, calling each module's OnCreate block at construction.
 */
class AppContext(val reactContext: Context?, moduleTypes: List<Class<out Module>>) : NativeModule {
  private val modules =
    moduleTypes
      .map { type -> type.getDeclaredConstructor().newInstance().also { it.appContext = this } }
      .associateBy { it.definitionData.name }
  private val listeners = mutableMapOf<String, MutableList<(Map<String, Any?>) -> Unit>>()

  init {
    modules.values.forEach { it.definitionData.onCreate() }
  }

  val moduleNames: Set<String> get() = modules.keys

  /** JavaScript's modules[moduleName][functionName](argument); what the function throws is thrown here. */
  fun callFunction(moduleName: String, functionName: String, argument: Any?): Any? {
    val function = modules[moduleName]?.definitionData?.functions?.get(functionName)
    requireNotNull(function) { "$moduleName has no function $functionName" }
    return function(argument)
  }

  /** JavaScript's modules[moduleName].addListener(eventName, listener). */
  fun addListener(moduleName: String, eventName: String, listener: (Map<String, Any?>) -> Unit) {
    listeners.getOrPut("$moduleName.$eventName") { mutableListOf() } += listener
  }

  internal fun sendEvent(module: Module, name: String, body: Map<String, Any?>) {
    val definition = module.definitionData
    if (name in definition.events) listeners["${definition.name}.$name"]?.forEach { it(body) }
  }

  override fun invalidate() = modules.values.forEach { it.definitionData.onDestroy() }
}
