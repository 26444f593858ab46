package unnamed

/** A refused request: code is the ModelRequestType ordinal of the request. */
class RequestError(val code: Int, val message: String?)
