package unnamed

import java.text.SimpleDateFormat
import java.util.Date

/**
 * yyyy-MM-dd HH:mm:ss
 */
fun Date.formatYMHHMS(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(this)

/**
 * yyyy-MM-dd HH:mm:ss
 */
@JvmName("formatYMHHMSOf")
fun formatYMHHMS(d: Date): String = d.formatYMHHMS()
