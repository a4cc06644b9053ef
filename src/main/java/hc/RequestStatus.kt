package hc

/** A content request's status, as ContentRequestFlow reads it: its [state]. */
class RequestStatus(val state: RequestState?)

/** The state a content request is in. */
class RequestState
