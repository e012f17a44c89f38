// Stand-in for Expo's module API (Expo is the host and does not run on a JVM): a module's definition
// holds its name, OnCreate and OnDestroy, and its functions by name. An AsyncFunction takes the caller's
// promise as its last argument; a SyncFunction or Function returns its value.
@file:Suppress("FunctionName", "UNCHECKED_CAST")

package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinition
}

class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
  var name = ""
  var onCreate: () -> Unit = {}
  var onDestroy: () -> Unit = {}
  val functions = HashMap<String, (Array<out Any?>) -> Any?>()

  init {
    block()
  }

  fun Name(name: String) {
    this.name = name
  }

  fun OnCreate(body: () -> Unit) {
    onCreate = body
  }

  fun OnDestroy(body: () -> Unit) {
    onDestroy = body
  }

  fun <R> SyncFunction(name: String, body: () -> R) {
    functions[name] = { body() }
  }

  fun <R, P0, P1> SyncFunction(name: String, body: (P0, P1) -> R) {
    functions[name] = { a -> body(a[0] as P0, a[1] as P1) }
  }

  fun <R, P0, P1> Function(name: String, body: (P0, P1) -> R) = SyncFunction(name, body)

  fun AsyncFunction(name: String, body: (Promise) -> Unit) {
    functions[name] = { a -> body(a[0] as Promise) }
  }

  fun <P0, P1> AsyncFunction(name: String, body: (P0, P1, Promise) -> Unit) {
    functions[name] = { a -> body(a[0] as P0, a[1] as P1, a[2] as Promise) }
  }

  fun <P0, P1, P2, P3, P4> AsyncFunction(name: String, body: (P0, P1, P2, P3, P4, Promise) -> Unit) {
    functions[name] = { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3, a[4] as P4, a[5] as Promise) }
  }
}
