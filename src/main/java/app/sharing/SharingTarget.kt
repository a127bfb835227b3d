package app.sharing

/** The share buttons of the purchase success screen; a button's tag is its target. */
enum class SharingTarget { FACEBOOK, SNAPCHAT, INSTAGRAM, TWITTER, GENERIC }
