/*
 * A one-method interface that takes a FavoritesFragment and returns nothing; implementers supply
 * the behaviour.
 */
package app.favorites;

public interface FavoritesFragmentInjector {
    void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
