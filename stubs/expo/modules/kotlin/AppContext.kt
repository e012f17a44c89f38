// Stand-in for Expo's AppContext and Promise (Expo is the host and does not run on a JVM).
package expo.modules.kotlin

import android.content.Context

class AppContext(val reactContext: Context?)

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?, cause: Throwable?)
}
