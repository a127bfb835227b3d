/*
 * Three modes declared in the order SIGNUP, LOGIN, REOPTIN, so their ordinals run from 0 to 2.
 */
package optin

enum class OptInMode {
    SIGNUP, LOGIN, REOPTIN
}
