package unnamed

/** The drama content SDK's start result. */
class DPInitEvent(val isSuccess: Boolean)
