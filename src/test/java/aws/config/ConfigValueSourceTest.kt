/*
 * Checks that a ConfigValueSource of kind 1 reads the region from the aws.region system property;
 * resolve suspends, so runBlocking waits for it.
 */
package aws.config

import aws.smithy.kotlin.runtime.util.PlatformProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ConfigValueSourceTest {
    @Test
    fun nonZeroKindReadsRegionSystemProperty() {
        System.setProperty("aws.region", "eu-west-1")
        try {
            assertEquals("eu-west-1", runBlocking { ConfigValueSource(PlatformProvider.System, 1).resolve() })
        } finally {
            // In finally, so the property never leaks into other tests.
            System.clearProperty("aws.region")
        }
    }
}
