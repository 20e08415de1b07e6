/*
 * Extension on the smithy HTTP engine config builder that sets an OkHttp4 engine only when
 * AmplifyHttp reports that version available.
 */
package com.amplifyframework.util

import aws.smithy.kotlin.runtime.http.engine.okhttp4.OkHttp4Engine
import com.amplifyframework.annotations.InternalAmplifyApi
import aws.smithy.kotlin.runtime.http.config.HttpEngineConfig.Builder as EngineConfigBuilder

@InternalAmplifyApi
fun EngineConfigBuilder.setHttpEngine() {
    if (AmplifyHttp.availableVersion == AmplifyHttp.Version.OkHttp4) {
        httpClient = OkHttp4Engine()
    }
}
