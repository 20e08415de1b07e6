/*
 * Declares an activity that adds nothing to MainActivity2's behavior.
 */
package com.garreno.app.ui.pspdf

import app.main.MainActivity2

class PSPDFActivity : MainActivity2()
