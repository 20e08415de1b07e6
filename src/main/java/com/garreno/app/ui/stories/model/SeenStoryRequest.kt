/*
 * Wraps a list of integer ids in one value, under the field ids.
 */
package com.garreno.app.ui.stories.model

data class SeenStoryRequest(val ids: List<Int>)
