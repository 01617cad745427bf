/*
 * Holds one report option: its type code, label and selection flag.
 */
package com.app.conversation.index

data class ReportBO(val type: Int, val text: String, var selected: Boolean = false)
