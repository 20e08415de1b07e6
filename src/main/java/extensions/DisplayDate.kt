package extensions

import java.text.SimpleDateFormat
import java.util.Locale

/** A server date ("2024-05-31", optionally followed by a time) as the screens show it: "31/05/2024". */
fun String.toDisplayDate(): String {
    val date = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(take(10)) }.getOrNull() ?: return this
    return SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date)
}
