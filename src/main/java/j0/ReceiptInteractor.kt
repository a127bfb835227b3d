package j0

import android.app.Activity

/** The e-mail prompt's screen and the receipt it was opened for; the prompt goes on from them. */
class ReceiptInteractor(val activity: Activity, val receiptId: String?)
