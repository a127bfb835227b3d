package app.drarefen

import app.ui.callbacks.InsetsAwareActivity

/**
 * Data source of the phone prompt; keeps the activity on which errors are shown.
 */
class DrareFenModel(val activity: InsetsAwareActivity) : DrareFenDataSource
