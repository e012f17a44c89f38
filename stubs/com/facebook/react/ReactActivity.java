// Stand-in for React Native's ReactActivity (React Native is the host and does not run on a JVM): it
// creates its delegate through createReactActivityDelegate(), hands onCreate and onDestroy to it, and
// sends a back press to invokeDefaultOnBackPressed(), whose default finishes the activity.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
    private ReactActivityDelegate delegate;

    protected abstract String getMainComponentName();

    protected abstract ReactActivityDelegate createReactActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = createReactActivityDelegate();
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        invokeDefaultOnBackPressed();
    }

    public void invokeDefaultOnBackPressed() {
        finish();
    }
}
