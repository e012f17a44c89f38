package expo.modules;

import java.util.Arrays;
import java.util.List;

import expo.modules.kotlin.modules.Module;

/**
 * The app's Expo autolinking list: the Expo modules that the app links.
 */
public class ExpoModulesPackageList {
    public List<Class<? extends Module>> getModulesList() {
        return Arrays.<Class<? extends Module>>asList(
            expo.modules.wechat.WechatModule.class
        );
    }
}
