// Stand-in for React Native's ReleaseLevel (React Native is the host and does not run on a JVM).
package com.facebook.react.common

enum class ReleaseLevel { STABLE }
