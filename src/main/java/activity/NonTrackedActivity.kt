package activity

/** Marks an activity the lifecycle monitor neither counts nor makes current. */
interface NonTrackedActivity
