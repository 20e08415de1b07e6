/*
 * Makes community.FavoriteStateListener reachable from the posts package under the same name.
 */
package posts

typealias FavoriteStateListener = community.FavoriteStateListener
