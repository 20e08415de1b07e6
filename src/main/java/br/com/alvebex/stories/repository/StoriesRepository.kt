package br.com.alvebex.stories.repository

import com.garreno.app.api.Api

/** Where the stories player marks stories as seen. */
class StoriesRepository(val api: Api)
