package ml.alio.frame.common

/**
 * 键值对，配置值以 JSON {"key":..,"value":..} 保存
 */
data class Pair<K, V>(
    var key: K? = null,
    var value: V? = null
)
