/*
 * SharedHelper is one class whose integer mode picks the role it plays. Modes 14 to 17 place
 * children for Compose rows, mode 2 builds OIDC endpoints, mode 6 summarises text preferences, and
 * mode 19 rejects the policy and event calls. Any other mode falls into the else branches, which
 * build STS endpoints, list-preference summaries and default retry policies. Most of the other
 * interface members return fixed values or do nothing. Two pieces of state are shared across
 * instances: the SyncClock statics that initialize sets up once, and the MyDatabase singleton that
 * getDatabase builds on first use. The file-level suppression lets the code call Compose's
 * internal Arrangement placement helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.LayoutDirection
import androidx.datastore.core.CorruptionException
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import authconfig.AuthSchemeConstants
import aws.smithy.kotlin.runtime.client.endpoints.EndpointProviderException
import clock.ClockSource
import collections.ViewFinder
import com.garreno.persistence.repository.local.MyDatabase
import connection.ConnectionProvider
import database.RoomFactory
import endpoints.AuthSchemes
import endpoints.EndpointResolver
import endpoints.EndpointResult
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import layout.HorizontalArrangement
import layout.ScrollBehavior
import lifecycle.ResumableLifecycle
import logging.Logger
import logging.LoggerFactory
import logs.LoggerProvider
import net.Endpoint
import network.HttpConnection
import oidc.OidcParams
import oidcpartitions.OidcPartitions
import org.slf4j.helpers.NOPLogger
import policy.DefaultRetryPolicy
import policy.Event
import policy.EventHandler
import policy.PolicyFactory
import policy.RetryPolicy
import regions.PartitionLookup
import resources.Releasable
import signing.SigningOptions
import snapshots.Snapshot
import state.StateStore
import sts.StsParams
import stspartitions.StsPartitions
import sync.SyncClock

/**
 * mode is fixed at construction and read by every when expression below, so one instance keeps a
 * single role for its whole life.
 */
