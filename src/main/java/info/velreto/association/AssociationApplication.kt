/*
 * Koin starts in onCreate, before any activity, so by-inject properties can resolve. Each single
 * is built on first request and then shared app-wide; each viewModel is scoped to its owner.
 */
package info.velreto.association

import android.app.Application
import app.ads.AdManager
import app.data.QuestionDao
import app.data.StageDao
import app.preferences.AppPreference
import app.quiz2.QuestionArguments
import app.quiz2.QuizViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import sound.SoundPlayer
import ui.stage.StageViewModel

/** Starts Koin with every object the activities inject. */
class AssociationApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@AssociationApplication)
            modules(appModule)
        }
    }
}

val appModule = module {
    single { AppPreference(androidContext()) }
    single { QuestionDao(androidContext()) }
    single { StageDao(androidContext()) }
    single { SoundPlayer(androidContext()) }
    single { AdManager(androidContext(), get()) }
    viewModel { StageViewModel(get(), get()) }
    // The caller passes QuestionArguments as a parameter; the other constructor arguments here and
    // in AdManager and StageViewModel are resolved from this module by type.
    viewModel { (arguments: QuestionArguments) -> QuizViewModel(arguments, get(), get(), get()) }
}
