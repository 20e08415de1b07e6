package playback

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory

/** Caches a clip under its URL without the query, so a re-signed URL of the same file hits the cache. */
@OptIn(UnstableApi::class)
class ClipsCacheKeyFactory : CacheKeyFactory {
    override fun buildCacheKey(dataSpec: DataSpec): String =
        dataSpec.key ?: dataSpec.uri.buildUpon().clearQuery().build().toString()
}
