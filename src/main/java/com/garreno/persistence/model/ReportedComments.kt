package com.garreno.persistence.model

/** Ids of the comments the user reported, kept on the device so they stay hidden. */
data class ReportedComments(val ids: ArrayList<Int> = ArrayList())
