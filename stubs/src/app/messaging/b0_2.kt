// Stands in for Braze's internal data-flush request under its short name.
package app.messaging

class b0_2(address: String) : i0_2(address, null)
