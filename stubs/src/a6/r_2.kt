// Stand-in for a Coil decoder in its minified form a6.r_2; a_2 is its Factory, built with the
// flags of its defaulted constructor.
package a6

class r_2 {
    class a_2(val flags: Int)
}
