/*
 * Holds one shared ICommunication, which must be assigned before any read, because reading it
 * earlier throws.
 */
package com.rallabex.hospital.communication

object ICommunicationProxy {

    lateinit var iCommunication: ICommunication
}
