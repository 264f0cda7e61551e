/*
 * Pairs a file with its MIME type string.
 */
package app.ui.screens

import java.io.File

data class PreparedUploadFile(
    val file: File,
    val mimeType: String
)
