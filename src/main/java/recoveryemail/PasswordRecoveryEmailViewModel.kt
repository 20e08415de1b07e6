package recoveryemail

import androidx.lifecycle.ViewModel
import com.garreno.app.repository.AuthRepository

/** The recovery-by-e-mail screen's view model, as Koin registers it; the screen itself only navigates on. */
class PasswordRecoveryEmailViewModel(val repository: AuthRepository) : ViewModel()
