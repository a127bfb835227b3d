/*
 * The six alignments text can take, as enum constants.
 */
package style

enum class TextAlign { Left, Right, Center, Justify, Start, End }
