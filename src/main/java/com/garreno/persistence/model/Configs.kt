/*
 * Data holders for the remote configs, in which every property is nullable and defaults to null,
 * so a field absent from the data stays null. Configs holds the top-level settings and nests
 * Features, which in turn holds FeatureToggle, PandaConfig and lists of CustomButton. Property
 * names mix snake_case and camelCase, exactly as written. For any Boolean here, null and false are
 * separate values, so each reader decides what a missing flag means.
 */
package com.garreno.persistence.model

/** The app's remote configs, as the server sends them and TokenStorage keeps them under "configs". */
data class Configs(
    var clientname: String? = null,
    var email_contact: String? = null,
    var terms: String? = null,
    var privacy: String? = null,
    var whatsapp: String? = null,
    var whatsapp_msg: String? = null,
    var urlscheme: String? = null,
    var url_signature: String? = null,
    var no_access_img: String? = null,
    var cast_url: String? = null,
    var faq: String? = null,
    var faq_tv: String? = null,
    var automatic_next_lesson: Boolean? = null,
    var prevent_screen_recording: Boolean? = null,
    var button_seen: Boolean? = null,
    var gamification: Boolean? = null,
    var max_downloads: Int? = null,
    var features: Features? = null,
    var register: Boolean? = null,
    var recoveryEmail: Boolean? = null,
    var download_validity_days: Int? = null,
    /** The remote switch that disables the app, with the message shown meanwhile. */
    var app_disabled: Boolean? = null,
    var disabled_msg: String? = null
)

/**
 * Feature switches and texts reached through Configs.features. Its faq and faq_tv are separate
 * fields from the same-named ones on Configs itself, so the two can differ.
 */
data class Features(
    var activation_coupon: ActivationCouponConfig? = null,
    var shorts: FeatureToggle? = null,
    var pandaConfig: PandaConfig? = null,
    var title_rating: String? = null,
    var desc_rating: String? = null,
    var force_rating: Boolean? = null,
    var storiesEnabled: Boolean? = null,
    var enableCommentsPosts: Boolean? = null,
    var enableCommentLessons: Boolean? = null,
    var enable_restart_products: Boolean? = null,
    var enableSubscriptionListProfile: Boolean? = null,
    var enablePurchasesList: Boolean? = null,
    var support_buttons: ArrayList<CustomButton>? = null,
    var profile_buttons: ArrayList<CustomButton>? = null,
    var faq: String? = null,
    var faq_tv: String? = null,
    var contact: String? = null,
    var support_option_1: String? = null,
    var support_option_2: String? = null,
    var enable_comment_option: Boolean? = null
)

/**
 * A feature switch reduced to one nullable flag; the shorts feature is the one read through it.
 */
data class FeatureToggle(var enabled: Boolean? = null)

/** Panda video settings: whether Panda-hosted lessons may be downloaded. */
data class PandaConfig(var enableDownload: Boolean? = null)
