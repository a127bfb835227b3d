package com.app.tgtg.model.remote.order

import kotlin.enums.EnumEntries
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads an enum constant by name, ignoring case; a name with no matching constant gives null
 * instead of failing the whole response.
 */
open class LenientEnumSerializer<T : Enum<T>>(private val entries: EnumEntries<T>, name: String) : KSerializer<T?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): T? {
        val name = decoder.decodeString()
        return entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    override fun serialize(encoder: Encoder, value: T?) {
        encoder.encodeString(value?.name ?: "")
    }
}
