package app.media.util2;

/** Options for one still capture (where and how the picture is saved), passed on to the image capture. */
public class CredentialsBuilder {
}
