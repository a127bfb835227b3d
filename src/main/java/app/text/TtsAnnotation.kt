package app.text

/** A hint for text-to-speech on a range of text. */
abstract class TtsAnnotation
