// Stands in for the Google Pay (play-services-wallet, not served) service proxy: the remote binder
// and the interface descriptor each call's parcel starts with.
package wallet

import android.os.IBinder

class WalletService(val remote: IBinder, val descriptor: String)
