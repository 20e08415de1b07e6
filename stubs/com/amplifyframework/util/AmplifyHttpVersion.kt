package com.amplifyframework.util

/** Stand-in for Amplify's HTTP client probe: tells which OkHttp major version is on the class path. */
object AmplifyHttp {
    enum class Version { OkHttp3, OkHttp4 }

    // okhttp3.OkHttp exists from OkHttp 4 on.
    val availableVersion: Version by lazy {
        try {
            Class.forName("okhttp3.OkHttp")
            Version.OkHttp4
        } catch (e: ClassNotFoundException) {
            Version.OkHttp3
        }
    }
}
