/*
 * Runs one of 29 numbered cases or a default, chosen by kind, on a target and a single argument,
 * so a deferred call can be posted to any Executor as a plain Runnable. Each case casts target and
 * arg to the types it expects and finishes after a short step. Any kind outside 0 to 28 refreshes
 * an access token. Kind 8 posts a kind 9 instance to the encoder's executor, so output-format
 * changes reach the listener on that executor.
 */
package app.dispatch3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.video.internal.BufferProvider;
import androidx.media3.ui.PlayerView;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.category.Category;
import com.amplifyframework.storage.s3.operation.AWSS3StorageDownloadFileOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StoragePathUploadFileOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadFileOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadInputStreamOperation;
import com.amplifyframework.storage.s3.request.AWSS3StorageDownloadFileRequest;
import com.amplifyframework.storage.s3.request.AWSS3StoragePathUploadRequest;
import com.amplifyframework.storage.s3.request.AWSS3StorageUploadRequest;
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2;
import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;

import app.camera.DispatchingCallback;
import app.camera.capture.CaptureSurfaceRequest;
import app.media.util2.MultiRoleHolder;
import fonts.FontCallbackAdapter;
import holders.ValueBox;
import loader.LoadEntry;
import loader.LoaderRegistry;
import loader.LoaderTask;
import loading.UriLoader;
import preview.PreviewSurfaceHolder;
import videoencoder.BufferRequest;
import videoencoder.CodecCallback;
import videoencoder.EncodedChunk;
import videoencoder.EncoderListener;
import videoencoder.FormatConfig;
import videoencoder.ObserverRegistry;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** Lambda-like Runnable that delegates to a target. */
public final class DispatchRunnable2 implements Runnable {
  @Override
  public final void run() {
    switch (kind) {
      // Removes the controller given as arg from the session core reached through the target stub.
      case 0:
        ((SessionStub) target).sessionCore.removeController((ControllerRecord) arg);
        return;
      case 1:
        {
          CodecCallback callback = (CodecCallback) arg;
          // A null callback is rejected before anything is queued. The callback is then wrapped as
          // DispatchRunnable kind 5 and run on the target executor.
          Objects.requireNonNull(callback);
          DispatchRunnable task = new DispatchRunnable(callback, 5);
          ((Executor) target).execute(task);
          return;
        }
      case 2:
        ((androidx.camera.video.internal.encoder.f_2) target).l_2
            .remove((androidx.concurrent.futures.CallbackToFutureAdapter.Completer) arg);
        return;
      case 3:
        ((androidx.camera.video.internal.encoder.f_2) target).m.remove((BufferRequest) arg);
        return;
      case 4:
        ((androidx.camera.core.impl.Observable.Observer) ((Map.Entry) target).getKey()).onNewData((BufferProvider.State) arg);
        return;
      case 5:
        {
          Map observers = ((ObserverRegistry) target).observers;
          androidx.camera.core.impl.Observable.Observer observer = (androidx.camera.core.impl.Observable.Observer) arg;
          // getClass throws NullPointerException for a null observer, so the registry map is never
          // asked to remove null.
          observer.getClass();
          observers.remove(observer);
          return;
        }
      case 6:
        ((androidx.camera.core.impl.Observable.Observer) target).onNewData((BufferProvider.State) arg);
        return;
      case 7:
        {
          androidx.camera.video.internal.encoder.f_2 encoder = ((CodecCallback) target).encoder;
          // Ordinals 1 to 6 report the codec exception through b with code 1 and its message.
          // Ordinals 0, 7 and 8 drop it. Any other ordinal throws IllegalStateException naming the
          // state.
          switch (encoder.t.ordinal()) {
            case 0:
            case 7:
            case 8:
              break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
              {
                Throwable error = (MediaCodec.CodecException) arg;
                encoder.b(1, error.getMessage(), error);
                break;
              }
            default:
              throw new IllegalStateException("Unknown state: " + encoder.t);
          }
          return;
        }
      case 8:
        {
          CodecCallback callback = (CodecCallback) target;
          MediaFormat format = (MediaFormat) arg;
          // After a codec reset, the format change is only logged and is not forwarded.
          if (callback.codecReset) {
            androidx.camera.core.Logger.d(callback.encoder.a, "Receives onOutputFormatChanged after codec is reset.");
          } else {
            switch (callback.encoder.t.ordinal()) {
              case 0:
              case 7:
              case 8:
                break;
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
                {
                  EncoderListener listener;
                  Executor executor;
                  // Both fields are read inside one synchronized block on the encoder's b, and the
                  // post happens after the lock is released.
                  synchronized (callback.encoder.b) {
                    androidx.camera.video.internal.encoder.f_2 encoder = callback.encoder;
                    listener = encoder.r;
                    executor = encoder.s;
                  }
                  try {
                    // Kind 9 wraps the format in a FormatConfig and calls onOutputConfigUpdated on
                    // the listener. Both the success path and the rejection path break out of the
                    // inner switch, so neither reaches the default that throws.
                    executor.execute(new DispatchRunnable2(9, listener, format));
                    break;
                  } catch (RejectedExecutionException e) {
                    androidx.camera.core.Logger.w(callback.encoder.a, "Unable to post to the supplied executor.", e);
                    break;
                  }
                }
              default:
                throw new IllegalStateException("Unknown state: " + callback.encoder.t);
            }
          }
          return;
        }
      case 9:
        {
          MediaFormat format = (MediaFormat) arg;
          FormatConfig config = new FormatConfig(format, 0);
          ((EncoderListener) target).onOutputConfigUpdated(config);
          return;
        }
      case 10:
        {
          EncodedChunk chunk = (EncodedChunk) arg;
          ((EncoderListener) target).onEncodedData(chunk);
          return;
        }
      case 11:
        ((androidx.camera.video.j_2) target).a((Surface) arg);
        return;
      case 12:
        ((FontCallbackAdapter) target).onFontRetrieved((Typeface) arg);
        return;
      case 13:
        {
          ValueBox box = ((LoaderTask) target).state;
          LoadEntry entry = (LoadEntry) arg;
          ((UriLoader) ((LoaderRegistry) box.value).index.loaders.get(entry.key)).cancel(true);
          return;
        }
      case 14:
        {
          UriLoader loader = (UriLoader) target;
          loader.pending = false;
          loader.load((Uri) arg);
          return;
        }
      case 15:
        {
          int ignored = PlayerView.IMAGE_DISPLAY_MODE_FIT;
          PlayerView view = (PlayerView) target;
          Resources resources = view.getResources();
          Bitmap bitmap = (Bitmap) arg;
          // The bitmap is wrapped with the view's resources, so the drawable takes the display
          // density from them.
          BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
          ImageView artwork = view.findViewById(androidx.media3.ui.R.id.exo_image);
          // exo_image may be absent. In that case nothing is drawn, and only the visibility checks
          // below run.
          if (artwork != null) {
            artwork.setImageDrawable(drawable);
            view.requestLayout();
          }
          androidx.media3.common.Player player = view.getPlayer();
          // The artwork and shutter are set to visibility 0 unless a player is attached, reports
          // command 30 available, and has current tracks containing type 2. With no player the
          // condition is true at once, so getCurrentTracks is never called on null.
          if (player == null || !player.isCommandAvailable(30) || !player.getCurrentTracks().containsType(2)) {
            if (artwork != null) {
              artwork.setVisibility(0);
              view.requestLayout();
            }
            View shutter = view.findViewById(androidx.media3.ui.R.id.exo_shutter);
            if (shutter != null) {
              shutter.setVisibility(0);
            }
          }
          return;
        }
      case 16:
        {
          androidx.camera.core.impl.Observable.Observer observer = (androidx.camera.core.impl.Observable.Observer) arg;
          androidx.camera.core.impl.L_2 source = (androidx.camera.core.impl.L_2) target;
          Exception e;
          try {
            // Lets the catch clauses below name these checked exceptions.
            if (false) {
              throw (ExecutionException) null;
            }
            if (false) {
              throw (InterruptedException) null;
            }
            observer.onNewData(source.a.b);
            return;
          } catch (ExecutionException e1) {
            e = e1;
          } catch (InterruptedException e1) {
            e = e1;
          }
          // Either checked exception from reading the source value goes to the observer's onError
          // instead of propagating.
          observer.onError(e);
          return;
        }
      case 17:
        {
          androidx.camera.core.impl.O_2 surface = (androidx.camera.core.impl.O_2) target;
          String stackTrace = (String) arg;
          // Any exception from get leads to an error log with the captured stack trace, then an
          // IllegalArgumentException thrown while holding a. A normal completion returns after the
          // call to e. Neither path falls through into case 18.
          try {
            surface.e.get();
            surface.e(androidx.camera.core.impl.O_2.n.decrementAndGet(), androidx.camera.core.impl.O_2.m.get(),
                "Surface terminated");
            return;
          } catch (Exception e) {
            androidx.camera.core.Logger.e("DeferrableSurface",
                "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
            synchronized (surface.a) {
              Object[] formatArgs = new Object[3];
              Boolean closed = surface.c;
              int useCount = surface.b;
              formatArgs[0] = surface;
              formatArgs[1] = closed;
              formatArgs[2] = useCount;
              String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                  formatArgs);
              throw new IllegalArgumentException(message, e);
            }
          }
        }
      case 18:
        ((androidx.lifecycle.MutableLiveData) ((MultiRoleHolder) target).first).removeObserver((androidx.camera.core.impl.a0_2) arg);
        return;
      case 19:
        {
          androidx.camera.core.impl.b0_2 value = (androidx.camera.core.impl.b0_2) ((androidx.lifecycle.MutableLiveData) ((MultiRoleHolder) target).first)
              .getValue();
          androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = (androidx.concurrent.futures.CallbackToFutureAdapter.Completer) arg;
          // A LiveData that has never been set returns null, so the completer fails with
          // IllegalStateException instead of receiving a value.
          if (value == null) {
            completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
          } else {
            completer.set(value.a);
          }
          return;
        }
      case 20:
        {
          androidx.camera.core.impl.a0_2 observerWrapper = (androidx.camera.core.impl.a0_2) target;
          // Values that arrive after a.get() turns false are dropped without reaching the wrapped
          // observer.
          if (observerWrapper.a.get()) {
            androidx.camera.core.impl.b0_2 value = (androidx.camera.core.impl.b0_2) arg;
            observerWrapper.b.onNewData(value.a);
          }
          return;
        }
      case 21:
        // Scrolls the fragment's list to position 1 only when target is null; any non-null Integer
        // leaves the list as it is.
        if ((Integer) target == null) {
          ((PostDetailFragmentV2) arg).getBinding().recyclerView.scrollToPosition(1);
        }
        return;
      case 22:
        ((androidx.camera.view.d_2) target).a.k0.a((CaptureSurfaceRequest) arg);
        return;
      case 23:
        {
          PreviewSurfaceHolder holder = (PreviewSurfaceHolder) target;
          CaptureSurfaceRequest request = holder.surfaceRequest;
          // This is a reference comparison: the held request is cleared only when arg is that same
          // instance. If the request has since been replaced, the newer one stays in place.
          if (request != null && request == (CaptureSurfaceRequest) arg) {
            holder.surfaceRequest = null;
            holder.pendingSurface = null;
          }
          DispatchingCallback callback = holder.completionCallback;
          // The completion callback is cancelled and dropped whether or not the request matched.
          if (callback != null) {
            callback.cancelAndClear();
            holder.completionCallback = null;
          }
          return;
        }
      case 24:
        ((Category) target).initialize((Context) arg);
        return;
      // Kinds 25 to 28 each pass the request in arg to a static helper of the storage operation
      // given as target.
      case 25:
        {
          AWSS3StorageDownloadFileRequest request = (AWSS3StorageDownloadFileRequest) arg;
          AWSS3StorageDownloadFileOperation.a((AWSS3StorageDownloadFileOperation) target, request);
          return;
        }
      case 26:
        {
          AWSS3StoragePathUploadRequest request = (AWSS3StoragePathUploadRequest) arg;
          AWSS3StoragePathUploadFileOperation.d((AWSS3StoragePathUploadFileOperation) target, request);
          return;
        }
      case 27:
        {
          AWSS3StorageUploadRequest request = (AWSS3StorageUploadRequest) arg;
          AWSS3StorageUploadFileOperation.d((AWSS3StorageUploadFileOperation) target, request);
          return;
        }
      case 28:
        {
          AWSS3StorageUploadRequest request = (AWSS3StorageUploadRequest) arg;
          AWSS3StorageUploadInputStreamOperation.c((AWSS3StorageUploadInputStreamOperation) target, request);
          return;
        }
      // Any kind other than 0 to 28 ends here, so target must be an AccessTokenManager and arg a
      // refresh callback.
      default:
        ((AccessTokenManager) target).refreshCurrentAccessToken((AccessToken.AccessTokenRefreshCallback) arg);
        return;
    }
  }

  /**
   * Selects the case in run; it is fixed at construction.
   */
  public final int kind;

  /**
   * target and arg are stored untyped and cast inside each case, so a wrong pairing only fails
   * when run executes.
   */
  public final Object target;
  public final Object arg;

  public DispatchRunnable2(final int kind, final Object target, final Object arg) {
    this.kind = kind;

    this.target = target;
    this.arg = arg;
  }
}
