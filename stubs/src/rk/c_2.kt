// Stand-in for rk.c_2, a minified view type that SoldOutRunnable hands an animate flag to (its
// kind other than 0); no caller in the tree makes one, so only the called member is declared.
package rk

interface c_2 {
    fun c(animate: Boolean)
}
