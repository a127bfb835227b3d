package app.drarefen

/** The phone prompt's data side (DrareFenModel; updateUser saves the number). */
interface DrareFenDataSource
