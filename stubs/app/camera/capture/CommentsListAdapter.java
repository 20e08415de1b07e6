package app.camera.capture;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.ImmutableImageInfo;

import java.nio.ByteBuffer;

/** Stand-in for CameraX's image proxy over an android.media.Image read from an ImageReader. */
public final class CommentsListAdapter implements ImageProxy {
    private final Image image;
    private final PlaneProxy[] planes;
    private final ImageInfo info;

    public CommentsListAdapter(Image image) {
        this.image = image;
        Image.Plane[] source = image.getPlanes();
        planes = new PlaneProxy[source == null ? 0 : source.length];
        for (int i = 0; i < planes.length; i++) {
            Image.Plane plane = source[i];
            planes[i] = new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return plane.getRowStride();
                }

                @Override
                public int getPixelStride() {
                    return plane.getPixelStride();
                }

                @Override
                public ByteBuffer getBuffer() {
                    return plane.getBuffer();
                }
            };
        }
        info = ImmutableImageInfo.create(TagBundle.emptyBundle(), image.getTimestamp(), 0, new Matrix(), 0);
    }

    @Override
    public void close() {
        image.close();
    }

    @Override
    public Rect getCropRect() {
        return image.getCropRect();
    }

    @Override
    public void setCropRect(Rect rect) {
        image.setCropRect(rect);
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return planes;
    }

    @Override
    public ImageInfo getImageInfo() {
        return info;
    }

    @Override
    public Image getImage() {
        return image;
    }
}
