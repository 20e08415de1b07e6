package config

/** Gives the download service the configs that say whether Panda files may be downloaded. */
class PandaConfigHolder(val configRepository: ConfigStore)