class SharedHelper(@JvmField val mode: Int) : Cache, HorizontalArrangement, EndpointResolver, LoggerProvider,
    ScrollBehavior, ClockSource, LoggerFactory, ResumableLifecycle, StateStore, PolicyFactory, EventHandler,
    ConnectionProvider, Releasable {
    /**
     * The getter returns null on every read and the setter throws the value away, so headers
     * assigned here are never seen again.
     */
    override var headers: MutableMap<*, *>?
        get() = null
        set(_) {}

    /**
     * The Cache side holds no data: isEmpty is true on every call, and clear and put below do
     * nothing, so a put is never visible to a later read.
     */
    override fun isEmpty(): Boolean
        = true

    override fun clear() {
    }

    override fun put(key: String, value: String) {
    }

    /**
     * These three return constants whatever the input: the minimum is 0, the scale factor is 1,
     * and canScroll is false for any delta.
     */
    override fun getMinValue(): Float
        = 0.0f

    override fun getScaleFactor(): Float
        = 1.0f

    override fun canScroll(delta: Float): Boolean
            = false

    /**
     * The context constructor fixes mode at 8. That value matches no case, so such an instance
     * places children start-aligned, resolves STS endpoints, hands out DefaultRetryPolicy and
     * treats preferences as ListPreference.
     */
    constructor(context: Context) : this(8) {
        val prefName = StringBuilder()
        prefName.append(context.packageName)
        prefName.append("_preferences")
    }

    private fun noOp() {
    }

    private fun ignoreEvent(event: Event) {
    }

    /**
     * Positions depend on mode and layout direction. As an example, take totalSize 100 and sizes
     * [20, 30]. Left packing gives [0, 20] and right packing gives [50, 70]. With reverse set, the
     * children are laid out from the last index, so left gives [30, 0] and right gives [80, 50].
     */
    override fun calculateOuter(
        density: androidx.compose.ui.unit.Density,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray,
    ) {
        when (mode) {
            // Modes 14 and 15 ignore layoutDirection, so these left and right placements stay
            // absolute in right-to-left layouts.
            14 -> Arrangement.placeLeftOrTop(sizes, outPositions, false)
            15 -> Arrangement.placeRightOrBottom(totalSize, sizes, outPositions, false)
            // Mode 16 packs toward the end: to the right in left-to-right layouts, and mirrored to
            // the left with reversed order in right-to-left ones.
            16 -> {
                if (layoutDirection == LayoutDirection.Ltr) {
                    Arrangement.placeRightOrBottom(totalSize, sizes, outPositions, false)
                } else {
                    Arrangement.placeLeftOrTop(sizes, outPositions, true)
                }
            }
            else -> {
                if (layoutDirection == LayoutDirection.Ltr) {
                    Arrangement.placeLeftOrTop(sizes, outPositions, false)
                } else {
                    Arrangement.placeRightOrBottom(totalSize, sizes, outPositions, true)
                }
            }
        }
    }

    /**
     * Returns the given time unchanged, so no offset or unit conversion is applied.
     */
    override fun getElapsed(time: Long): Long
        = time

    /**
     * The outer lock on SyncClock.lock lets only one caller run setup at a time. The inner
     * stateLock guards the initialized flag and startTime.
     */
    override fun initialize() {
        synchronized(SyncClock.lock) {
            val stateLock = SyncClock.stateLock
            synchronized(stateLock) {
                // A second call sees the flag and returns early, so startTime keeps the value from
                // the first call.
                if (SyncClock.initialized) {
                    return
                }
            }
            // This reading is taken outside stateLock but still inside the outer lock, so no other
            // initializer can race it.
            val startTime = SyncClock.currentTime()
            synchronized(stateLock) {
                SystemClock.elapsedRealtime()
                SyncClock.startTime = startTime
                SyncClock.initialized = true
            }
        }
    }

    /**
     * Every logger name gets the same no-op logger, so nothing logged through this factory is
     * recorded.
     */
    override fun getLogger(name: String): Logger
        = NOPLogger.NOP_LOGGER

    override fun createHandle(): Snapshot {
        throw IllegalStateException("not implemented")
    }

    /**
     * The CorruptionException is rethrown as is, so the caller sees the original failure and no
     * replacement value is produced.
     */
    override fun handleCorruption(ex: CorruptionException): Any? {
        throw ex
    }

    /**
     * The cast on params follows mode: OidcParams for mode 2 and StsParams otherwise. A mismatched
     * argument fails with ClassCastException. Throughout, a flag only counts when it equals true
     * or false exactly, so a null flag is never treated as on.
     */
    override suspend fun resolveEndpoint(params: Any): Any {
        return when (mode) {
            2 -> {
                val oidcParams = params as OidcParams
                val factory = Endpoint.factory
                val endpoint = oidcParams.endpoint
                val useDualStack = oidcParams.useDualStack
                val useFips = oidcParams.useFips
                // With no custom endpoint, the host is built from the region's partition. A null
                // region, or a region no partition matches, ends at the Missing Region exception
                // below.
                if (endpoint == null) {
                    val region = oidcParams.region
                    if (region != null) {
                        val partCfg = PartitionLookup.find(region, OidcPartitions.partitions)
                        if (partCfg != null) {
                            val dualStackSuffix = partCfg.dualStackSuffix
                            val supportsDualStack = partCfg.supportsDualStack
                            val supportsFips = partCfg.supportsFips
                            // The checks run in a fixed order: both flags first, then FIPS alone,
                            // then dual-stack alone, then the plain host. Turning on both flags
                            // never falls back to only one of them.
                            if (useFips == true && useDualStack == true) {
                                if (true != supportsFips || true != supportsDualStack) {
                                    throw EndpointProviderException(
                                        "FIPS and DualStack are enabled, but this partition does not support " +
                                                "one or both",
                                    )
                                }
                                return EndpointResult(
                                    com.google.common.base.a_2.f("https://oidc-fips.", region, '.', dualStackSuffix, factory),
                                )
                            }
                            val dnsSuffix = partCfg.dnsSuffix
                            if (useFips == true) {
                                if (supportsFips != true) {
                                    throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS")
                                }
                                return if (partCfg.name == "aws-us-gov") {
                                    EndpointResult(factory.from("https://oidc.$region.amazonaws.com"))
                                } else {
                                    EndpointResult(com.google.common.base.a_2.f("https://oidc-fips.", region, '.', dnsSuffix, factory))
                                }
                            }
                            if (useDualStack == true) {
                                if (true != supportsDualStack) {
                                    throw EndpointProviderException(
                                        "DualStack is enabled but this partition does " +
                                                "not support DualStack",
                                    )
                                }
                                return EndpointResult(
                                    com.google.common.base.a_2.f("https://oidc.", region, '.', dualStackSuffix, factory),
                                )
                            }
                            return EndpointResult(com.google.common.base.a_2.f("https://oidc.", region, '.', dnsSuffix, factory))
                        }
                    }
                    throw EndpointProviderException("Invalid Configuration: Missing Region")
                }
                // A caller-supplied endpoint cannot be combined with FIPS or dual-stack. When the
                // endpoint is accepted, the result is marked with CUSTOM_ENDPOINT.
                if (useFips == true) {
                    throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
                }
                if (useDualStack == true) {
                    throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
                }
                val ep = factory.from(endpoint)
                val builder = com.bumptech.glide.d_2.Z()
                builder.set(AuthSchemeConstants.CUSTOM_ENDPOINT, true)
                EndpointResult(ep, null, builder)
            }
            else -> {
                // STS resolution first tries the global-endpoint path, then region-based hosts,
                // and finally a custom endpoint. Its rules mirror the OIDC branch, with sts and
                // sts-fips hosts.
                val stsParams = params as StsParams
                val partitions = StsPartitions.partitions
                val region = stsParams.region
                val partCfg = PartitionLookup.find(region, partitions)
                val factory = Endpoint.factory
                val endpoint = stsParams.endpoint
                val useDualStack = stsParams.useDualStack
                val useFips = stsParams.useFips
                if (partCfg != null) {
                    // The global path needs a matching partition, useGlobalEndpoint set to true,
                    // no custom endpoint and a non-null region. If any of these is missing,
                    // control drops to the regular resolution below.
                    if (stsParams.useGlobalEndpoint == true && endpoint == null && region != null) {
                        // Legacy regions keep the global endpoint, signed for us-east-1
                        if (useFips == false && useDualStack == false) {
                            if (region == "ap-northeast-1") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "ap-south-1") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "ap-southeast-1") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "ap-southeast-2") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "aws-global") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "ca-central-1") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "eu-central-1") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "eu-north-1") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "eu-west-1") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "eu-west-2") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "eu-west-3") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "sa-east-1") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "us-east-1") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "us-east-2") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "us-west-1") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            if (region == "us-west-2") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            val ep = factory.from("https://sts." + region + "." + partCfg.dnsSuffix)
                            val builder = com.bumptech.glide.d_2.Z()
                            builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", region, false, 17)))
                            return EndpointResult(ep, null, builder)
                        }
                    }
                }
                // This path is reached when the global path did not apply or was not asked for,
                // and it looks the region up again in the same STS partitions.
                if (endpoint == null) {
                    if (region != null) {
                        val regionCfg = PartitionLookup.find(region, partitions)
                        if (regionCfg != null) {
                            val dualStackSuffix = regionCfg.dualStackSuffix
                            val supportsDualStack = regionCfg.supportsDualStack
                            val supportsFips = regionCfg.supportsFips
                            if (useFips == true && useDualStack == true) {
                                if (true != supportsFips || true != supportsDualStack) {
                                    throw EndpointProviderException(
                                        "FIPS and DualStack are enabled, but this partition does not support " +
                                                "one or both",
                                    )
                                }
                                return EndpointResult(
                                    com.google.common.base.a_2.f("https://sts-fips.", region, '.', dualStackSuffix, factory),
                                )
                            }
                            val dnsSuffix = regionCfg.dnsSuffix
                            if (useFips == true) {
                                if (supportsFips != true) {
                                    throw EndpointProviderException("FIPS is enabled but this partition does not support FIPS")
                                }
                                return if (regionCfg.name == "aws-us-gov") {
                                    EndpointResult(factory.from("https://sts.$region.amazonaws.com"))
                                } else {
                                    EndpointResult(com.google.common.base.a_2.f("https://sts-fips.", region, '.', dnsSuffix, factory))
                                }
                            }
                            if (useDualStack == true) {
                                if (true != supportsDualStack) {
                                    throw EndpointProviderException(
                                        "DualStack is enabled but this partition does " +
                                                "not support DualStack",
                                    )
                                }
                                return EndpointResult(
                                    com.google.common.base.a_2.f("https://sts.", region, '.', dualStackSuffix, factory),
                                )
                            }
                            // aws-global maps to the shared host signed for us-east-1 even without
                            // useGlobalEndpoint. This check comes after the FIPS and dual-stack
                            // checks, so those flags still take precedence for that region.
                            if (region == "aws-global") {
                                val ep = factory.from("https://sts.amazonaws.com")
                                val builder = com.bumptech.glide.d_2.Z()
                                builder.set(AuthSchemes.SCHEMES_KEY, ViewFinder.listOf(SigningOptions.create(false, "sts", "us-east-1", false, 17)))
                                return EndpointResult(ep, null, builder)
                            }
                            return EndpointResult(com.google.common.base.a_2.f("https://sts.", region, '.', dnsSuffix, factory))
                        }
                    }
                    throw EndpointProviderException("Invalid Configuration: Missing Region")
                }
                // useGlobalEndpoint has no effect once a custom endpoint is set, and FIPS or
                // dual-stack still make the call fail.
                if (useFips == true) {
                    throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
                }
                if (useDualStack == true) {
                    throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
                }
                val ep = factory.from(endpoint)
                val builder = com.bumptech.glide.d_2.Z()
                builder.set(AuthSchemeConstants.CUSTOM_ENDPOINT, true)
                EndpointResult(ep, null, builder)
            }
        }
    }

    /**
     * id and type are ignored. Each call outside mode 19 returns a new DefaultRetryPolicy, so no
     * state is shared between the policies handed out.
     */
    override fun createPolicy(id: Int, type: Int): RetryPolicy {
        when (mode) {
            19 -> throw UnsupportedOperationException()
            else -> return DefaultRetryPolicy()
        }
    }

    /**
     * Mode 19 throws here and in handleEvent. Every other mode returns without doing anything, so
     * finishing or sending events has no effect.
     */
    override fun finish() {
        when (mode) {
            19 -> throw UnsupportedOperationException()
            else -> {
            }
        }
    }

    override fun handleEvent(event: Event) {
        when (mode) {
            19 -> throw UnsupportedOperationException()
            else -> {
            }
        }
    }

    /**
     * Throws on every call, whatever minValue is.
     */
    override fun supportsScale(minValue: Float): Boolean
        = throw IllegalStateException("not implemented")

    /**
     * None of these lifecycle callbacks does anything, so their order and repeated calls make no
     * difference.
     */
    override fun onStop() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun checkpoint() {
    }

    /**
     * The labels name the placements that calculateOuter uses for modes 14 to 17. Other modes use
     * the default Object text.
     */
    override fun toString(): String =
        when (mode) {
            14 -> "AbsoluteArrangement#Left"
            15 -> "AbsoluteArrangement#Right"
            16 -> "Arrangement#End"
            17 -> "Arrangement#Start"
            else -> super.toString()
        }

    /**
     * This works the same in every mode. The builder is given the application context, so the
     * singleton never holds the caller's context. Both the check and the return run under the
     * MyDatabase.Companion lock, so concurrent first calls build only one database.
     */
    fun getDatabase(context: Context): MyDatabase {
        synchronized(MyDatabase.Companion) {
        if (MyDatabase.instance == null) {
            val applicationContext = context.applicationContext
            val builder = RoomFactory.databaseBuilder(applicationContext, MyDatabase::class.java, "database.db")
            // Only these two migrations are registered, and the two flags below are set before
            // build, because they shape how the built database handles schema versions.
            builder.addMigrations(MyDatabase.migration1, MyDatabase.migration2)
            builder.requireMigration = false
            builder.allowDestructiveMigrationOnDowngrade = true
            MyDatabase.instance = builder.build() as MyDatabase
        }
        return MyDatabase.instance as MyDatabase
        }
    }

    /**
     * Mode 6 casts the preference to EditTextPreference and every other mode casts it to
     * ListPreference, so a mismatched type fails with ClassCastException. TextUtils.isEmpty treats
     * null and an empty string alike, and in both cases the summary comes from the string resource
     * read through the preference's own context.
     */
    fun provideSummary(preference: Preference): CharSequence? =
        when (mode) {
            6 -> {
                val editText = preference as EditTextPreference
                if (TextUtils.isEmpty(editText.text)) editText.context.getString(2132018192) else editText.text
            }
            else -> {
                val listPreference = preference as ListPreference
                if (TextUtils.isEmpty(listPreference.entry)) {
                    listPreference.context.getString(2132018192)
                } else {
                    listPreference.entry
                }
            }
        }

    companion object {

        /**
         * fc and sc start as null and are exposed to Java as static fields on SharedHelper, so any
         * code can read or replace them without synchronization.
         */
        @JvmField
        var fc: SharedHelper? = null

        @JvmField
        var sc: SharedHelper? = null

        /**
         * A malformed url throws MalformedURLException, which is an IOException. A URL that does
         * not open an HttpURLConnection fails the cast with ClassCastException. connect does
         * network I/O, so on Android it cannot run on the main thread. The connection is returned
         * already connected and is not disconnected here.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openConnection(url: String): HttpConnection {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return HttpConnection(connection)
        }
    }
}
