package config

import com.garreno.persistence.model.Configs
import storage.TokenStorage

/** The remote configs as last stored under "configs". */
class ConfigStore(private val storage: TokenStorage) {
    fun configs(): Configs? = storage.read(Configs::class.java, "configs")

    fun getConfigs(): Configs? = configs()
}
