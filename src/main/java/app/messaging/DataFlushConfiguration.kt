package app.messaging

import android.content.Context
import configuration.ConfigurationProvider

/**
 * Intervals are configured in whole seconds and converted to milliseconds. Multiplying by 1000L
 * widens to Long first, so large values cannot overflow Int. A configured 45 gives 45,000 ms.
 */
internal class DataFlushConfiguration(context: Context) : ConfigurationProvider(context) {

    /**
     * Returns the flush interval in milliseconds for great network conditions, defaults to 10 seconds.
     *
     * Read on each access.
     */
    val flushIntervalGreatNetwork: Long
        get() = getIntValue(BRAZE_DATA_FLUSH_INTERVAL_GREAT_NETWORK_KEY, 10) * 1000L

    /**
     * Returns the flush interval in milliseconds for good network conditions, defaults to 30 seconds.
     *
     * Read on each access.
     */
    val flushIntervalGoodNetwork: Long
        get() = getIntValue(BRAZE_DATA_FLUSH_INTERVAL_GOOD_NETWORK_KEY, 30) * 1000L

    /**
     * Returns the flush interval in milliseconds for bad network conditions, defaults to 60 seconds.
     *
     * Read on each access.
     */
    val flushIntervalBadNetwork: Long
        get() = getIntValue(BRAZE_DATA_FLUSH_INTERVAL_BAD_NETWORK_KEY, 60) * 1000L

    /**
     * Renaming a key changes which configured value is read.
     */
    companion object {
        const val BRAZE_DATA_FLUSH_INTERVAL_GREAT_NETWORK_KEY = "com_braze_data_flush_interval_great_network"

        const val BRAZE_DATA_FLUSH_INTERVAL_GOOD_NETWORK_KEY = "com_braze_data_flush_interval_good_network"

        const val BRAZE_DATA_FLUSH_INTERVAL_BAD_NETWORK_KEY = "com_braze_data_flush_interval_bad_network"
    }
}
