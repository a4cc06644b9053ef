package lifecycle

/** The names the composition root uses for classes that live under their canonical names. */
typealias ActivityResultEvent = activity.ActivityResult
