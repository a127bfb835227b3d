/*
 * Wraps one untyped delegate, and each method casts it on every call to the type that method
 * needs: an id counter, nested float maps, a registry map, a measurement service, a connection
 * pool or a list of point keyframes. The constructor used decides which of these the delegate is,
 * so only the methods that match it work, and the rest throw ClassCastException. As a Lottie
 * AnimatableValue, it builds point or path animations from its keyframes.
 */
package app.metrics

import android.graphics.PointF
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import com.airbnb.lottie.model.animatable.AnimatableValue
import com.airbnb.lottie.value.Keyframe
import app.measurement.service.MeasurementRuntime as MeasurementService
import app.measurement.service.ServiceOwner
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation
import okhttp3.internal.connection.RealConnectionPool
import records.Record
import records.RecordSink
import registry.RegistryEntry
import okhttp3.internal.concurrent.TaskRunner
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class MetricsHolder(val delegate: Any) : AnimatableValue<PointF, PointF>, RecordSink {

    // Gives every record without an id (-1) a fresh negative one.
    fun assignIds(list: List<*>): List<*> {
        val size = list.size
        for (i in 0 until size) {
            val record = list[i] as Record
            if (record.id == -1L) {
                // With the kind-6 counter starting at -2, successive records get -3, -4 and so on,
                // so no new id equals the -1 marker; the list is changed in place.
                record.id = (delegate as AtomicLong).decrementAndGet()
            }
        }
        return list
    }

    fun firstValue(key: String, owner: Any?): Float {
        val maps = delegate as HashMap<Any?, HashMap<String, FloatArray>?>
        // Returns NaN when the owner, the key or a non-empty array is missing; for example, an
        // owner mapped to {"x": [2.5, 1.0]} gives 2.5 for "x".
        if (!maps.containsKey(owner)) return Float.NaN
        val map = maps[owner]
        if (map != null && map.containsKey(key)) {
            val floatArray = map[key] ?: return Float.NaN
            if (floatArray.isNotEmpty()) return floatArray[0]
        }
        return Float.NaN
    }

    fun put(key: String, value: RegistryEntry) {
        val delegate = delegate as MutableMap<String, RegistryEntry>
        delegate[key] = value
    }

    fun sendMessage(
        isService: Boolean,
        isNative: Boolean,
        args: List<*>,
        message: String,
        level: Int
    ) {
        val owner = delegate as ServiceOwner
        val logger = (owner.service as MeasurementService).logger
        MeasurementService.ensureInitialized(logger)
        // Levels 1, 2, 4 and 5 pick their own channels, and 2 and 5 are split first by service,
        // then by native; level 3 and any other value go to the default channel.
        val channel = when (level - 1) {
            0 -> logger.levelOneChannel
            1 -> if (isService) {
                logger.levelTwoServiceChannel
            } else if (!isNative) {
                logger.levelTwoNonNativeChannel
            } else {
                logger.levelTwoChannel
            }
            3 -> logger.levelFourChannel
            4 -> if (isService) {
                logger.levelFiveServiceChannel
            } else if (!isNative) {
                logger.levelFiveNonNativeChannel
            } else {
                logger.levelFiveChannel
            }
            else -> logger.defaultChannel
        }
        // One to three arguments use the typed writers; with none or more than three, only the
        // message is written.
        when (args.size) {
            1 -> channel.writeArg(message, args[0])
            2 -> channel.writeArgPair(args[0], args[1], message)
            3 -> channel.writeArgTriple(message, args[0], args[1], args[2])
            else -> channel.write(message)
        }
    }

    val isEnabled: Boolean
        get() {
            val holder = delegate as MeasurementService
            // True only when no config value is set and the logger's tag is loggable at level 3,
            // Android's DEBUG.
            if (TextUtils.isEmpty(holder.configValue)) {
                val logger = holder.logger
                MeasurementService.ensureInitialized(logger)
                if (Log.isLoggable(logger.logTag(), 3)) {
                    return true
                }
            }
            return false
        }

    override fun createAnimation(): BaseKeyframeAnimation<PointF, PointF> {
        val keyframes = delegate as List<Keyframe<PointF>>
        // The first keyframe decides: a static one gives a point animation, otherwise a path
        // animation is built; an empty list throws.
        return if (keyframes[0].isStatic) PointKeyframeAnimation(keyframes) else PathKeyframeAnimation(keyframes)
    }

    override fun getKeyframes(): List<Keyframe<PointF>> {
        return delegate as List<Keyframe<PointF>>
    }

    override fun isStatic(): Boolean {
        val keyframes = delegate as List<*>
        // Static only for exactly one static keyframe, so an empty or longer list is never static.
        return keyframes.size == 1 && (keyframes[0] as Keyframe<*>).isStatic
    }

    constructor(service: MeasurementService) : this(service as Any)

    /**
     * Kind 6 gives the id counter, kind 8 a connection pool with okhttp's default sizes, and any
     * other kind an empty HashMap.
     */
    constructor(kind: Int, flags: Int) : this(
        when (kind) {
            6 -> AtomicLong(-2L)
            8 -> RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES)
            else -> HashMap<Any?, Any?>()
        }
    )

    constructor(expectedSize: Int) : this(
        LinkedHashMap<Any?, Any?>(
            if (expectedSize < 3) {
                expectedSize + 1
            } else if (expectedSize < 1073741824) {
                (expectedSize / 0.75f + 1.0f).toInt()
            } else {
                Int.MAX_VALUE
            }
        )
    )

    constructor(group: ViewGroup) : this(group.overlay)

    // okhttp's default pool size and keep-alive (5 connections, 5 units).
    constructor(timeUnit: TimeUnit) : this(RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, timeUnit))
}
