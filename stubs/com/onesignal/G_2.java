package com.onesignal;

/** Stand-in: callback told when a received push bundle has been processed. */
public interface G_2 {
    void c(H_2 result);
}
