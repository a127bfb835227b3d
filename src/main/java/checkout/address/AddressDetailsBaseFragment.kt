package checkout.address

import androidx.fragment.app.Fragment

/** Base of the address details screens; ManufactureAddressFragment is its only subclass here. */
abstract class AddressDetailsBaseFragment : Fragment()
