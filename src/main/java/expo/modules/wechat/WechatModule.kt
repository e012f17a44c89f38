/*
 * Exposes WeChat Open SDK features to JavaScript as the "Wechat" module: install and API-level
 * checks, app registration, login authorization and webpage sharing. Every call gets the SDK
 * handle from WechatBridge.obtainApi; when that is null, checks return false or an empty string
 * and requests reject with NOT_REGISTERED. Login hands its promise to WechatBridge.beginAuth and
 * does not settle it here on success. Sharing settles its own promise after sendReq, first
 * downloading an optional thumbnail on a worker thread and posting the send back to the main
 * looper.
 */
package expo.modules.wechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class WechatModule : Module() {
  // 缩略图下载线程池
  private val thumbnailExecutor = Executors.newCachedThreadPool()
  /**
   * Lets the thumbnail path return to the main thread, so sendShare and promise settlement never
   * run on the download thread.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  override fun definition() = ModuleDefinition {
    // 创建时挂载 WechatBridge，销毁时取消进行中的授权
    OnCreate { appContext.reactContext?.let { WechatBridge.attach(it) } }
    OnDestroy { WechatBridge.cancelPendingAuth() }
    Name("Wechat")

    // 微信是否安装
    SyncFunction("isWXAppInstalled") {
      WechatBridge.obtainApi(appContext.reactContext)?.isWXAppInstalled ?: false
    }

    // 微信开放平台 API 能力版本号；> 0 代表支持 OpenAPI
    SyncFunction("isWXAppSupportApi") {
      (WechatBridge.obtainApi(appContext.reactContext)?.wxAppSupportAPI ?: 0) > 0
    }

    // 微信 App 支持的 API 版本号（十进制字符串形式）
    SyncFunction("getApiVersion") {
      WechatBridge.obtainApi(appContext.reactContext)?.wxAppSupportAPI?.toString() ?: ""
    }

    // 注册微信 SDK，返回注册结果
    SyncFunction("registerApp") { appId: String, _: String ->
      val ctx = appContext.reactContext ?: throw Exceptions.ReactContextLost()
      // The second JavaScript argument is ignored; only appId is passed to the bridge.
      WechatBridge.registerApp(ctx, appId)
    }

    // 发起微信登录授权
    AsyncFunction("sendAuthRequest") { scope: String, state: String, promise: Promise ->
      val api = WechatBridge.obtainApi(appContext.reactContext)
      if (api == null) {
        promise.reject("NOT_REGISTERED", "微信 SDK 尚未注册，请先调用 registerApp", null)
        return@AsyncFunction
      }
      if (!api.isWXAppInstalled) {
        promise.reject("WECHAT_NOT_INSTALLED", "未安装微信，无法使用微信登录", null)
        return@AsyncFunction
      }
      // Only one authorization may be pending; a second call rejects instead of replacing the
      // stored promise.
      if (WechatBridge.hasPendingAuth()) {
        promise.reject("AUTH_IN_PROGRESS", "已有微信登录请求正在进行中", null)
        return@AsyncFunction
      }
      // The promise is stored before sendReq, so a failed send can end it through
      // cancelPendingAuth with SEND_FAILED.
      WechatBridge.beginAuth(promise, state)
      val req = SendAuth.Req().apply {
        this.scope = scope
        this.state = state
      }
      if (!api.sendReq(req)) {
        WechatBridge.cancelPendingAuth("SEND_FAILED", "调起微信失败，请确认已正确安装微信")
      }
    }

    // 取消正在进行中的微信授权请求
    Function("cancelAuthRequest") { code: String, message: String ->
      WechatBridge.cancelPendingAuth(code, message)
    }

    // 分享网页消息到微信会话或朋友圈
    // thumbnailUrl 可为空；非空时先下载缩略图再发送
    AsyncFunction("shareWebpage") { title: String, description: String, pageUrl: String, scene: Int, thumbnailUrl: String?, promise: Promise ->
      val api = WechatBridge.obtainApi(appContext.reactContext)
      if (api == null) {
        promise.reject("NOT_REGISTERED", "微信 SDK 尚未注册，请先调用 registerApp", null)
        return@AsyncFunction
      }
      if (!api.isWXAppInstalled) {
        promise.reject("WECHAT_NOT_INSTALLED", "未安装微信，无法分享", null)
        return@AsyncFunction
      }
      // 运行期校验 scene：0 为会话，1 为朋友圈
      if (scene != SendMessageToWX.Req.WXSceneSession && scene != SendMessageToWX.Req.WXSceneTimeline) {
        promise.reject("INVALID_SCENE", "无效的微信分享场景", null)
        return@AsyncFunction
      }

      // Local helper shared by both branches below; it truncates title and description to the SDK
      // limits and resolves null as soon as sendReq returns true.
      fun sendShare(thumbData: ByteArray?) {
        val webpage = WXWebpageObject().apply { webpageUrl = pageUrl }
        val msg = WXMediaMessage(webpage).apply {
          this.title = title.take(WXMediaMessage.TITLE_LENGTH_LIMIT)
          this.description = description.take(WXMediaMessage.DESCRIPTION_LENGTH_LIMIT)
          this.thumbData = thumbData
        }
        val req = SendMessageToWX.Req().apply {
          // Millisecond timestamp makes the transaction id differ between shares sent at different
          // times.
          transaction = "sampleapp_webpage_${System.currentTimeMillis()}"
          message = msg
          this.scene = scene
        }
        if (!api.sendReq(req)) {
          promise.reject("SEND_FAILED", "调起微信分享失败，请稍后重试", null)
        } else {
          promise.resolve(null)
        }
      }

      // Null, empty or whitespace-only URLs skip the download and send synchronously on the
      // calling thread.
      if (thumbnailUrl.isNullOrBlank()) {
        sendShare(null)
      } else {
        thumbnailExecutor.execute {
          val thumb = downloadThumbnail(thumbnailUrl)
          // A null thumb still shares, just without an image.
          mainHandler.post { sendShare(thumb) }
        }
      }
      // 缩略图路径：本函数立即返回，promise 在主线程回调中结算
    }

    // 检测 Universal Link 配置就绪性；Android 端不适用，固定返回成功
    AsyncFunction("checkUniversalLinkReady") { promise: Promise ->
      promise.resolve(
        mapOf(
          "success" to true,
          "errorInfo" to "",
          "suggestion" to "",
          "step" to "not-applicable-on-android"
        )
      )
    }
  }

  /**
   * 下载缩略图，缩放到最长边不超过 128 并以 JPEG 压缩；结果超过 32KB 时返回 null。
   * 失败（网络/解码/超限）均返回 null，由上层以无缩略图降级发送。
   * 在 thumbnailExecutor 工作线程上调用。
   */
  private fun downloadThumbnail(rawUrl: String): ByteArray? {
    return try {
      // A URL whose connection is not HTTP(S), such as file:, yields null.
      val conn = URL(rawUrl).openConnection() as? HttpURLConnection ?: return null
      conn.connectTimeout = 5000
      conn.readTimeout = 5000
      conn.instanceFollowRedirects = true
      conn.useCaches = true
      conn.connect()
      // The finally block disconnects even when a non-2xx response returns null early.
      val raw = try {
        if (conn.responseCode !in 200..299) {
          return null
        }
        conn.inputStream.use { it.readBytes() }
      } finally {
        conn.disconnect()
      }

      val original = BitmapFactory.decodeByteArray(raw, 0, raw.size) ?: return null
      val maxSide = maxOf(original.width, original.height)
      val targetSide = 128
      // Scales so the longest side becomes 128, e.g. 1024x512 gives ratio 0.125 and 128x64;
      // coerceAtLeast(1) keeps 2000x5 from reaching 128x0 by making it 128x1.
      val scaled = if (maxSide > targetSide) {
        val ratio = targetSide.toFloat() / maxSide
        val w = (original.width * ratio).toInt().coerceAtLeast(1)
        val h = (original.height * ratio).toInt().coerceAtLeast(1)
        Bitmap.createScaledBitmap(original, w, h, true)
      } else {
        original
      }
      val out = ByteArrayOutputStream()
      scaled.compress(Bitmap.CompressFormat.JPEG, 70, out)
      // Recycle the scaled copy only when it is a separate bitmap, so original is not recycled
      // twice.
      if (scaled !== original) scaled.recycle()
      original.recycle()
      val bytes = out.toByteArray()
      // 32768 bytes is the 32KB cap; quality stays at 70 with no retry, so larger results are
      // dropped.
      if (bytes.size > 32768) null else bytes
    } catch (e: Exception) {
      // Malformed URLs, five-second timeouts, read errors and decode failures all end here as
      // null.
      null
    }
  }
}
