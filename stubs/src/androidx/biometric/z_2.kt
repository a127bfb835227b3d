// Stands in for androidx.biometric's BiometricViewModel under its short name: u is whether the
// fingerprint dialog was dismissed instantly (the served class keeps that flag package-private).
package androidx.biometric

typealias z_2 = BiometricViewModel

var BiometricViewModel.u: Boolean
    get() = isFingerprintDialogDismissedInstantly
    set(value) = setFingerprintDialogDismissedInstantly(value)
