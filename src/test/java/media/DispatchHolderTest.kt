/*
 * DispatchHolder is built in three ways here, one per test: as a line reader over a pushback deque
 * and a BufferedReader, as a module loader with a root scope, and as an EncoderProfilesProvider
 * wrapper that applies camera quirks.
 */
package media

import android.util.Size
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.EncoderProfilesProxy
import androidx.camera.core.impl.EncoderProfilesProxy.ImmutableEncoderProfilesProxy
import androidx.camera.core.impl.EncoderProfilesProxy.VideoProfileProxy
import androidx.camera.core.impl.Quirks
import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.error.DefinitionOverrideException
import org.koin.dsl.module
import scopes.ScopeTable
import java.io.BufferedReader
import java.io.StringReader
import java.util.ArrayDeque

class DispatchHolderTest {

    @Test
    fun lineReaderServesPushedBackLinesFirstAndSkipsBlankOnes() {
        // The deque holds one pushed-back line; the reader holds blank lines, lines of only
        // whitespace, and the padded lines "  a  " and "\tb".
        val reader = DispatchHolder(ArrayDeque(listOf(" pushed ")), BufferedReader(StringReader("\n  a  \n \n\tb\n\n")))
        // A pushed-back line is returned first and exactly as stored, spaces included.
        assertEquals(" pushed ", reader.nextLine())
        // Lines from the reader are trimmed, and blank or whitespace-only lines are skipped.
        assertEquals("a", reader.nextLine())
        assertEquals("b", reader.nextLine())
        // After "b" only blank lines remain, so nothing is left to serve.
        assertFalse(reader.hasNextLine())
        try {
            reader.nextLine()
            // This AssertionError is not a NoSuchElementException, so the catch below lets it
            // escape and fail the test.
            throw AssertionError("expected NoSuchElementException")
        } catch (expected: NoSuchElementException) {
        }
    }

    @Test
    fun loadModulesIndexesEachModuleOnceWithItsIncludedModules() {
        var eagerCreations = 0
        val included = module { single { "from included" } }
        val top = module {
            includes(included)
            // The count tracks how many times this Int definition is created.
            single(createdAtStart = true) { eagerCreations++; 42 }
        }
        val koin = DispatchHolder(24)
        // top is listed twice, and included is listed once and also pulled in by top, yet the
        // count of 1 below shows the Int single is created only once.
        koin.loadModules(listOf(top, included, top), false, true)
        val rootScope = (koin.primary as ScopeTable).rootScope
        assertEquals("from included", rootScope.get<String>())
        assertEquals(42, rootScope.get<Int>())
        assertEquals(1, eagerCreations)

        val clash = module { single { "second" } }
        try {
            // With false as the second argument, a second String definition is refused with
            // DefinitionOverrideException.
            koin.loadModules(listOf(clash), false, false)
            throw AssertionError("expected DefinitionOverrideException")
        } catch (expected: DefinitionOverrideException) {
        }
        // With true, the same module replaces the earlier String, and the rootScope fetched before
        // now returns "second".
        koin.loadModules(listOf(clash), true, false)
        assertEquals("second", rootScope.get<String>())
    }

    @Test
    fun stretchedVideoQualitiesGetTheirCorrectedResolution() {
        val provider = object : EncoderProfilesProvider {
            // Every quality except 2 has a profile, and getAll builds a new 1920x1080 video
            // profile on each call.
            override fun hasProfile(quality: Int) = quality != 2
            override fun getAll(quality: Int): EncoderProfilesProxy = ImmutableEncoderProfilesProxy.create(
                30, 2, emptyList(),
                listOf(VideoProfileProxy.create(2, "video/avc", 8000000, 30, 1920, 1080, 1, 8, 0, 0))
            )
        }
        // With the stretched-resolution quirk, qualities 4, 5 and 6 get 640x480, 960x720 and
        // 1440x1080, while quality 1 keeps 1920x1080.
        val stretched = DispatchHolder(provider, Quirks(listOf(StretchedVideoResolutionQuirk())))
        val sizes = mapOf(4 to Size(640, 480), 5 to Size(960, 720), 6 to Size(1440, 1080), 1 to Size(1920, 1080))
        for ((quality, size) in sizes) {
            assertEquals(size, stretched.getAll(quality)!!.videoProfiles[0].resolution)
        }
        // hasProfile passes the provider's answer through.
        assertFalse(stretched.hasProfile(2))
        val plain = DispatchHolder(provider, Quirks(emptyList()))
        assertEquals(Size(1920, 1080), plain.getAll(6)!!.videoProfiles[0].resolution)
        // The provider builds a new object on each call, so getting the same instance twice shows
        // that the wrapper caches getAll per quality.
        assertSame(plain.getAll(6), plain.getAll(6))
    }
}
