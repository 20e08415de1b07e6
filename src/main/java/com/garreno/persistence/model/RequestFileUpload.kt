package com.garreno.persistence.model

import java.io.File

/** A file to upload: key names its use (profile, comment), fileName the name it is stored under. */
data class RequestFileUpload(val key: String, val file: File?, val fileName: String? = null, val type: String? = null)
