package platform

/** Platform-specific text options. */
class PlatformStyle
