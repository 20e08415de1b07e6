package br.com.alvebex.clips.repository

import com.garreno.app.api.Api

/** Where the clips screen gets and marks its clips. */
class ClipsRepository(val api: Api)
