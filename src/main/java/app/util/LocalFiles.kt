package app.util

import java.io.File

/** Whether a cached file still stands at [path] (a blank path never does). */
fun localFileExists(path: String): Boolean = path.isNotBlank() && File(path).exists()
