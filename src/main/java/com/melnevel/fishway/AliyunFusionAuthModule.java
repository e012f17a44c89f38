/*
 * Exposes a React Native native module with two promise-based methods; each resolves a map with
 * success set to false and a fixed message, and rejects only if building that map throws.
 */
package com.melnevel.fishway;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class AliyunFusionAuthModule extends ReactContextBaseJavaModule {
    /**
     * Name that getName returns, so JavaScript finds this module under this exact string.
     */
    private static final String MODULE_NAME = "AliyunFusionAuthModule";
    private final ReactApplicationContext reactContext;

    public AliyunFusionAuthModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void initialize(Promise promise) {
        try {
            // The promise resolves rather than rejects here, so JS callers must check the success
            // flag instead of a catch handler.
            WritableMap result = Arguments.createMap();
            result.putBoolean("success", false);
            result.putString("message", "Android平台暂未实现阿里云SDK集成");
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("INITIALIZE_ERROR", e.getMessage(), e);
        }
    }

    @ReactMethod
    public void getPhoneNumber(Promise promise) {
        try {
            WritableMap result = Arguments.createMap();
            result.putBoolean("success", false);
            result.putString("message", "Android平台暂未实现阿里云SDK集成");
            promise.resolve(result);
        } catch (Exception e) {
            // A code distinct from initialize's lets callers tell which call failed.
            promise.reject("GET_PHONE_NUMBER_ERROR", e.getMessage(), e);
        }
    }
}
