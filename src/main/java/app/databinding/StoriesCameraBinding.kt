package app.databinding

/** The stories camera screen's views, under the name the record-event handler casts them to. */
typealias StoriesCameraBinding = app.binding.FragmentStoriesCameraBinding
