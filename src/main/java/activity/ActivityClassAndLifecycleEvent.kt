package activity

/** A lifecycle event with its activity's class, under the name the content bundle uses. */
typealias ActivityClassAndLifecycleEvent = ActivityLifecycleEvent
