/*
 * Hosts the gamification flow: on creation it registers the feature and gamification dependency
 * modules with Koin, then shows GamificationGraph, whose finish callback closes this activity.
 */
package br.com.alvebex.gamification

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import featuremodules.FeatureModules
import app.gamification.di.GamificationModules
import org.koin.core.context.loadKoinModules

class GamificationActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loaded before setContent so that dependencies requested while composing the graph are
        // already registered.
        loadKoinModules(
            listOf(
                FeatureModules.dataModule,
                FeatureModules.uiModule,
                GamificationModules.singleModule,
                GamificationModules.factoryModule
            )
        )
        setContent {
            GamificationGraph(onFinishListener = { finish() })
        }
    }
}
