package app.media.util2;

import java.util.ArrayList;

/** As the frame lookup uses it: the list of time entries. */
public class IncludedToolbarBinding {
    public final ArrayList<Object> entries = new ArrayList<>();
}
