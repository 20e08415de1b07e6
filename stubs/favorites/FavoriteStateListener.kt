// Stand-in: a favourite toggle and the state it shows.
package favorites

class FavoriteStateListener(val state: State) {
    class State(var favorite: Boolean) {
        fun isFavorite(): Boolean = favorite
    }
}
