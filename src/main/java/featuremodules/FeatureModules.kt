package featuremodules

import app.gamification.di.DefinitionDispatcher
import br.com.alvebex.gamification.ranking.viewmodel.RankingViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import rankingrepository.RankingRepository

/** The gamification feature's ranking definitions: its repository and its view model. */
object FeatureModules {
    val dataModule = module { single<RankingRepository> { DefinitionDispatcher(3)(this, it) as RankingRepository } }
    val uiModule = module { viewModel<RankingViewModel> { DefinitionDispatcher(2)(this, it) as RankingViewModel } }
}
