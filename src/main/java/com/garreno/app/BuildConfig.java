package com.garreno.app;

/** Build constants, as Android's build would generate them. */
public final class BuildConfig {
    /** Base URL of the backend API; the setting (system property) api.base.url points it at a server. */
    public static final String BASE_API_ENDPOINT = System.getProperty("api.base.url", "http://127.0.0.1:8080/api/v1/");
    public static final String BASE_API_URL = BASE_API_ENDPOINT;
}
