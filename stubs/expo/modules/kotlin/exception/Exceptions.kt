// Stand-in for Expo's exceptions (Expo is the host and does not run on a JVM).
package expo.modules.kotlin.exception

class Exceptions {
  class ReactContextLost : IllegalStateException("The React context has been lost")
}
