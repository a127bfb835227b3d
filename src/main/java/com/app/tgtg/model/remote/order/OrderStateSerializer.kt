package com.app.tgtg.model.remote.order

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads a OrderState by name, ignoring case; a name with no matching constant gives null instead of
 * failing the whole response.
 */
object OrderStateSerializer : KSerializer<OrderState?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OrderStateSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): OrderState? {
        val name = decoder.decodeString()
        return OrderState.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    override fun serialize(encoder: Encoder, value: OrderState?) {
        encoder.encodeString(value?.name ?: "")
    }
}
