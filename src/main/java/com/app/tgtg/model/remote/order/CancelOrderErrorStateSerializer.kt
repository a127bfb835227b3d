package com.app.tgtg.model.remote.order

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads a CancelOrderState by name, ignoring case; a name with no matching constant gives null instead of
 * failing the whole response.
 */
object CancelOrderErrorStateSerializer : KSerializer<CancelOrderState?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CancelOrderErrorStateSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): CancelOrderState? {
        val name = decoder.decodeString()
        return CancelOrderState.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    override fun serialize(encoder: Encoder, value: CancelOrderState?) {
        encoder.encodeString(value?.name ?: "")
    }
}
