package app.status

/** The e-mail confirmation screen's view model, under the name the view-model dispatch resolves. */
typealias RepositoryViewModel = emailconfirmation.EmailConfirmationViewModel
