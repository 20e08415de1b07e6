package browser

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R

/** Opens a url in the in-app web view; isHtmlLesson tells it the page is a lesson. */
data class CalendarUrlArgs(val url: String, val isHtmlLesson: Boolean) : NavDirections {

    override val actionId: Int
        get() = R.id.action_calendar_url

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("url", this.url)
            result.putBoolean("isHtmlLesson", this.isHtmlLesson)
            return result
        }
}
