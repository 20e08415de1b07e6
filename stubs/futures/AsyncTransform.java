package futures;

import com.google.common.util.concurrent.AsyncFunction;

/** Stand-in for an asynchronous transform step of a future chain; it is Guava's AsyncFunction. */
public interface AsyncTransform extends AsyncFunction {
}
