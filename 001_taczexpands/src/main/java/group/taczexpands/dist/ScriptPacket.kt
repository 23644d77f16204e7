package group.taczexpands.dist

import kotlinx.serialization.Serializable

/** Payload type 1 (JSON): the state of a named signal. */
@Serializable
data class ScriptPacket(val signalName: String, val isActiveA: Boolean, val isActiveB: Boolean)
