package app.messaging

/** The card-tokenize callback of the CVC entry under its short name: BraintreeCallback(methods, fragment). */
typealias g7_2 = BraintreeCallback
