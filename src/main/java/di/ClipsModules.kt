/*
 * Koin modules: one ClipsRepository shared by every lookup, and a ClipsViewModel made per view
 * model owner.
 */
package di

import br.com.alvebex.clips.repository.ClipsRepository
import br.com.alvebex.clips.viewmodel.ClipsViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val clipsDataModule = module { single { ClipsRepository(get()) } }

val clipsViewModelModule = module { viewModel { ClipsViewModel(get()) } }
