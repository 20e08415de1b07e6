package app.logging

object NoopLogging {
  /**
   * Held in an object, so every disabled-level call returns this same value.
   */
  val noop: a7.f_2 = a7.c_2.a
}
