/*
 * How text is decorated: plain, underlined or struck through.
 */
package style

enum class TextDecoration { None, Underline, LineThrough }
