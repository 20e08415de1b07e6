package clips

import br.com.alvebex.clips.ClipsFragment
import br.com.alvebex.clips.viewmodel.ClipsViewModel
import kotlinx.coroutines.flow.FlowCollector
import state.MutableValue

/** Each new current page is reported to the view model, and the page's sent flag starts over. */
class CurrentPageCollector(
    private val fragment: ClipsFragment,
    private val viewModel: ClipsViewModel,
    private val sentFlag: MutableValue<Boolean>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        sentFlag.value = false
        viewModel.onPageChanged(value)
    }
}
