package activity

/** A lifecycle event with its activity's class, under the name the screen's flows use. */
typealias ActivityEvent = ActivityLifecycleEvent
