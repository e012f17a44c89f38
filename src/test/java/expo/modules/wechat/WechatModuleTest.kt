/*
 * Drives the Wechat Expo module through the React host as JavaScript would, against a WeChat
 * install faked in the package manager. It covers registration and queries, the login round trip
 * through WXEntryActivity with its refusals and forged callback, cancelling, sharing with and
 * without a thumbnail, and destroying the app. Each test starts a fresh app and reads what the
 * module sent to WeChat from the next activity Robolectric recorded as started.
 */
package expo.modules.wechat

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import com.melnevel.fishway.MainActivity
import com.melnevel.fishway.RecordingPromise
import com.melnevel.fishway.host
import com.melnevel.fishway.installWechat
import com.melnevel.fishway.startApp
import com.melnevel.fishway.wechatAnswer
import com.melnevel.fishway.wxapi.WXEntryActivity
import com.sun.net.httpserver.HttpServer
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class WechatModuleTest {
  /**
   * Written into the fake WeChat's metadata; getApiVersion reports it back as its decimal string,
   * 671088640.
   */
  private val wechatSdkVersion = 0x28000000

  private lateinit var app: ActivityController<MainActivity>

  /** Each test is a fresh process: no WeChat client or login held from another. */
  @Before
  fun freshProcess() {
    // WechatBridge keeps the client and the pending login in static fields; clearing both before
    // startApp lets each test begin with neither.
    ReflectionHelpers.setStaticField(WechatBridge::class.java, "api", null)
    ReflectionHelpers.setStaticField(WechatBridge::class.java, "pendingAuth", null)
    app = startApp()
  }

  private fun call(function: String, vararg args: Any?) = host.call("Wechat", function, *args)

  private fun register() {
    installWechat(wechatSdkVersion)
    // Succeeds because installWechat runs first; with no WeChat package, registerApp returns
    // false, as registersAndAnswersQueries shows.
    assertEquals(true, call("registerApp", "wx1234567890", ""))
  }

  /**
   * Sends state st1, the default that authResp echoes, so an unmodified answer passes the state
   * check; also returns the promise once the call is made.
   */
  private fun login() = RecordingPromise().also { call("sendAuthRequest", "snsapi_userinfo", "st1", it) }

  /** Starts the app's WXEntryActivity with an intent, as WeChat (or a forger) would. */
  private fun deliver(intent: Intent) = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()

  private fun authResp(errCode: Int, code: String? = "CODE", state: String = "st1") = SendAuth.Resp().also {
    it.errCode = errCode
    it.code = code
    it.state = state
    it.country = "CN"
    it.lang = "zh_CN"
  }

  @Test
  fun registersAndAnswersQueries() {
    assertEquals(false, call("isWXAppInstalled"))
    assertEquals("", call("getApiVersion"))
    assertEquals(false, call("registerApp", "wx1234567890", ""))

    register()
    assertEquals(true, call("isWXAppInstalled"))
    assertEquals(true, call("isWXAppSupportApi"))
    assertEquals(wechatSdkVersion.toString(), call("getApiVersion"))

    // A fresh process holds no client: the saved appId rebuilds it.
    ReflectionHelpers.setStaticField(WechatBridge::class.java, "api", null)
    assertEquals(true, call("isWXAppInstalled"))
  }

  @Test
  fun logsInThroughWechat() {
    register()
    val promise = login()
    val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals("com.tencent.mm", sent.component!!.packageName)
    val req = SendAuth.Req(sent.extras)
    assertEquals("snsapi_userinfo" to "st1", req.scope to req.state)

    val answer = wechatAnswer(authResp(BaseResp.ErrCode.ERR_OK))
    // Checks that the answer's intent resolves to an activity in the manifest, as it must for
    // WeChat to reach the app.
    assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(answer, 0))
    val entry = deliver(answer)
    assertEquals(mapOf("code" to "CODE", "state" to "st1", "country" to "CN", "lang" to "zh_CN"), promise.value)
    assertTrue(entry.isFinishing)
  }

  @Test
  fun loginRejectsBeforeSending() {
    // Order matters: with no registerApp yet, login gives NOT_REGISTERED; after a registerApp that
    // returned false, it reports WECHAT_NOT_INSTALLED instead.
    assertEquals("NOT_REGISTERED", login().code)
    assertEquals(false, call("registerApp", "wx1234567890", ""))
    assertEquals("WECHAT_NOT_INSTALLED", login().code)
    register()
    val first = login()
    // A second login is rejected while the first is pending, and the first is left unrejected.
    assertEquals("AUTH_IN_PROGRESS", login().code)
    assertNull(first.code)
  }

  @Test
  fun loginRejectsWechatsRefusals() {
    register()
    val answers = listOf(
      authResp(BaseResp.ErrCode.ERR_USER_CANCEL) to "USER_CANCEL",
      authResp(BaseResp.ErrCode.ERR_AUTH_DENIED) to "AUTH_DENY",
      authResp(BaseResp.ErrCode.ERR_OK, state = "forged") to "STATE_MISMATCH",
      authResp(BaseResp.ErrCode.ERR_OK, code = "") to "EMPTY_CODE",
      authResp(BaseResp.ErrCode.ERR_COMM).also { it.errStr = "busy" } to "WECHAT_ERROR",
    )
    // Declared outside the loop so that afterwards it holds the last login, the ERR_COMM one whose
    // message is checked.
    var promise = RecordingPromise()
    for ((resp, code) in answers) {
      // Each round needs a new login because each delivered answer settles the one pending before
      // it.
      promise = login()
      deliver(wechatAnswer(resp))
      assertEquals(code, promise.code)
    }
    // The message carries ERR_COMM's code, -1, and the errStr busy.
    assertEquals("微信授权失败（errCode=-1，busy）", promise.message)
  }

  @Test
  fun rejectsCallbackNotFromWechat() {
    register()
    val promise = login()
    // wechatAnswer adds wx_token_key the way WeChat's channel does; without it the callback is
    // rejected as invalid, yet the entry activity still finishes.
    val forged = wechatAnswer(authResp(BaseResp.ErrCode.ERR_OK)).apply { removeExtra("wx_token_key") }
    val entry = deliver(forged)
    assertEquals("INVALID_CALLBACK", promise.code)
    assertTrue(entry.isFinishing)
  }

  @Test
  fun cancelRejectsPendingLogin() {
    register()
    val promise = login()
    call("cancelAuthRequest", "USER_LEFT", "left the page")
    // The code and message given to cancelAuthRequest reach the rejection unchanged.
    assertEquals("USER_LEFT" to "left the page", promise.code to promise.message)
  }

  @Test
  fun sharesWebpageWithScaledThumbnail() {
    register()
    val image = ByteArrayOutputStream().also {
      Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()
    // Port 0 lets the system pick a free loopback port; the handler serves the PNG bytes with
    // their exact length.
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
      createContext("/thumb.png") { exchange ->
        exchange.sendResponseHeaders(200, image.size.toLong())
        exchange.responseBody.use { it.write(image) }
      }
      start()
    }
    val promise = RecordingPromise()
    try {
      share(1, "http://127.0.0.1:${server.address.port}/thumb.png", promise)
      // The thumbnail arrives asynchronously: idling the main looper every 20 ms runs whatever is
      // posted back to it, and the 10-second deadline keeps a failure from hanging the test.
      val deadline = System.currentTimeMillis() + 10_000
      while (!promise.settled && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
      }
    } finally {
      server.stop(0)
    }
    assertTrue(promise.settled && promise.code == null)
    val req = sentShare()
    assertEquals(1, req.scene)
    assertEquals("Title" to "Desc", req.message.title to req.message.description)
    assertEquals("https://example.com/p", (req.message.mediaObject as WXWebpageObject).webpageUrl)
    val thumb = req.message.thumbData
    // 0xFF 0xD8 as signed bytes, the JPEG start-of-image marker, so the PNG was re-encoded.
    assertEquals(listOf<Byte>(-1, -40), thumb.take(2)) // JPEG
    val bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.size)
    // The 400x200 source arrives as 128x64, keeping its 2:1 ratio.
    assertEquals(128 to 64, bitmap.width to bitmap.height)
  }

  @Test
  fun sharesWithoutThumbnailAndRejectsUnknownScene() {
    register()
    val promise = RecordingPromise()
    // A blank URL skips the download, so the promise settles without idling the looper and no
    // thumbData is set.
    share(0, " ", promise)
    assertTrue(promise.settled && promise.code == null)
    val req = sentShare()
    assertEquals(0, req.scene)
    assertNull(req.message.thumbData)

    val invalid = RecordingPromise()
    share(2, null, invalid)
    // Scenes 0 and 1 are accepted above; scene 2 is rejected.
    assertEquals("INVALID_SCENE", invalid.code)
  }

  @Test
  fun checksUniversalLinkAsNotApplicable() {
    val promise = RecordingPromise()
    call("checkUniversalLinkReady", promise)
    assertEquals("not-applicable-on-android", (promise.value as Map<*, *>)["step"])
  }

  @Test
  fun destroyingTheAppCancelsPendingLogin() {
    register()
    val promise = login()
    // Destroying the activity reaches ReactHost.destroy through the delegate, which invalidates
    // each module; the Wechat module's OnDestroy has to reject the pending login.
    app.pause().stop().destroy()
    assertEquals("AUTH_CANCELLED", promise.code)
  }

  /**
   * A fixed title, description and URL fill the arguments ahead of scene, thumbnail and promise,
   * matching what the share assertions expect.
   */
  private fun share(scene: Int, thumbnailUrl: String?, promise: RecordingPromise) =
    call("shareWebpage", "Title", "Desc", "https://example.com/p", scene, thumbnailUrl, promise)

  private fun sentShare() = SendMessageToWX.Req(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.extras)
}
