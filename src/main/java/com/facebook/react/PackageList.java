package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import expo.modules.ExpoModulesPackage;

/**
 * The app's autolinking list: the React packages that the app links.
 */
public class PackageList {
    public PackageList(Application application) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
            new ExpoModulesPackage()
        ));
    }
}
