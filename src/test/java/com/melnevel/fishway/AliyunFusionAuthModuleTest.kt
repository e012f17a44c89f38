/*
 * Starts the app, then calls the module's initialize and getPhoneNumber through the host as
 * JavaScript would, and expects each to resolve, not reject, with success false and the same fixed
 * message.
 */
package com.melnevel.fishway

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AliyunFusionAuthModuleTest {
  @Test
  fun reportsThatTheSdkIsNotIntegrated() {
    startApp()
    for (method in listOf("initialize", "getPhoneNumber")) {
      val promise = RecordingPromise()
      host.call("AliyunFusionAuthModule", method, promise)
      assertEquals(mapOf("success" to false, "message" to "Android平台暂未实现阿里云SDK集成"), promise.value)
    }
  }
}
