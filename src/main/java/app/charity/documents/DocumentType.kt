package app.charity.documents

/** Which charity document the documents screen shows: the manifest (DDF) or the pickup document. */
enum class DocumentType {
    DDF,
    PICKUP,
}
