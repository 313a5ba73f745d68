/*
 * Implements DelayConfig around one mutable delay value, with a fixed category, code, key and
 * interval list; it hands JSON input to ConfigStore.update and output to JsonEncoder.encode.
 */
package unnamed

import org.json.JSONObject

class DbDelayConfig(@JvmField var delayMillis: Long) : DelayConfig {
    override val category: String
        get() = "sdk_usage"

    override val code: Int
        get() = 23

    override fun getIntervals(): List<Int> {
        // Eight fixed ascending steps starting at zero, built anew on each call.
        return listOf(0, 1000, 10000, 60000, 300000, 1200000, 3600000, 21600000) }

    override val delayKey: String
        get() = "db_delay_interval"

    override val requiredFields: List<String>
        get() = ConfigStore.Companion.requiredFields

    override fun getValue(): Long {
        return delayMillis
    }

    override fun apply(params: JSONObject) {
        ConfigStore.update(this, params)
    }

    override fun toJson(): JSONObject {
        return JsonEncoder.encode(this)
    }
}
