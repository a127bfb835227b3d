// Stands in for two minified library types, z0.n_2 and z0.y_2, that app.auth.AuthUtils.configure
// names (a receiver with h(value, flag) and the value it takes); nothing on the class path matches
// them and no code in the tree calls configure.
package z0

interface n_2 {
    fun h(value: y_2, flag: Int)
}

interface y_2
