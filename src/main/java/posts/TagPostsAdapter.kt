/*
 * Lets the posts package use community's PostAdapter and TagPostViewHolder under these names.
 */
package posts

typealias TagPostsAdapter = community.PostAdapter
typealias TagPostViewHolder = community.TagPostViewHolder
