package services

/** The app's analytics under the name the session and the Koin definitions use. */
typealias Analytics = analytics.Analytics
