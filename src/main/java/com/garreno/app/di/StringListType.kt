package com.garreno.app.di

import com.google.gson.reflect.TypeToken

/** The type the api's Gson reads with common.JsonTypeAdapter. */
class StringListType : TypeToken<List<String>>()
