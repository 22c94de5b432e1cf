/*
 * Keeps the created module in a shared volatile field from OnCreate to OnDestroy, so native code
 * can call MessageSelectionEvents.emit and reach JavaScript listeners through that module's
 * sendEvent.
 */
package cloud.valtero.messageselection

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Hands the message text menu's actions to the JavaScript app, which subscribes to
 * [MessageSelectionEvents.EVENT_NAME].
 */
class MessageSelectionModule : Module() {
  override fun definition() =
    ModuleDefinition {
      Name("MagicChatMessageSelection")

      Events(MessageSelectionEvents.EVENT_NAME)

      OnCreate { MessageSelectionEvents.module = this@MessageSelectionModule }

      OnDestroy {
        // Identity check, so a stale instance's OnDestroy cannot clear a newer instance already
        // stored.
        if (MessageSelectionEvents.module === this@MessageSelectionModule) MessageSelectionEvents.module = null
      }
    }
}

object MessageSelectionEvents {
  const val EVENT_NAME = "onMessageAction"

  @Volatile
  internal var module: MessageSelectionModule? = null

  /** Dropped while the module isn't created. */
  fun emit(action: String, messageId: String) {
    module?.sendEvent(EVENT_NAME, mapOf("action" to action, "messageId" to messageId))
  }
}
