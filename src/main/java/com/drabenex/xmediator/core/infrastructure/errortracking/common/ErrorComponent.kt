/*
 * Names an error source by a label plus the class-name substrings that identify it.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common

class ErrorComponent(val component: String, val terms: Set<String>) {

    companion object {
        val APPLICATION = ErrorComponent(component = "application", terms = emptySet())
    }
}
