// Stand-in for Coil's ImageLoaderFactory in its minified form z5.g (Coil is not on the class
// path): the Application gives the image loader through a().
package z5

interface g {
    fun a(): h_2
}
