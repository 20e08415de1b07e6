/*
 * Adds nothing to androidx FileProvider; it inherits that class's content-URI file sharing.
 */
package com.garreno.app.utils

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider()
