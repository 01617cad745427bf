// Stand-in for the Koin 2.0/2.1 org.koin.core.KoinComponent and org.koin.core.get (org.koin artifacts are not
// served by the registry): they name the served Koin 2.2.3 org.koin.core.component ones.
package org.koin.core

import org.koin.core.component.get as koinGet

typealias KoinComponent = org.koin.core.component.KoinComponent

/**
 * No qualifier or parameters, unlike Koin 2.0's get.
 */
inline fun <reified T : Any> KoinComponent.get(): T = koinGet()
