/*
 * Pairs a waiting login promise with the state its response must match.
 */
package expo.modules.wechat

import expo.modules.kotlin.Promise

class PendingAuth(
  val promise: Promise,
  val state: String,
)
