/*
 * Holds no dependencies and no members.
 */
package com.app.conversation.repo

class DiscoveryRepository constructor(


)
