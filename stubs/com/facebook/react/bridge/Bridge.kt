// Stand-in for React Native's bridge API (React Native is the host and does not run on a JVM): native
// modules, their context, promises and maps. A @ReactMethod is called by its name through reflection.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

interface NativeModule {
  fun getName(): String

  /** Runs a function of this module for a caller in place of JavaScript. */
  fun call(function: String, args: Array<out Any?>): Any?

  fun invalidate()
}

annotation class ReactMethod

class ReactApplicationContext(base: Context) : ContextWrapper(base)

abstract class ReactContextBaseJavaModule(reactContext: ReactApplicationContext) : NativeModule {
  override fun call(function: String, args: Array<out Any?>): Any? = javaClass.methods
    .single { it.name == function && it.isAnnotationPresent(ReactMethod::class.java) }
    .invoke(this, *args)

  override fun invalidate() = Unit
}

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?, throwable: Throwable?)
}

class WritableMap : HashMap<String, Any?>() {
  fun putBoolean(key: String, value: Boolean) {
    put(key, value)
  }

  fun putString(key: String, value: String?) {
    put(key, value)
  }
}

object Arguments {
  @JvmStatic
  fun createMap() = WritableMap()
}
