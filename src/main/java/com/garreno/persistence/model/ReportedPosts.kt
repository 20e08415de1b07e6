package com.garreno.persistence.model

/** Ids the user reported or blocked, kept on the device so their content stays hidden. */
data class ReportedPosts(val ids: ArrayList<Int> = ArrayList())
