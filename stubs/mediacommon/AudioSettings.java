package mediacommon;

import android.os.Bundle;

import androidx.media3.common.AudioAttributes;

/** Stand-in for a player's audio settings: holds media3's AudioAttributes. */
public final class AudioSettings {
    public final AudioAttributes attributes;

    public AudioSettings(AudioAttributes attributes) {
        this.attributes = attributes;
    }

    public Bundle toBundle() {
        return attributes.toBundle();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final AudioAttributes.Builder builder = new AudioAttributes.Builder();

        /**
         * No setters are exposed here, so build always gives media3's default AudioAttributes.
         */
        public AudioSettings build() {
            return new AudioSettings(builder.build());
        }
    }
}
