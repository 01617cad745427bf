package com.app.conversation.index

/**
 * These argument keys are private to this file, so other classes cannot refer to them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
