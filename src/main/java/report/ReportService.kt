package report

import com.garreno.app.api.Api

/** The main screen's way to the API (e.g. checking access to a shared clip). */
class ReportService(val api: Api)
