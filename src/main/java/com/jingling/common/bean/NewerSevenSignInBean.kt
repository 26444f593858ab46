package com.jingling.common.bean

/** The seven-day sign-in: each day's reward and the days signed so far. */
class NewerSevenSignInBean(val rewards: List<String>, val signedDays: Int)
