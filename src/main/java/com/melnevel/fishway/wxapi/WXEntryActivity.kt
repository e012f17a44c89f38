package com.melnevel.fishway.wxapi

import expo.modules.wechat.WechatEntryActivity

/**
 * 微信 SDK 回调入口，处理逻辑由 [WechatEntryActivity] 完成。
 */
class WXEntryActivity : WechatEntryActivity()
