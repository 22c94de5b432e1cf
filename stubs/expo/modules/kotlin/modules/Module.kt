// Stand-in for Expo's Module and its definition DSL.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
  lateinit var appContext: AppContext
    internal set

  internal val definitionData by lazy { definition() }

  abstract fun definition(): ModuleDefinitionData

  fun sendEvent(name: String, body: Map<String, Any?>) = appContext.sendEvent(this, name, body)
}

class ModuleDefinitionData(
  val name: String,
  val functions: Map<String, (Any?) -> Any?>,
  val events: List<String>,
  val onCreate: () -> Unit,
  val onDestroy: () -> Unit,
)

class ModuleDefinitionBuilder {
  private var name = ""
  private var events = emptyList<String>()
  private var onCreate = {}
  private var onDestroy = {}

  @PublishedApi
  internal val functions = mutableMapOf<String, (Any?) -> Any?>()

  fun Name(name: String) {
    this.name = name
  }

  /** One argument, converted from what JavaScript passes: a JS number becomes an Int. */
  inline fun <reified P0 : Any, R> Function(name: String, noinline body: (P0) -> R) {
    // Unlike Expo's converters, only a Number is converted, to Int; any other argument must
    // already be of type P0, or the cast throws ClassCastException.
    functions[name] = { body(fromJs(it, P0::class.javaObjectType)) }
  }

  fun Events(vararg names: String) {
    events = names.toList()
  }

  fun OnCreate(body: () -> Unit) {
    onCreate = body
  }

  fun OnDestroy(body: () -> Unit) {
    onDestroy = body
  }

  internal fun build() = ModuleDefinitionData(name, functions.toMap(), events, onCreate, onDestroy)
}

@PublishedApi
internal fun <T> fromJs(value: Any?, type: Class<T>): T =
  type.cast(if (type == Int::class.javaObjectType && value is Number) value.toInt() else value)

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) = ModuleDefinitionBuilder().apply(block).build()
