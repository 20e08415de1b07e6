/*
 * Serves as the Koin definition function for the gamification objects. Each instance carries a
 * fixed id, and invoke builds the matching object from one dependency taken from the scope with no
 * qualifier or parameters. The chains are Api to GamificationApi to RulesViewModel, and Api to
 * RankingRepository to RankingViewModel. Any id other than 0, 1 or 2 builds a RankingRepository.
 */
package app.gamification.di

import br.com.alvebex.gamification.ranking.viewmodel.RankingViewModel
import br.com.alvebex.gamification.rules.viewModel.RulesViewModel
import com.garreno.app.api.Api
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import rankingrepository.RankingRepository
import rulesrepository.GamificationApi

// Creates the instance for the definition selected by id.
class DefinitionDispatcher(@JvmField val id: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (id) {
            0 -> GamificationApi(scope.get(Api::class, null, null) as Api)
            1 ->
                RulesViewModel(
                    scope.get(
                        GamificationApi::class,
                        null,
                        null,
                    ) as GamificationApi,
                )

            2 ->
                RankingViewModel(
                    scope.get(
                        RankingRepository::class,
                        null,
                        null,
                    ) as RankingRepository,
                )

            else -> RankingRepository(scope.get(Api::class, null, null) as Api)
        }
    }
}
